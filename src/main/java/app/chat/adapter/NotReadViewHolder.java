/*
 * Wraps a row binding with a title text view and a second text view, mTvNotRead. Under
 * right-to-left layouts, onRtlLayout sets both views to end gravity, so the layout must hold both
 * ids.
 */
package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import app.adapter.BindingViewHolder;

public final class NotReadViewHolder extends BindingViewHolder {
    public NotReadViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    @Override
    public void onRtlLayout() {
        ((AppCompatTextView) itemView.findViewById(R.id.mTvTitle)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(R.id.mTvNotRead)).setGravity(Gravity.END);
    }
}
