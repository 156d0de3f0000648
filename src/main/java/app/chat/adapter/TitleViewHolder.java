/*
 * Wraps a row binding that has a title text view. Under right-to-left layouts, onRtlLayout aligns
 * only mTvTitle to the end.
 */
package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import app.adapter.BindingViewHolder;

public final class TitleViewHolder extends BindingViewHolder {
    public TitleViewHolder(final ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    @Override
    public void onRtlLayout() {
        ((AppCompatTextView) itemView.findViewById(R.id.mTvTitle)).setGravity(Gravity.END);
    }
}
