/*
 * Binds one chat message into a row whose relative layout holds a message text view and a time
 * text view. setMessage stores the model, sets dirty bit 0x1 under the binding's lock and requests
 * a rebind. executeBindings then takes and clears the flags and copies the message text and its
 * seen time into the two views. The binding has no click handling and accepts no other variable.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.data.model.MessageModel;

public class ItemYourChatBinding extends MessageBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 0x1 marks a new message and 0x2 a full invalidation; the constructor's invalidateAll
     * replaces -1L with 0x2.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout rootLayout;

    public ItemYourChatBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the relative layout, 1 the message text, 2 the time text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemYourChatBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.messageText.setTag(null);
        this.timeText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false, so a caller can tell that the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setMessage((com.weldetra.data.model.MessageModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageModel Message) {
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringMessageMsgJavaLangString = null;
        java.lang.CharSequence messageStrTimeSeenJavaLangCharSequence = null;
        com.weldetra.data.model.MessageModel message = this.message;

        // Mask 0x3 covers both a new message and a full bind, so any set flag refreshes both
        // texts. A null message passes null to both views.
        if ((dirtyFlags & 0x3L) != 0) {

                if (message != null) {
                    // read message.strTimeSeen
                    messageStrTimeSeenJavaLangCharSequence = message.getStrTimeSeen();
                    // read message.msg
                    javaLangStringMessageMsgJavaLangString = message.getMsg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, javaLangStringMessageMsgJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, messageStrTimeSeenJavaLangCharSequence);
        }
    }
}
