/*
 * Base RecyclerView adapter for a data-bound list with an optional header row before it and an
 * optional footer row after it. getItemCount and getItemViewType reserve the first and last
 * positions for the header and footer. onCreateViewHolder wraps those two views in plain holders
 * and builds every other holder from the subclass's getLayoutRes and createItemViewHolder.
 * onBindViewHolder skips the extra rows and shifts the position before bindItem hands the item to
 * bindItemView.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final View headerView;
    public final View footerView;
    /**
     * Read once in the constructor from NetworkUtils.instance.isRtl(); it decides whether new item
     * holders get onRtlLayout().
     */
    public final boolean isRtl;
    /**
     * Created once from context in the constructor and reused by createBinding for every item
     * layout.
     */
    public LayoutInflater inflater;
    /**
     * Start true only when the matching view was supplied; these flags, not the views, decide
     * whether positions are reserved.
     */
    public boolean headerEnabled;
    public boolean footerEnabled;
    /**
     * May be null, which getItemCount counts as an empty list.
     */
    public ArrayList<T> items;
    /**
     * Only stored and returned by this class.
     */
    public OnItemClickListener<T> listener;

    public BaseAdapter(Context context, ArrayList<T> items, View headerView, View footerView) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.items = items;
        this.headerView = headerView;
        this.footerView = footerView;
        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        Intrinsics.checkExpressionValueIsNotNull(layoutInflater, "LayoutInflater.from(context)");
        this.inflater = layoutInflater;
        this.headerEnabled = this.headerView != null;
        this.footerEnabled = this.footerView != null;
        isRtl = NetworkUtils.instance.isRtl();
    }

    // Default-arguments constructor: bits 4 and 8 of the mask drop the header and footer views
    public BaseAdapter(Context context, ArrayList items, View headerView, View footerView, int mask, DefaultConstructorMarker marker) {
        // For example, mask 12 passes null for both views, so neither a header row nor a footer
        // row is shown.
        this(context, items, (mask & 4) != 0 ? null : headerView, (mask & 8) != 0 ? null : footerView);
    }

    public final ViewDataBinding createBinding(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the holder's view itself; the layout
        // comes from the subclass for this view type.
        ViewDataBinding binding = DataBindingUtil.inflate(this.inflater, this.getLayoutRes(viewType), parent, false);
        Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(…viewType), parent, false)");
        return binding;
    }

    public final Context getContext() {
        return this.context;
    }

    public final LayoutInflater getInflater() {
        return this.inflater;
    }

    @LayoutRes
    public abstract int getLayoutRes(int viewType);

    public final ArrayList<T> getItems() {
        return this.items;
    }

    public final OnItemClickListener<T> getListener() {
        return this.listener;
    }

    @Override
    public int getItemCount() {
        int size;
        if (this.items != null) {
            ArrayList<T> list = this.items;
            if (this.items == null) {
                Intrinsics.throwNpe();
            }

            size = list.size();
        } else {
            size = 0;
        }

        // Example: 3 items with a header and a footer give 5; null items with only a header give
        // 1.
        return size + (this.headerEnabled ? 1 : 0) + (this.footerEnabled ? 1 : 0);
    }

    // -1 marks the header row, -2 the footer row
    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 2 items the count is 4. Position 0 gives -1 and position 3
        // gives -2. Positions 1 and 2 get the default type, which is 0 unless a subclass overrides
        // this.
        return this.headerEnabled && position == 0 ? -1 : (this.footerEnabled && position == this.getItemCount() - 1 ? -2 : super.getItemViewType(position));
    }

    public final boolean hasFooter() {
        return this.footerEnabled;
    }

    public final boolean hasHeader() {
        return this.headerEnabled;
    }

    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Binding holders go to bindItemView and then executePendingBindings, so bound values
        // reach the views now rather than on the next frame; other holders go to
        // bindOtherViewHolder.
        if (holder instanceof BindingViewHolder) {
            BindingViewHolder bindingHolder = (BindingViewHolder) holder;
            this.bindItemView(bindingHolder, position);
            bindingHolder.getBinding().executePendingBindings();
        } else {
            this.bindOtherViewHolder(holder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Object holder;
        switch (viewType) {
            case -2:
                // Header and footer types are only produced while the flags are on; if the view is
                // missing here, this throws instead of creating a holder.
                if (this.footerView == null) {
                    Intrinsics.throwNpe();
                }

                holder = new FooterViewHolder(this.footerView);
                break;
            case -1:
                if (this.headerView == null) {
                    Intrinsics.throwNpe();
                }

                holder = new HeaderViewHolder(this.headerView);
                break;
            default:
                // Item holders always get onCreated() before the optional onRtlLayout().
                BindingViewHolder bindingHolder = this.createItemViewHolder(parent, viewType, this.createBinding(parent, viewType));
                holder = bindingHolder;
                bindingHolder.onCreated();
                if (this.isRtl) {
                    bindingHolder.onRtlLayout();
                }
        }

        return (RecyclerView.ViewHolder) holder;
    }

    public abstract BindingViewHolder createItemViewHolder(ViewGroup parent, int viewType, ViewDataBinding binding);

    public abstract void bindItemView(BindingViewHolder holder, int position);

    /**
     * Default does nothing; override it to bind holders that are not BindingViewHolder.
     */
    public void bindOtherViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
    }

    public final void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        int viewType = this.getItemViewType(position);
        // Header and footer rows carry no item, so they return before binding. Without a header,
        // positions already match item indexes and only the footer is skipped.
        if (this.headerEnabled) {
            if (viewType == -1 || viewType == -2) {
                return;
            }

            // Shift past the header, so position 1 binds item 0.
            --position;
        } else if (viewType == -2) {
            return;
        }

        this.bindItem(holder, position);
    }
}
