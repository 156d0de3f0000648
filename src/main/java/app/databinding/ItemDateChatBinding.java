/*
 * Shows a message's time text in a chat date row. Bit 0x1 marks a new message and 0x2 a full
 * invalidation, which the constructor triggers, and executeBindings writes the text when either
 * bit is set. Both views come from a two-slot mapBindings array, and there is no table of view
 * ids.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldetra.data.model.BaseMessageModel;
import com.weldetra.data.model.MessageModel;

public class ItemDateChatBinding extends MessageItemBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = null;
  }

  /**
   * All ones at first; the constructor's invalidateAll call narrows it to 0x2.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final RelativeLayout rootLayout;

  public ItemDateChatBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ItemDateChatBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 is the text view and slot 0 the root RelativeLayout, matching the two slots requested
    // above.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
    this.textView.setTag(null);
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
    // Only id 1 is accepted; a non-null value that is not a MessageModel makes the cast throw
    // ClassCastException.
    if (1 == variableId) {
      setMessage((MessageModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMessage(@Nullable MessageModel Message) {
    this.mMessage = Message;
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
    // The field is read once into a local, so the pass works on one consistent message even if
    // setMessage runs meanwhile.
    BaseMessageModel message = mMessage;
    java.lang.String messageStrTime = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // if variable message != null
      if (message != null) {
        // read message.strTime
        messageStrTime = message.getStrTime();
      }


    }
    // With a null message the text is set to null, which empties the time label.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.textView, messageStrTime);
    }
  }
}
