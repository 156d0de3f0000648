/*
 * Base fragment that inflates a subclass layout, restores a ContentType config and a search
 * keyword, and then runs one-time setup. onActivityCreated fixes the setup order: restoreConfig,
 * then refreshRtl, initData, and onRtlLayout for right-to-left hosts. search, setKeyword and
 * clearKeyword keep keyword and searchDone in step. onSaveInstanceState writes the config and
 * keyword under the same keys restoreConfig reads. backToHome uses the config's container id or
 * tag to find another fragment, then removes this one and shows that one in a single transaction.
 */
package app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.UiHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {

    /**
     * False until refreshRtl copies it from a UiHelper host.
     */
    public boolean isRtl;
    /**
     * Guards onActivityCreated so setup runs only on the first call for this instance.
     */
    public boolean initialized;
    /**
     * May be null; clearCache empties it when the view is destroyed.
     */
    public HashMap cache;
    /**
     * Saved and restored under the key "configure_model"; supplies the screen name, container id
     * and tag.
     */
    public ContentType configModel;
    public String keyword;
    public boolean selectedTab;
    /**
     * Reset to false whenever setKeyword or clearKeyword changes the keyword.
     */
    public boolean searchDone;
    /**
     * Set in onCreateView; getRootView throws while it is still null.
     */
    public View rootView;

    /**
     * Bit 2 of the mask forces restoreActionBar to true, and a non-null superMarker always throws.
     */
    public static void backToHome$default(BaseFragment fragment, UiHelper activity, boolean restoreActionBar, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: backToHome");
        }
        fragment.backToHome(activity, (mask & 2) != 0 ? true : restoreActionBar);
    }

    /**
     * Does nothing while detached from an activity. An empty keyword is accepted only when
     * isClosed is true. Exceptions are printed and swallowed.
     */
    public void search(String keyword,boolean isClosed) {
        Intrinsics.checkParameterIsNotNull(keyword, "keyword");

        try {
            if (this.getActivity() == null) {
                return;
            }

            // So search("", true) sets an empty keyword and calls onSearchReady, while search("",
            // false) changes nothing.
            if (TextUtils.isEmpty(keyword) && !isClosed) {
                return;
            }

            // setKeyword clears searchDone before the hook runs, so onSearchReady sees a search
            // that is not done yet.
            this.setKeyword(keyword);
            this.onSearchReady();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Hook that runs after a keyword is accepted; the default does nothing.
     */
    public void onSearchReady() {
    }


    /**
     * Any new keyword, even the same one, counts as not yet searched.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.searchDone = false;
    }

    /**
     * Null when no config is set.
     */
    public String getScreenName() {
        String screenName = null;
        if (this.configModel != null) {
            if (this.configModel == null) {
                Intrinsics.throwNpe();
            }

            screenName = this.configModel.getScreenName();
        }
        return screenName;
    }

    public abstract void initData();

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Defaults to false; subclasses may override it.
     */
    public boolean isBusy() {
        return false;
    }

    public void onRtlLayout() {

    }

    /**
     * Both fields are overwritten, with null when a key is missing.
     */
    public void restoreConfig(Bundle savedInstance) {
        Intrinsics.checkParameterIsNotNull(savedInstance, "savedInstance");
        this.configModel = (ContentType) savedInstance.getParcelable("configure_model");
        this.keyword = savedInstance.getString("keyword");
    }


    public void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);

        // The keyword is saved only alongside a config, and only when it is non-empty.
        if (this.configModel != null) {
            outState.putParcelable("configure_model", this.configModel);
            if (this.hasKeyword()) {
                outState.putString("keyword", this.keyword);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so the cache is emptied once the view is torn down.
        this.clearCache();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(this.getLayoutId(), container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(getLayo…esId(), container, false)");
        this.rootView = view;
        if (this.rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!this.initialized) {
            this.initialized = true;
            // Saved state takes priority over arguments. When both are null, restoreConfig is
            // skipped and the fields keep their current values.
            if (savedInstanceState == null) {
                if (this.getArguments() != null) {
                    Bundle arguments = this.getArguments();
                    if (this.getArguments() == null) {
                        Intrinsics.throwNpe();
                    }

                    Intrinsics.checkExpressionValueIsNotNull(arguments, "arguments!!");
                    this.restoreConfig(arguments);
                }
            } else {
                this.restoreConfig(savedInstanceState);
            }

            // isRtl is refreshed before initData() so initData() can read it.
            // onRtlLayout() then runs only after initData().
            this.refreshRtl();
            this.initData();
            if (this.isRtl) {
                this.onRtlLayout();
            }

        }
    }

    /**
     * Copies isRtl() from a UiHelper host and leaves isRtl unchanged for any other
     * activity.
     */
    public final void refreshRtl() {
        try {
            FragmentActivity activity = this.getActivity();
            if (activity instanceof UiHelper) {
                this.isRtl = ((UiHelper) activity).isRtl();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Removes this fragment and shows the target in one transaction. The title changes only when
     * restoreActionBar is true and the target's screen name is non-empty.
     */
    public final void backToHome(UiHelper activity, boolean restoreActionBar) {
        Intrinsics.checkParameterIsNotNull(activity, "mContext");

        try {
            // The removal of this fragment is queued first, so every commit below removes it,
            // whether or not a target is shown.
            FragmentManager fragmentManager  = activity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "mContext.supportFragmentManager");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Intrinsics.checkExpressionValueIsNotNull(transaction, "mFragmentManager.beginTransaction()");
            transaction.remove(this);

            // With no target found, only the removal is committed.
            Fragment targetFragment = this.findTargetFragment(activity);
            if (targetFragment == null) {
                transaction.commit();
                return;
            }

            if (!restoreActionBar) {
                transaction.show(targetFragment);
                transaction.commit();
                return;
            }

            // The target must be a BaseFragment. Otherwise the cast throws, the catch prints it
            // and nothing is committed.
            String title  = ((BaseFragment) targetFragment).getScreenName();
            if (TextUtils.isEmpty(title)) {
                transaction.show(targetFragment);
                transaction.commit();
            } else {
                // A non-empty title from isEmpty is also non-null, so this branch always sets it
                // before showing the target.
                if (title != null) {
                    activity.setTitle(title);
                    transaction.show(targetFragment);
                    transaction.commit();
                } else {
                    Intrinsics.throwNpe();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A positive container id looks up the fragment in that container; otherwise a non-empty tag
     * looks it up by tag. With neither, or with no config, the result is null.
     */
    public final Fragment findTargetFragment(FragmentActivity activity) {
        Fragment fragment = null;
        int containerId = 0;
        if (configModel != null) {
            if (this.configModel == null) {
                Intrinsics.throwNpe();
            }
            containerId = this.configModel.getContainerId();
        }

        if (containerId > 0) {
            fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
        } else {
            String tag = null;
            if (configModel != null) {
                if (configModel == null) {
                    Intrinsics.throwNpe();
                }
                tag = this.configModel.getTag();
            }
            if (!TextUtils.isEmpty(tag)) {
                fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            }
        }

        return fragment;
    }

    public final ContentType getConfigModel() {
        return this.configModel;
    }

    public final String getKeyword() {
        return this.keyword;
    }


    /**
     * False for both null and empty keywords.
     */
    public boolean hasKeyword() {
        return !TextUtils.isEmpty(this.keyword);
    }


    public final boolean isSelectedTab() {
        return this.selectedTab;
    }

    public final void setSelectedTab(boolean selectedTab) {
        this.selectedTab = selectedTab;
    }

    public final boolean isSearchDone() {
        return this.searchDone;
    }

    public final void setSearchDone(boolean searchDone) {
        this.searchDone = searchDone;
    }

    public final View getRootView() {
        View view = this.rootView;
        if (this.rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRootView");
        }

        return view;
    }

    public final void setRootView(View rootView) {
        Intrinsics.checkParameterIsNotNull(rootView, "<set-?>");
        this.rootView = rootView;
    }

    /**
     * Acts only when a non-empty keyword exists; it leaves keyword null and searchDone false, and
     * does not call onSearchReady.
     */
    public final void clearKeyword() {
        if (this.hasKeyword()) {
            this.keyword = null;
            this.searchDone = false;
            this.setKeyword(this.keyword);
        }

    }
}
