/*
 * Abstract base for a private chat row binding. It holds the bindable chat model and click
 * listener that a subclass reads when it binds and when a click arrives. It keeps the avatar and
 * text views used to show the friend, the last message, the date and the unread count. It declares
 * the setters a subclass implements to store each variable and request a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.adapter.OnItemClickListener;

public abstract class PrivateChatItemBinding extends ViewDataBinding {

    // variables
    @Bindable public com.weldetra.data.model.PrivateChatModel mPrivateChat;
    @Bindable public OnItemClickListener mListener;

    public PrivateChatItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.appcompat.widget.AppCompatImageView avatarImage
        , @NonNull android.widget.LinearLayout mLayoutUser
        , @NonNull androidx.appcompat.widget.AppCompatTextView lastMessageText
        , @NonNull androidx.appcompat.widget.AppCompatTextView unreadCountText
        , @NonNull androidx.appcompat.widget.AppCompatTextView dateText
        , @NonNull androidx.appcompat.widget.AppCompatTextView nameText
        ) {
        // The view fields are final, so they are set once here after the superclass constructor
        // has attached the root. A subclass writes into them during its binding pass.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.lastMessageText = lastMessageText;
        this.unreadCountText = unreadCountText;
        this.dateText = dateText;
        this.nameText = nameText;
    }

    // abstract setters
    public abstract void setPrivateChat(@Nullable com.weldetra.data.model.PrivateChatModel PrivateChat);
    public abstract void setListener(@Nullable OnItemClickListener Listener);

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView avatarImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView lastMessageText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView unreadCountText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView dateText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;

}
