/*
 * Answers platform-level questions by comparing Build.VERSION.SDK_INT against version codes, and
 * writes a string to a file as UTF-8.
 */
package app.util2;

import android.os.Build;

import java.io.File;

import okio.BufferedSink;
import okio.Okio;

import org.jetbrains.annotations.Nullable;

public final class SdkUtils {
    public static final SdkUtils INSTANCE = new SdkUtils();

    public final boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public final boolean isOreoOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public final boolean isPieOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public final boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public final boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Does nothing if any argument is null. Creates the directory chain when it is missing, then
     * overwrites the file. Errors, including a failed mkdirs that makes opening fail, are printed
     * rather than thrown.
     */
    public final void writeFile(@Nullable String cd, @Nullable String fileName, @Nullable String str) {
        if (cd == null || fileName == null || str == null) {
            return;
        }

        File file = new File(cd);
        if (!file.exists()) {
            file.mkdirs();
        }
        // try-with-resources flushes and closes the buffered sink even when the write throws.
        try (BufferedSink sink = Okio.buffer(Okio.sink(new File(cd, fileName)))) {
            sink.writeUtf8(str);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
