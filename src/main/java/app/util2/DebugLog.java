/*
 * Wraps android Log so that debug and error write only while the static enabled flag is set. The
 * flag starts false, so the HTTP loggers stay silent until setEnabled(true) is called.
 */
package app.util2;

import android.util.Log;

import org.jetbrains.annotations.NotNull;

public final class DebugLog {
    public static final DebugLog INSTANCE = new DebugLog();
    /**
     * Static, so setEnabled through INSTANCE changes logging for every caller in the process.
     */
    public static boolean enabled = false;

    public final void debug(@NotNull String tag, @NotNull String string) {
        if (enabled) {
            Log.d(tag, string);
        }
    }
    
    public final void error(@NotNull String tag, @NotNull String string) {
        if (enabled) {
            Log.e(tag, string);
        }
    }

    public final void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }
}
