/*
 * Binds one series model and a click handler into a row with an artwork image, a container and
 * date and name text views. setSeries and setHandler record the change as a bit in mDirtyFlags
 * under the binding's lock and request a rebind. executeBindings clears the bits, reads the date,
 * name and artwork from the series and pushes them into the views. Only the artwork image gets the
 * click listener, which routes through ChatItemClickListener to onItemClick and hands the current
 * series to the handler's onSelect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chat.click.ChatItemClickListener;

public class ItemSeriesBinding extends SeriesBinding implements app.chat.click.ChatItemClickListener.OnItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 series changed, 0x2 handler changed, 0x4 full invalidation.
     */
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener callback;

    public ItemSeriesBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemSeriesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order is 0 container, 1 artwork, 2 name, 3 date; a layout whose views differ in
        // type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.artworkImage.setTag(null);
        this.containerLayout.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ChatItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setSeries((com.weldetra.data.model.SeriesModel) variable);
        }
        else if (3 == variableId) {
            // Id 3 sets the handler, the same id setHandler announces through
            // notifyPropertyChanged.
            setHandler((app.adapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSeries(@Nullable com.weldetra.data.model.SeriesModel Series) {
        this.series = Series;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable app.adapter.OnItemClickListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String seriesArtWorkJavaLangString = null;
        java.lang.String seriesStrDateJavaLangString = null;
        java.lang.String seriesNameJavaLangString = null;
        com.weldetra.data.model.SeriesModel series = this.series;

        // Mask 0x5 means the series changed or a full bind was requested; a handler-only change
        // (0x2) skips every view update.
        if ((dirtyFlags & 0x5L) != 0) {

                if (series != null) {
                    // read series.strDate
                    seriesStrDateJavaLangString = series.getStrDate();
                    // read series.name
                    seriesNameJavaLangString = series.getName();
                    // read series.artWork
                    seriesArtWorkJavaLangString = series.getArtWork();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener goes on the artwork image, not the container, and is attached again
            // only on a full invalidation.
            this.artworkImage.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // When the series or its artwork is null, bindImage still receives the ic_film_default
            // drawable, which is loaded on each pass from the image's own context; the last
            // argument is null.
            app.binding.ImageBindingKt.bindImage(this.artworkImage, seriesArtWorkJavaLangString, androidx.appcompat.content.res.AppCompatResources.getDrawable(artworkImage.getContext(), com.ixnedex.peliculas.online.R.drawable.ic_film_default), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, seriesStrDateJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, seriesNameJavaLangString);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // Reading the fields at click time means a click after setSeries reports the newest
        // series, even before executeBindings has run.
        com.weldetra.data.model.SeriesModel series = this.series;
        // localize variables for thread safety
        app.adapter.OnItemClickListener handler = this.handler;
        // handler != null
        boolean handlerVarMInternalJavaLangObjectNull = (handler) != (null);
        if (handlerVarMInternalJavaLangObjectNull) {


            handler.onSelect(series);
        }
    }
}
