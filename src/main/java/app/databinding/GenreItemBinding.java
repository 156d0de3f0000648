/*
 * Abstract base for a genre row binding. It holds the bindable genre model and click listener,
 * which a subclass reads when it binds and when a click arrives. It keeps the single name text
 * view passed in and declares the setters a subclass implements to store each variable and
 * schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.adapter.OnItemClickListener;

public abstract class GenreItemBinding extends ViewDataBinding {

    // variables
    @Bindable public com.weldetra.data.model.GenreModel mGenre;
    @Bindable public OnItemClickListener mListener;

    public GenreItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull androidx.appcompat.widget.AppCompatTextView nameView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }

    // abstract setters
    public abstract void setGenre(@Nullable com.weldetra.data.model.GenreModel Genre);
    public abstract void setListener(@Nullable OnItemClickListener Listener);

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameView;

}
