/*
 * Resolves layout resource ids to binding classes and back, so each inflated view gets the binding
 * class for its layout. getDataBinder first turns an R.layout id into a small local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, then switches on that constant. It checks that the view's tag
 * string matches its layout before it builds the binding. getLayoutId does the reverse through
 * InnerLayoutIdLookup, mapping a tag string to an R.layout id. convertBrIdToString names binding
 * variable ids through InnerBrLookup. The three tables, the constants and the switch must list the
 * same ten layouts.
 */
package com.ixnedex.peliculas.online;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.FragmentDetailMovieBinding;
import app.databinding.ItemDateChatBinding;
import app.databinding.ItemEpisodeBinding;
import app.databinding.ItemFriendChatBinding;
import app.databinding.ItemGenreBinding;
import app.databinding.ItemMovieBinding;
import app.databinding.ItemPrivateChatBinding;
import app.databinding.ItemSeasonBinding;
import app.databinding.ItemSeriesBinding;
import app.databinding.ItemYourChatBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 10 and must stay nonzero and distinct, because zero is
   * the "not found" value that getDataBinder tests for.
   */
  private static final int LAYOUT_FRAGMENTDETAILMOVIE = 1;

  private static final int LAYOUT_ITEMDATECHAT = 2;

  private static final int LAYOUT_ITEMEPISODE = 3;

  private static final int LAYOUT_ITEMFRIENDCHAT = 4;

  private static final int LAYOUT_ITEMGENRE = 5;

  private static final int LAYOUT_ITEMMOVIE = 6;

  private static final int LAYOUT_ITEMPRIVATECHAT = 7;

  private static final int LAYOUT_ITEMSEASON = 8;

  private static final int LAYOUT_ITEMSERIES = 9;

  private static final int LAYOUT_ITEMYOURCHAT = 10;

  /**
   * Keys are R.layout ids and values are the local constants. SparseIntArray.get returns 0 for an
   * absent key, so an id that is not registered here reads as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail_movie, LAYOUT_FRAGMENTDETAILMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_chat, LAYOUT_ITEMDATECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_episode, LAYOUT_ITEMEPISODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_friend_chat, LAYOUT_ITEMFRIENDCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_genre, LAYOUT_ITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie, LAYOUT_ITEMMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_private_chat, LAYOUT_ITEMPRIVATECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_season, LAYOUT_ITEMSEASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_series, LAYOUT_ITEMSERIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_your_chat, LAYOUT_ITEMYOURCHAT);
  }

  /**
   * Returns a one-element list holding a fresh base adapters mapper on every call, declaring that
   * mapper as this one's only dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_movie looks up to 6 (LAYOUT_ITEMMOVIE), while an unregistered
    // layout id looks up to 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for registered layouts, and a registered layout whose view has no
      // tag fails with a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTDETAILMOVIE: {
          // The tag must equal this exact string. Any other tag on a view of this layout throws
          // IllegalArgumentException rather than returning null, so a tag changed in the layout
          // file must be changed here and in InnerLayoutIdLookup too.
          if ("layout/fragment_detail_movie_0".equals(tag)) {
            return new FragmentDetailMovieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_movie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATECHAT: {
          if ("layout/item_date_chat_0".equals(tag)) {
            return new ItemDateChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_date_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEPISODE: {
          if ("layout/item_episode_0".equals(tag)) {
            return new ItemEpisodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDCHAT: {
          if ("layout/item_friend_chat_0".equals(tag)) {
            return new ItemFriendChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGENRE: {
          if ("layout/item_genre_0".equals(tag)) {
            return new ItemGenreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIE: {
          if ("layout/item_movie_0".equals(tag)) {
            return new ItemMovieBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRIVATECHAT: {
          if ("layout/item_private_chat_0".equals(tag)) {
            return new ItemPrivateChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_private_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEASON: {
          if ("layout/item_season_0".equals(tag)) {
            return new ItemSeasonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_season is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSERIES: {
          if ("layout/item_series_0".equals(tag)) {
            return new ItemSeriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMYOURCHAT: {
          if ("layout/item_your_chat_0".equals(tag)) {
            return new ItemYourChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_your_chat is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, because every registered
    // case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, and only the first view's tag is
    // examined after that.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    // For every input that gets past the tag check, this overload returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which is the same "none" value the SparseIntArray
    // lookups use.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The lookup yields a boxed Integer, so the null check prevents a NullPointerException from
    // unboxing when the tag is missing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id outside 0 to 3, so callers receive null for unknown
    // variable ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps binding variable ids 0 to 3 to their names, with 0 reserved for "_all".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "clickListener");
      sKeys.put(3, "listener");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, so an entry added here
   * needs a matching constant, lookup entry and switch case.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/fragment_detail_movie_0", R.layout.fragment_detail_movie);
      sKeys.put("layout/item_date_chat_0", R.layout.item_date_chat);
      sKeys.put("layout/item_episode_0", R.layout.item_episode);
      sKeys.put("layout/item_friend_chat_0", R.layout.item_friend_chat);
      sKeys.put("layout/item_genre_0", R.layout.item_genre);
      sKeys.put("layout/item_movie_0", R.layout.item_movie);
      sKeys.put("layout/item_private_chat_0", R.layout.item_private_chat);
      sKeys.put("layout/item_season_0", R.layout.item_season);
      sKeys.put("layout/item_series_0", R.layout.item_series);
      sKeys.put("layout/item_your_chat_0", R.layout.item_your_chat);
    }
  }
}
