/*
 * Abstract base for a season row binding. It holds the bindable season model and click listener
 * for a subclass to read. It keeps the root layout plus a title and a subtitle text view, and
 * declares the setters a subclass implements to store each variable.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.adapter.OnItemClickListener;

public abstract class SeasonItemBinding extends ViewDataBinding {

    // variables
    @Bindable public com.weldetra.data.model.SeasonModel mSeason;
    @Bindable public OnItemClickListener mListener;

    public SeasonItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.appcompat.widget.AppCompatTextView cardView
        , @NonNull android.widget.RelativeLayout layoutRoot
        , @NonNull androidx.appcompat.widget.AppCompatTextView titleText
        , @NonNull androidx.appcompat.widget.AppCompatTextView subtitleText
        ) {
        // The superclass constructor must run first. The final view fields are then assigned once,
        // and a subclass relies on them in its binding pass.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    // abstract setters
    public abstract void setSeason(@Nullable com.weldetra.data.model.SeasonModel Season);
    public abstract void setListener(@Nullable OnItemClickListener Listener);

    @NonNull
    public final android.widget.RelativeLayout layoutRoot;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

}
