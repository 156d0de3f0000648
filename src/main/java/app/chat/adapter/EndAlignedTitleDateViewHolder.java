/*
 * Wraps a row binding that has a title and a date text view. Under right-to-left layouts,
 * onRtlLayout looks both views up by id and sets them to end gravity, so the row layout must
 * contain both ids.
 */
package app.chat.adapter;

import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;
import app.adapter.BindingViewHolder;

public final class EndAlignedTitleDateViewHolder extends BindingViewHolder {

    public EndAlignedTitleDateViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    @Override
    public void onRtlLayout() {
        ((AppCompatTextView) itemView.findViewById(R.id.mTvTitle)).setGravity(Gravity.END);
        ((AppCompatTextView) itemView.findViewById(R.id.mTvDate)).setGravity(Gravity.END);
    }
}
