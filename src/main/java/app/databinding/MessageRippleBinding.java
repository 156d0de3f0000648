/*
 * Keeps the message, name and time text views passed to the constructor as final fields, so a
 * subclass supplies them once at construction. The message and click handler are plain public
 * fields, and the abstract setters leave it to each subclass how a new value is stored and
 * applied.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.adapter.OnItemClickListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.weldetra.data.model.MessageModel;

/**
 * Base binding for a message row with message, name and time texts, plus a bindable message and
 * click handler.
 */
public abstract class MessageRippleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView timeText;

  @Bindable
  public MessageModel mMessage;

  @Bindable
  public OnItemClickListener mClickHandler;

  public MessageRippleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutRoot, MaterialRippleLayout rippleLayout, AppCompatTextView messageText,
      AppCompatTextView nameText, AppCompatTextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  public abstract void setMessage(@Nullable MessageModel message);

  public abstract void setClickHandler(@Nullable OnItemClickListener clickHandler);
}
