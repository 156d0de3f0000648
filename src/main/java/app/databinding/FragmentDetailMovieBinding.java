/*
 * Binds a MovieModel and a click listener onto a movie detail layout, tracking pending work in a
 * dirty-flag bitmask. Each setter stores its value, sets its bit under the object lock and
 * requests a rebind. executeBindings then takes and clears the mask in one locked step and touches
 * only the views whose bits are set. Bit 0x1 is the movie, 0x2 the click listener and 0x4 a full
 * invalidation, which the constructor sets so the first pass fills every view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingKt;
import app.util2.StringUtils;

import com.facebook.ads.NativeAdLayout;
import com.like.LikeButton;
import com.ixnedex.peliculas.online.R;
import com.weldetra.data.model.MovieModel;

public class FragmentDetailMovieBinding extends MovieDetailBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Only the ad views are listed here; their indexes 8 to 13 fall inside the 14 slots requested
    // from mapBindings, and the constructor casts them from those slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mLayoutRootNativeAds1, 8);
    sViewsWithIds.put(R.id.mTitleAds1, 9);
    sViewsWithIds.put(R.id.mLayoutNativeAds1, 10);
    sViewsWithIds.put(R.id.mLayoutRootNativeAds2, 11);
    sViewsWithIds.put(R.id.mTitleAds2, 12);
    sViewsWithIds.put(R.id.mLayoutNativeAds2, 13);
  }

  /**
   * Starts as all ones, but the constructor's invalidateAll call replaces it with 0x4 before any
   * binding pass.
   */
  public long mDirtyFlags = -1L;

  public FragmentDetailMovieBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  public FragmentDetailMovieBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each array slot is cast in the order the parent constructor expects, for example slot 2 as
    // the root LinearLayout and slot 0 as the NestedScrollView, so reordering either side breaks
    // the casts.
    super(bindingComponent, root, 0, (LinearLayout) bindings[2], (LikeButton) bindings[6], (AppCompatImageView) bindings[1], (NativeAdLayout) bindings[10], (NativeAdLayout) bindings[13], (RelativeLayout) bindings[8], (RelativeLayout) bindings[11], (NestedScrollView) bindings[0], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[5]);
    // Once the views are mapped their tags are cleared, and setRootTag then tags the root with
    // this binding.
    this.rootLayout.setTag(null);
    this.likeButton.setTag(null);
    this.imageView.setTag(null);
    this.scrollView.setTag(null);
    this.description.setTag(null);
    this.genres.setTag(null);
    this.name.setTag(null);
    this.viewCount.setTag(null);
    setRootTag(root);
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
    // Ids other than 1 and 2 are not handled and return false, which tells the caller the variable
    // does not belong to this layout.
    if (1 == variableId) {
      setMovie((MovieModel) variable);
    }
    else if (2 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMovie(@Nullable MovieModel Movie) {
    this.mMovie = Movie;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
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
      // Reading and zeroing the mask together means a setter that runs during this pass sets fresh
      // bits for the next pass, and those bits are not lost.
      mDirtyFlags = 0;
    }
    MovieModel movie = mMovie;
    View.OnClickListener clickListener = mClickListener;
    // Movie-driven views refresh when the movie changed or everything was invalidated, that is,
    // when bit 0x1 or 0x4 is set.
    long movieDirtyFlags = dirtyFlags & 0x5L;
    boolean movieIsFavorite = false;
    String movieImg;
    String movieStrViewCount;
    String movieName;
    String movieGenres;
    int viewCountVisibility;
    CharSequence movieDes;
    if (movieDirtyFlags != 0) {
      long movieViews;
      boolean favorite;
      String des;
      if (movie != null) {
        movieImg = movie.getImg();
        movieStrViewCount = movie.getStrViewCount();
        movieName = movie.getName();
        movieViews = movie.getViews();
        favorite = movie.isFavorite();
        des = movie.getDes();
        movieGenres = movie.getGenres();
      } else {
        // A null movie still gives a defined state: an empty description, zero views so the count
        // is hidden, and an unliked button.
        movieViews = 0L;
        movieGenres = null;
        movieImg = null;
        movieStrViewCount = null;
        movieName = null;
        favorite = false;
        des = "";
      }
      // For example, 12 views gives VISIBLE, while 0 or a negative count gives GONE.
      boolean hasViews = movieViews > 0L;
      // des is never null here, because the null-movie path uses an empty string.
      movieDes = StringUtils.toHtml(des);
      if (movieDirtyFlags != 0) {
        dirtyFlags |= hasViews ? 0x10L : 0x8L;
      }
      // the view count is only shown when there are views
      viewCountVisibility = hasViews ? View.VISIBLE : View.GONE;
      movieIsFavorite = favorite;
    } else {
      // These defaults are never applied, because the view updates below need the same 0x5 bits
      // that were absent here.
      movieGenres = null;
      viewCountVisibility = 0;
      movieDes = null;
      movieImg = null;
      movieStrViewCount = null;
      movieName = null;
    }
    // The click listener is reapplied only when it changed (0x2) or on a full invalidation (0x4).
    if ((dirtyFlags & 0x6L) != 0) {
      this.rootLayout.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.likeButton.setLiked(movieIsFavorite);
      AppCompatImageView imageView = this.imageView;
      // The default film drawable is passed along with the image url; bindImage decides when to
      // show it.
      ImageBindingKt.bindImage(imageView, movieImg, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.ic_film_default), null);
      TextViewBindingAdapter.setText(this.description, movieDes);
      TextViewBindingAdapter.setText(this.genres, movieGenres);
      TextViewBindingAdapter.setText(this.name, movieName);
      TextViewBindingAdapter.setText(this.viewCount, movieStrViewCount);
      this.viewCount.setVisibility(viewCountVisibility);
    }
  }
}
