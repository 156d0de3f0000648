/*
 * Declares the abstract binding for chat message rows. It holds the message and time text views
 * and the bindable message model, and leaves setMessage to a concrete binding that also marks the
 * change for rebinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.data.model.MessageModel;

public abstract class MessageBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final AppCompatTextView timeText;
    @Bindable
    public MessageModel message;

    public MessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView messageText, AppCompatTextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.timeText = timeText;
    }

    public abstract void setMessage(@Nullable MessageModel message);
}
