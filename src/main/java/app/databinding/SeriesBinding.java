/*
 * Declares the abstract binding for series rows. It holds final references to the artwork image,
 * container, date and name views handed in by a concrete subclass, plus the bindable series model
 * and click handler.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.weldetra.data.model.SeriesModel;

import app.adapter.OnItemClickListener;

public abstract class SeriesBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView artworkImage;
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView nameText;
    /**
     * Assigning this field directly sets no dirty bit, so the views change only through setSeries,
     * although a click still reports the new value.
     */
    @Bindable
    public SeriesModel series;
    @Bindable
    public OnItemClickListener handler;

    public SeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView artworkImage, LinearLayout containerLayout,
        AppCompatTextView dateText, AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.artworkImage = artworkImage;
        this.containerLayout = containerLayout;
        this.dateText = dateText;
        this.nameText = nameText;
    }

    /**
     * Implementations store the value, flag it as dirty and request a rebind.
     */
    public abstract void setSeries(@Nullable SeriesModel series);

    public abstract void setHandler(@Nullable OnItemClickListener handler);
}
