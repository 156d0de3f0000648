/*
 * Abstract base for the movie detail binding. It holds the detail screen's views as final fields
 * set once by the constructor, plus the bindable movie and click listener.
 * FragmentDetailMovieBinding supplies the views from its mapped binding array in this
 * constructor's parameter order, and it implements both setters, which write mMovie and
 * mClickListener and trigger a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;
import com.like.LikeButton;
import com.weldetra.data.model.MovieModel;

public abstract class MovieDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LikeButton likeButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final NativeAdLayout nativeAdLayout;

  @NonNull
  public final RelativeLayout layoutRootNativeAds1;

  @NonNull
  public final RelativeLayout layoutRootNativeAds2;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView titleAds2;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView genres;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView viewCount;

  /**
   * Read by the subclass's executeBindings; a null movie there gives empty texts and a hidden view
   * count.
   */
  @Bindable
  public MovieModel mMovie;

  @Bindable
  public View.OnClickListener mClickListener;

  /**
   * The parameter order must match the subclass's super call, which passes casts from fixed array
   * slots; swapping two parameters of the same type would bind the wrong views with no compile
   * error.
   */
  public MovieDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, LikeButton likeButton, AppCompatImageView imageView,
      NativeAdLayout nativeAdLayout, NativeAdLayout nativeAdLayout2,
      RelativeLayout layoutRootNativeAds1, RelativeLayout layoutRootNativeAds2,
      NestedScrollView scrollView, AppCompatTextView mTitleAds1, AppCompatTextView mTitleAds2,
      AppCompatTextView description, AppCompatTextView genres, AppCompatTextView name,
      AppCompatTextView viewCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.likeButton = likeButton;
    this.imageView = imageView;
    this.nativeAdLayout = nativeAdLayout2;
    this.layoutRootNativeAds1 = layoutRootNativeAds1;
    this.layoutRootNativeAds2 = layoutRootNativeAds2;
    this.scrollView = scrollView;
    this.titleAds2 = mTitleAds2;
    this.description = description;
    this.genres = genres;
    this.name = name;
    this.viewCount = viewCount;
  }

  public abstract void setMovie(@Nullable MovieModel movie);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
