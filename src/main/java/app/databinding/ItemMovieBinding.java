/*
 * Binds a movie card. setMovie and setListener store a variable, set a dirty bit and schedule a
 * rebind. executeBindings copies and clears the bits under a lock, then reads the movie once. It
 * sets the like button's state, loads the poster through bindImage with a default drawable, and
 * fills the date and name texts. The poster's click listener is attached only on a full
 * invalidation. A click passes the movie held at that moment to the listener held at that moment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixnedex.peliculas.online.R;

import app.chat.click.ChatItemClickListener;
import app.binding.ImageBindingKt;
import app.adapter.OnItemClickListener;

public class ItemMovieBinding extends MovieItemBinding implements ChatItemClickListener.OnItemClickCallback {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public ItemMovieBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No view is looked up by id. Of the five slots, 0 is layoutDetails, 1 the poster, 2
        // nameText, 3 dateText and 4 likeButton, matching the casts passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemMovieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.like.LikeButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Each cleared tag was the marker mapBindings used to find the view.
        this.likeButton.setTag(null);
        this.posterImage.setTag(null);
        this.layoutDetails.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ChatItemClickListener(this, 1);
        // This overwrites the all-ones initial flags with 0x4, so the first pass binds every view
        // and wires the poster click.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset share one lock, so no bit set by a concurrent setter is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String movieStrDate = null;
        java.lang.String movieArtWork = null;
        boolean movieFavorite = false;
        com.weldetra.data.model.MovieModel movie = mMovie;
        java.lang.String movieName = null;

        // Mask 5 combines 0x1 (movie changed) and 0x4 (invalidation). Calling setListener alone
        // gives 0x2 & 5 = 0, so no view is touched.
        long dirtyFlagsOrNot100 = dirtyFlags & 5L;
        if (dirtyFlagsOrNot100 != 0) {
            // A null movie leaves favorite false, so the button shows as not liked, and leaves the
            // artwork and both texts null.
            if (movie != null) {
                // read movie.strDate
                movieStrDate = movie.getStrDate();
                // read movie.artWork
                movieArtWork = movie.getArtWork();
                // read movie.favorite
                movieFavorite = movie.isFavorite();
                // read movie.name
                movieName = movie.getName();
            }
        }
        if ((dirtyFlags & 5L) != 0) {
            this.likeButton.setLiked(movieFavorite);
            // The default drawable is resolved from the poster's context on each pass. The fourth
            // argument is null here, whereas the private chat row passes a string resource in that
            // position.
            ImageBindingKt.bindImage(this.posterImage, movieArtWork, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.posterImage.getContext(), R.drawable.ic_film_default), null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, movieStrDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, movieName);
        }
        if ((dirtyFlags & 4) != 0) {
            // Only the poster image gets the listener, so clicks elsewhere on the card do not
            // reach onItemClick through this binding.
            this.posterImage.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // movie
        com.weldetra.data.model.MovieModel movie = mMovie;
        // clickHandler
        OnItemClickListener clickHandler = mListener;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // clickHandler != null
        if (clickHandlerJavaLangObjectNull) {
            // onSelect receives null if no movie has been set; a null listener turns the click
            // into a no-op.
            clickHandler.onSelect(movie);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x2, which produces no view work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to setMovie and id 3 to setListener; other ids return false, and a wrongly
        // typed value fails at the cast.
        if (1 == variableId) {
            setMovie((com.weldetra.data.model.MovieModel) variable);
        }
        else if (3 == variableId) {
            setListener((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMovie(@Nullable com.weldetra.data.model.MovieModel Movie) {
        // The field is stored before the bit is set, so the scheduled pass sees the new movie.
        this.mMovie = Movie;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // requestRebind defers the work to executeBindings, so setting both the movie and the
        // listener costs one pass.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change ever arrives.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops any pending 0x1 or 0x2 bit, which is harmless because 0x4
                // passes every mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): movie
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
