/*
 * Sends each OkHttp logging line to DebugLog's error level under tag "DCM" with an arrow prefix,
 * so the line appears only while DebugLog is enabled.
 */
package app.network2;

import app.util2.DebugLog;

import okhttp3.logging.HttpLoggingInterceptor;

import org.jetbrains.annotations.NotNull;

public final class HttpBodyLogger implements HttpLoggingInterceptor.Logger {
    public static final HttpBodyLogger INSTANCE = new HttpBodyLogger();

    @Override
    public void log(@NotNull String message) {
        DebugLog.INSTANCE.error("DCM", "======>" + message);
    }
}
