/*
 * Holds the current user's own chat rows, which MessageAdapter creates for view type 1. Under
 * right-to-left layouts it end-aligns the message and time text views and leaves the other views
 * as laid out.
 */
package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import app.adapter.BindingViewHolder;

public final class YourChatViewHolder extends BindingViewHolder {
    public YourChatViewHolder(final ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    @Override
    public void onRtlLayout() {
        ((AppCompatTextView) itemView.findViewById(R.id.mTvYourChatMsg)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(R.id.mTvYourChatTime)).setGravity(Gravity.END);
    }
}
