/*
 * Forwards OkHttp log lines to DebugLog's error output under tag "DCM" with an arrow prefix; the
 * server client logs through this one.
 */
package app.network2;

import app.util2.DebugLog;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    public static final HttpLogger INSTANCE = new HttpLogger();

    @Override
    public void log(String message) {
        DebugLog.INSTANCE.error("DCM", "======>" + message);
    }
}
