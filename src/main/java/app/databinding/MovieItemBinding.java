/*
 * Abstract base for a movie card binding. It holds the bindable movie and listener fields, which a
 * subclass reads in its binding pass and click callback. It stores the five views a subclass pulls
 * from its mapped view array, and declares the setters a subclass implements to store a variable
 * and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.adapter.OnItemClickListener;

public abstract class MovieItemBinding extends ViewDataBinding {

    // variables
    @Bindable public com.weldetra.data.model.MovieModel mMovie;
    @Bindable public OnItemClickListener mListener;

    public MovieItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull com.like.LikeButton likeButton
        , @NonNull androidx.appcompat.widget.AppCompatImageView posterImage
        , @NonNull android.widget.LinearLayout layoutDetails
        , @NonNull androidx.appcompat.widget.AppCompatTextView dateText
        , @NonNull androidx.appcompat.widget.AppCompatTextView nameText
        ) {
        // The view fields are final, so each is assigned exactly once here, after the superclass
        // has taken the root. A subclass constructor clears their tags only after this returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.likeButton = likeButton;
        this.posterImage = posterImage;
        this.layoutDetails = layoutDetails;
        this.dateText = dateText;
        this.nameText = nameText;
    }

    // abstract setters
    public abstract void setMovie(@Nullable com.weldetra.data.model.MovieModel Movie);
    public abstract void setListener(@Nullable OnItemClickListener Listener);

    @NonNull
    public final com.like.LikeButton likeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView posterImage;
    @NonNull
    public final android.widget.LinearLayout layoutDetails;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView dateText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;

}
