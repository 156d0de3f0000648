/*
 * String helpers for quantity text, MD5 hex digests, K/M/B number abbreviation and HTML parsing
 * across platform levels.
 */
package app.util2;

import android.content.Context;
import android.text.Html;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StringUtils {
    public static final StringUtils INSTANCE = new StringUtils();

    /**
     * Counts above 1 use resourceId; 1, 0 and negative counts use minResourceId. The count is
     * passed as a String, so the format string needs %s. For example, count 3 formats resourceId
     * with "3". A missing resource or a bad format gives just the digits.
     */
    @NotNull
    public final String formatQuantity(@NotNull Context mContext, long count, int minResourceId,
                                       int resourceId) {
        try {
            String result;
            if (count > 1) {
                String format = mContext.getString(resourceId);
                result = String.format(format, String.valueOf(count));
            } else {
                String format = mContext.getString(minResourceId);
                result = String.format(format, String.valueOf(count));
            }
            return result;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return String.valueOf(count);
    }

    @Nullable
    public final String md5(@NotNull String input) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(input.getBytes(Charsets.UTF_8));
            // The sign argument 1 makes the digest read as non-negative. toString(16) drops
            // leading zero bytes, so a digest that starts with 0x0a yields 31 characters and gets
            // one "0" added in front.
            BigInteger number = new BigInteger(1, messageDigest);
            StringBuilder hashText = new StringBuilder(number.toString(16));
            // Now we need to zero pad it if you actually want the full 32 chars.
            while (hashText.length() < 32) {
                hashText.insert(0, "0");
            }
            return hashText.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    @NotNull
    public final String abbreviateNumber(long number) {
        // Values from 1,000 to 999,999 give K, from 1,000,000 to 999,999,999 give M, and from
        // 1,000,000,000 up give B, each truncated: 1,500 gives "1K" and 2,500,000,000 gives "2B".
        // Values below 1,000, negatives included, come back unchanged.
        if (1000 > number || 999999 < number) {
            if (1000000 > number || 999999999 < number) {
                if (number >= 1000000000) {
                    return number / 1000000000 + "B";
                }
            } else {
                return number / 1000000 + "M";
            }
        } else {
            return number / 1000 + "K";
        }
        return String.valueOf(number);
    }

    @NotNull
    public final static CharSequence toHtml(@NotNull String text) {
        // FROM_HTML_MODE_LEGACY on N and later keeps the behaviour of the one-argument call used
        // on older levels.
        if (SdkUtils.INSTANCE.isNougatOrLater()) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(text);
    }
}
