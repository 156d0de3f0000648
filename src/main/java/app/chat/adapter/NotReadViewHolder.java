package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.attrs.ChatViewIds;
import app.adapter.BindingViewHolder;

public final class NotReadViewHolder extends BindingViewHolder {
    public NotReadViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    /**
     * The title and the not-read label align to the end. Both must be AppCompatTextView in the
     * layout.
     */
    @Override
    public void onInitialize() {
        ((AppCompatTextView) itemView.findViewById(ChatViewIds.mTvTitle)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(ChatViewIds.mTvNotRead)).setGravity(Gravity.END);
    }
}
