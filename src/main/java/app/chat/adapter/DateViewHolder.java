/*
 * Wraps the binding of the date separator row that MessageAdapter creates for view type 3, and
 * leaves its alignment unchanged under right-to-left layouts.
 */
package app.chat.adapter;

import androidx.databinding.ViewDataBinding;

import app.adapter.BindingViewHolder;

public final class DateViewHolder extends BindingViewHolder {

    public DateViewHolder(final ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    @Override
    public void onRtlLayout() {

    }
}
