package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support-library AppCompatDialog that ratingdialog 1.0.8 (built before AndroidX,
 * not jetified) extends; the AndroidX dialog does the work.
 */
public class AppCompatDialog extends androidx.appcompat.app.AppCompatDialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
