package android.support.v4.content;

import android.content.Context;

/** Stand-in for the support-library ContextCompat that ratingdialog 1.0.8 calls; AndroidX does the work. */
public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
