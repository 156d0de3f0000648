// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, not served here).
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

/** The android:text binding adapter. */
public class TextViewBindingAdapter {
    /** Sets the text only when it differs from the shown one (null counts as empty). */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null) text = "";
        if (text == old) return;
        boolean styled = text instanceof Spanned || old instanceof Spanned;
        // Styled text must match spans too, which equals() checks; plain text compares characters.
        if (styled ? text.equals(old) : TextUtils.equals(text, old)) return;
        view.setText(text);
    }
}
