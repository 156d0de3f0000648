package app.chat.adapter;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ui.attrs.ChatViewIds;
import app.adapter.BindingViewHolder;

public final class ImageTitleViewHolder extends BindingViewHolder {

    public final int ratio;

    public ImageTitleViewHolder(ViewDataBinding dataBinding, int ratio) {
        super(dataBinding);
        this.ratio = ratio;
    }

    @Override
    public void onCreated() {
        // The base setup runs before the image is resized.
        super.onCreated();
        {
            // The params are changed in place and then set back, so the view requests a new
            // layout.
            ViewGroup.LayoutParams layoutParams = ((AppCompatImageView) itemView.findViewById(ChatViewIds.mImgView)).getLayoutParams();
            // Four thirds of ratio, truncated toward zero: ratio 300 gives 400 pixels, and ratio
            // 100 gives 133.
            layoutParams.height = (int) (ratio * 4.0f / 3.0f);
            ((AppCompatImageView) itemView.findViewById(ChatViewIds.mImgView)).setLayoutParams(layoutParams);
        }
        ((AppCompatTextView) itemView.findViewById(ChatViewIds.mTvTitle)).setSelected(true);
    }

    @Override
    public void onInitialize() {
        ((AppCompatTextView) itemView.findViewById(ChatViewIds.mTvTitle)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(ChatViewIds.mTvDate)).setGravity(Gravity.END);
    }
}
