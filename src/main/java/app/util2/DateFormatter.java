/*
 * Formats epoch milliseconds with an Android DateFormat pattern such as "yyyy-MM-dd".
 */
package app.util2;

import android.text.format.DateFormat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DateFormatter {
    public static final DateFormatter INSTANCE = new DateFormatter();

    @Nullable
    public final String format(long millis, @NotNull String pattern) {
        // Zero is taken to mean no date, so null is returned instead of a date at the start of the
        // epoch.
        if (millis == 0L) {
            return null;
        }
        return DateFormat.format(pattern, millis).toString();
    }
}
