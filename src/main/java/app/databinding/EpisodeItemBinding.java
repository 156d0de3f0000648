/*
 * Abstract base for the episode row binding. It keeps the row layout and the date and name texts
 * passed in by the subclass constructor, plus the bindable episode and click handler.
 * ItemEpisodeBinding fills these two fields through its setters and reads them during its binding
 * pass and when the row is tapped.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.adapter.OnItemClickListener;

import com.weldetra.data.model.EpisodeModel;

public abstract class EpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView nameText;

  @Bindable
  public EpisodeModel mEpisode;

  @Bindable
  public OnItemClickListener mClickHandler;

  public EpisodeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView imgIndicator, RelativeLayout rootLayout, AppCompatTextView dateText,
      AppCompatTextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.dateText = dateText;
    this.nameText = nameText;
  }

  public abstract void setEpisode(@Nullable EpisodeModel episode);

  public abstract void setClickHandler(@Nullable OnItemClickListener clickHandler);
}
