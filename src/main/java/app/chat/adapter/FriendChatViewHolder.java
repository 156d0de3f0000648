/*
 * Holds a chat row for another user's message, which MessageAdapter creates for view type 2 and
 * for any unknown type. Under right-to-left layouts it end-aligns the sender name, message and
 * time text views.
 */
package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import app.adapter.BindingViewHolder;

public final class FriendChatViewHolder extends BindingViewHolder {
    public FriendChatViewHolder(final ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    @Override
    public void onRtlLayout() {
        ((AppCompatTextView) itemView.findViewById(R.id.mTvFriendChatName)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(R.id.mTvFriendChatMsg)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(R.id.mTvFriendChatTime)).setGravity(Gravity.END);
    }
}
