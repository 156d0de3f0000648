package app.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding dataBinding;

    public final ViewDataBinding getBinding() {
        return dataBinding;
    }

    /* Let subclass override this method
       to initialize before bindItem() is invoked
     */
    public void onCreated() {
    }

    /**
     * Runs right after onCreated(), and only when the adapter's isRtl flag was set at
     * construction.
     */
    public abstract void onRtlLayout();

    public BindingViewHolder(ViewDataBinding dataBinding) {
        super(dataBinding.getRoot());
        Intrinsics.checkParameterIsNotNull(dataBinding, "dataBinding");

        this.dataBinding = dataBinding;
    }
}
