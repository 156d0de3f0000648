/*
 * Binds one season model and a click listener into a row layout: a ripple layout, a clickable
 * relative layout and two text views. setSeason and setListener store their value, set a bit in
 * mDirtyFlags under the binding's lock and request a rebind. executeBindings then takes and clears
 * those bits, reads the name and date from the season and writes them into the text views. It
 * attaches the click listener only when the full-invalidation bit is present. A click goes through
 * the ChatItemClickListener built with id 1 back into onItemClick, which hands the current season
 * to the listener's onSelect.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixnedex.peliculas.online.R;

import app.chat.click.ChatItemClickListener;

public class ItemSeasonBinding extends SeasonItemBinding implements app.chat.click.ChatItemClickListener.OnItemClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id mImgIndicator is found by resource id and stored in slot 4 of the
        // bindings array, which becomes the first view passed to the superclass.
        sViewsWithIds.put(R.id.mImgIndicator, 4);
    }
    /**
     * Bit 0x1 marks a changed season, 0x2 a changed listener and 0x4 a full invalidation; the
     * starting -1L sets every bit until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final com.balysv.materialripple.MaterialRippleLayout rippleLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener callback;

    public ItemSeasonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array, one slot per bound view, which the other
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ItemSeasonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tags mapBindings used to find each view, now that the views are held in
        // fields.
        this.layoutRoot.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rippleLayout = (com.balysv.materialripple.MaterialRippleLayout) bindings[0];
        this.rippleLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new ChatItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because bit 0x4 alone reaches both the 0x5 text mask and
            // the 0x4 listener test in executeBindings.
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

    /**
     * Ids 1 and 3 match the ids the setters pass to notifyPropertyChanged; any other id returns
     * false, and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setSeason((com.weldetra.data.model.SeasonModel) variable);
        }
        else if (3 == variableId) {
            setListener((app.adapter.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSeason(@Nullable com.weldetra.data.model.SeasonModel Season) {
        this.mSeason = Season;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable app.adapter.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No view update in executeBindings tests bit 0x2, because onItemClick reads mListener
            // at click time; the bit only keeps hasPendingBindings true until the next pass.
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
            // Taking and clearing the flags under the lock means a setter called during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringSeasonNameJavaLangString = null;
        com.weldetra.data.model.SeasonModel season = this.mSeason;
        java.lang.String javaLangStringSeasonStrDateJavaLangString = null;

        // Mask 0x5 means the season changed or a full bind was requested. For example, after
        // setSeason alone the flags are 0x1, so the texts refresh, but 0x1 & 0x4 is 0 and the
        // click listener is not set again.
        if ((dirtyFlags & 0x5L) != 0) {

                if (season != null) {
                    // read season.name
                    javaLangStringSeasonNameJavaLangString = season.getName();
                    // read season.strDate
                    javaLangStringSeasonStrDateJavaLangString = season.getStrDate();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.layoutRoot.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The title shows the season's date and the subtitle its name; a null season passes
            // null to both.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, javaLangStringSeasonStrDateJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, javaLangStringSeasonNameJavaLangString);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int position, android.view.View view) {
        // Copying both fields to locals keeps a concurrent setter from changing them between the
        // null check and the call. A null listener drops the click, while a null season is still
        // passed to onSelect.
        com.weldetra.data.model.SeasonModel season = this.mSeason;
        // localize variables for thread safety
        app.adapter.OnItemClickListener listener = this.mListener;
        // listener != null
        boolean listenerVarMInternalJavaLangObjectNull = (listener) != (null);
        if (listenerVarMInternalJavaLangObjectNull) {


            listener.onSelect(season);
        }
    }
}
