/*
 * Formats epoch-millisecond timestamps and reformats date strings into a caller-given
 * SimpleDateFormat pattern, using Joda-Time to parse input. Both methods catch failures:
 * formatTimestamp then returns an empty string and convertDate returns null.
 */
package app.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.text.StringsKt;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public final class DateUtils {

    public final static DateUtils instance = new DateUtils();

    /**
     * Formats a timestamp
     *
     * @param formatDate Date pattern
     * @return Formatted date, or an empty string on failure
     */
    @SuppressLint("SimpleDateFormat")
    public final String formatTimestamp(long timestamp, String formatDate) {
        String result = "";
        try {
            Date mDate = new Date(timestamp);
            // A new formatter is created on each call, so no SimpleDateFormat instance is shared
            // between threads; an invalid pattern throws and leaves the empty result.
            SimpleDateFormat formatter = new SimpleDateFormat(formatDate);
            result = formatter.format(mDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Converting UTC dates
     *
     * @param dateIn    Pass in the date to convert
     * @param formatOut Output conversion format
     * @return Return date output
     */
    @SuppressLint("SimpleDateFormat")
    public final String convertDate(String dateIn, String formatOut) {
        if (dateIn != null) {
            try {
                // Any T, upper or lower case, selects the ISO 8601 parser; all other input must
                // match yyyy-MM-dd HH:mm:ss exactly or parsing fails.
                if (StringsKt.contains(dateIn, "T", true)) {
                    DateTimeFormatter isoFormatter = ISODateTimeFormat.dateTimeParser();
                    DateTime date = isoFormatter.parseDateTime(dateIn);
                    // withZone keeps the same instant, so toDate is unchanged; the output is still
                    // rendered in the default time zone by SimpleDateFormat.
                    date = date.withZone(DateTimeZone.UTC);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(formatOut);
                    return outputFormat.format(date.toDate());
                }
                DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                // Parsed in Joda's default zone, since the pattern carries no offset.
                DateTime date = formatter.parseDateTime(dateIn);
                SimpleDateFormat outputFormat = new SimpleDateFormat(formatOut);
                return outputFormat.format(date.toDate());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
