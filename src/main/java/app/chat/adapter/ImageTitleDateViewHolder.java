/*
 * Holds a row with an image, a title and a date, sized from a width its creator passes in. Once
 * the holder is created, it sets the image height from that width and selects the title. Under
 * right-to-left layouts it end-aligns the title and date text views.
 */
package app.chat.adapter;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import app.adapter.BindingViewHolder;

public final class ImageTitleDateViewHolder extends BindingViewHolder {

    /**
     * Treated as pixels, since the image height derived from it is written straight into the
     * layout params.
     */
    public final int itemWidth;

    public ImageTitleDateViewHolder(ViewDataBinding dataBinding, int itemWidth) {
        super(dataBinding);
        this.itemWidth = itemWidth;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        {
            ViewGroup.LayoutParams layoutParams = ((AppCompatImageView) itemView.findViewById(R.id.mImgView)).getLayoutParams();
            // Four thirds of itemWidth, truncated toward zero: a width of 300 gives 400 pixels, and
            // 100 gives 133.
            layoutParams.height = (int) (itemWidth * 4.0f / 3.0f);
            ((AppCompatImageView) itemView.findViewById(R.id.mImgView)).setLayoutParams(layoutParams);
        }
        ((AppCompatTextView) itemView.findViewById(R.id.mTvTitle)).setSelected(true);
    }

    @Override
    public void onRtlLayout() {
        ((AppCompatTextView) itemView.findViewById(R.id.mTvTitle)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(R.id.mTvDate)).setGravity(Gravity.END);
    }
}
