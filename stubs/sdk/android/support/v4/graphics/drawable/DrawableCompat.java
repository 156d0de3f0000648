package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/** Stand-in for the support-library DrawableCompat that ratingdialog 1.0.8 calls; AndroidX does the work. */
public final class DrawableCompat {
    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
