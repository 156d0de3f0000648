/*
 * Wraps a row binding with title and date text views. onRtlLayout sets both to end gravity,
 * looking them up by id on each call, so both ids must exist in the row's layout.
 */
package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import app.adapter.BindingViewHolder;

public final class TitleDateViewHolder extends BindingViewHolder {

    public TitleDateViewHolder(final ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    @Override
    public void onRtlLayout() {
        ((AppCompatTextView) itemView.findViewById(R.id.mTvTitle)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(R.id.mTvDate)).setGravity(Gravity.END);
    }
}
