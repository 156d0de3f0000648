/*
 * Binds a genre row. setGenre and setListener store a variable, set a dirty bit and schedule a
 * rebind. executeBindings then copies and clears the bits under a lock. When the genre bit or the
 * full-invalidation bit is set, it writes the genre name into the name view. The root layout's
 * click listener is attached only on a full invalidation, and a click hands the current genre to
 * the current listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.chat.click.ChatItemClickListener;
import app.adapter.OnItemClickListener;

public class ItemGenreBinding extends GenreItemBinding implements ChatItemClickListener.OnItemClickCallback {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.widget.RelativeLayout layoutRoot;
    @Nullable
    public final android.view.View.OnClickListener clickListener;

    public ItemGenreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No view is looked up by id. Of the three slots, slot 0 becomes cardView, slot 1
        // layoutRoot and slot 2 the name view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemGenreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.nameView.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[0];
        this.cardView.setTag(null);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[1];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ChatItemClickListener(this, 1);
        // This replaces the all-ones initial flags with 0x4, so the first pass sets the name and
        // attaches the root listener.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen under one lock, so a bit set concurrently by a setter is
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String genreName = null;
        com.weldetra.data.model.GenreModel genre = mGenre;

        // Mask 5 is 0x1 (genre) plus 0x4 (invalidation). A null genre leaves genreName null, so
        // the name view is cleared.
        long dirtyFlagsOrNot100 = dirtyFlags & 5L;
        if (dirtyFlagsOrNot100 != 0) {
            if (genre != null) {
                // read genre.name
                genreName = genre.getName();
            }
        }
        if ((dirtyFlags & 5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, genreName);
        }
        // The listener is attached once and reads mGenre and mListener at click time, so
        // setListener needs no rebind to take effect.
        if ((dirtyFlags & 4) != 0) {
            this.layoutRoot.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // genre
        com.weldetra.data.model.GenreModel genre = mGenre;
        // clickHandler
        OnItemClickListener clickHandler = mListener;
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler != null
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        // clickHandler != null
        if (clickHandlerJavaLangObjectNull) {
            // If no genre has been set, onSelect receives null.
            clickHandler.onSelect(genre);
        }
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
        // Id 1 maps to setGenre and id 3 to setListener. Any other id returns false, so the caller
        // can tell the variable does not belong here.
        if (1 == variableId) {
            setGenre((com.weldetra.data.model.GenreModel) variable);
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
    public void setGenre(@Nullable com.weldetra.data.model.GenreModel Genre) {
        this.mGenre = Genre;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        // Nothing is observed, because the local field count passed up is 0.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards pending bits, but 0x4 alone passes both masks, so nothing
                // is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): genre
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
