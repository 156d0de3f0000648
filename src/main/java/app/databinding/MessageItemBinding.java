/*
 * Abstract base for a message row with one text view. It keeps the view from the subclass
 * constructor and a bindable message; ItemDateChatBinding extends it, writing mMessage in
 * setMessage and reading it when binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.data.model.MessageModel;

public abstract class MessageItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView;

  @Bindable
  public MessageModel mMessage;

  public MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setMessage(@Nullable MessageModel message);
}
