package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.attrs.ChatViewIds;
import app.adapter.BindingViewHolder;

public final class EndAlignedTitleDateViewHolder extends BindingViewHolder {

    public EndAlignedTitleDateViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    /**
     * Title and date both align to the end edge. The layout must hold both as AppCompatTextView.
     */
    @Override
    public void onInitialize() {
        ((AppCompatTextView) itemView.findViewById(ChatViewIds.mTvTitle)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(ChatViewIds.mTvDate)).setGravity(Gravity.END);
    }
}
