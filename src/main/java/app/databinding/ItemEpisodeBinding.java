/*
 * Binds an EpisodeModel's name and date into an episode row and routes taps on the row to an
 * OnItemClickListener. The setters mark bit 0x1 (episode) or 0x2 (handler) under the lock and
 * request a rebind, and 0x4 stands for full invalidation. The row's click listener is a single
 * ChatItemClickListener built with this binding as its callback. onItemClick therefore reads the
 * latest episode and handler at tap time, instead of fixing them on the view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.click.ChatItemClickListener;
import app.adapter.OnItemClickListener;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixnedex.peliculas.online.R;
import com.weldetra.data.model.EpisodeModel;

public class ItemEpisodeBinding extends EpisodeItemBinding implements ChatItemClickListener.OnItemClickCallback {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Only the indicator has an id entry; it maps to slot 4 of the five slots requested below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mImgIndicator, 4);
  }

  public long mDirtyFlags = -1L;

  @NonNull
  public final MaterialRippleLayout rippleLayout;

  @Nullable
  public final View.OnClickListener clickCallback;

  public ItemEpisodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ItemEpisodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The slots are 0 ripple layout, 1 root layout, 2 name text, 3 date text and 4 indicator; the
    // parent constructor takes indicator, root, date and name in that order.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[4], (RelativeLayout) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
    this.rootLayout.setTag(null);
    this.dateText.setTag(null);
    this.nameText.setTag(null);
    this.rippleLayout = (MaterialRippleLayout) bindings[0];
    this.rippleLayout.setTag(null);
    setRootTag(root);
    // It is built after the views are mapped and before invalidateAll, so the first binding pass
    // has a listener to attach.
    clickCallback = new ChatItemClickListener(this, 1);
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
      setEpisode((EpisodeModel) variable);
    }
    else if (3 == variableId) {
      setClickHandler((OnItemClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEpisode(@Nullable EpisodeModel Episode) {
    this.mEpisode = Episode;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable OnItemClickListener clickHandler) {
    this.mClickHandler = clickHandler;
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
    com.weldetra.data.model.EpisodeModel episode = mEpisode;
    java.lang.String episodeName = null;
    java.lang.String episodeStrDate = null;

    long jogDirtyFlags = dirtyFlags;
    if ((jogDirtyFlags & 0x5L) != 0) {
      // if variable episode != null
      if (episode != null) {
        // read episode.name
        episodeName = episode.getName();
        // read episode.strDate
        episodeStrDate = episode.getStrDate();
      }


    }
    // A null episode writes null into both texts.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.dateText, episodeStrDate);
      TextViewBindingAdapter.setText(this.nameText, episodeName);
    }
    // The listener is attached only on full invalidation. Changing the handler sets only 0x2 and
    // needs no view update, because the callback looks the handler up on each tap.
    if ((dirtyFlags & 0x4L) != 0) {
      this.rootLayout.setOnClickListener(clickCallback);
    }
  }

  @Override
  public final void onItemClick(int position, View callbackArg_0) {
    // localize variables for thread safety
    EpisodeModel episode = mEpisode;
    OnItemClickListener clickHandler = mClickHandler;
    // Taps made before a handler is set are dropped; the episode is passed on even when it is
    // null.
    if (clickHandler != null) {
      clickHandler.onSelect(episode);
    }
  }
}
