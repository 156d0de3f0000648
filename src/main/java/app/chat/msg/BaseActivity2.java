/*
 * Hosts a view pager of tab fragments for subclasses. After the parent UI setup, it restores the
 * last tab index from the saved state, wires the pager to the adapter the subclass creates, and
 * tracks the previous and current tab as pages change. tabFragments is indexed by both tabIndex
 * and the page position, so it must already hold one fragment per page when setupViewPager runs.
 * On save, the current page is written under "tab_index", the same key that setUpUI reads back.
 */
package app.chat.msg;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.ixnedex.peliculas.online.R;
import com.ixnedex.peliculas.online.weldetra.view.YPYViewPager;

import app.util2.DebugLog;
import app.fragment.BaseFragment;
import app.fragment.TabPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public abstract class BaseActivity2 extends BaseActivity {
    /**
     * Indexed by page position in onPageSelected and by tabIndex in setupViewPager, so a missing
     * entry throws IndexOutOfBoundsException.
     */
    public ArrayList<BaseFragment> tabFragments = new ArrayList();
    /**
     * Stays -1 until the first page change, and after that holds the tab shown before the latest
     * selection.
     */
    public int previousIndex = -1;
    /**
     * Starts at 0 and is replaced by the saved value when the activity is recreated.
     */
    public int tabIndex;
    public YPYViewPager viewPager;
    public TabPagerAdapter pagerAdapter;

    public final ArrayList<BaseFragment> getTabFragments() {
        return tabFragments;
    }

    public final int getTabIndex() {
        return tabIndex;
    }

    public final void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public final int getPreviousIndex() {
        return previousIndex;
    }

    public final void setPreviousIndex(int previousIndex) {
        this.previousIndex = previousIndex;
    }

    @Override
    public void setUpUI() {
        super.setUpUI();
        if (getSavedInstanceState() != null) {
            Bundle savedState = getSavedInstanceState();
            if (savedState == null) {
                Intrinsics.throwNpe();
            }

            // Falls back to 0 when the bundle lacks the key.
            tabIndex = savedState.getInt("tab_index", 0);
        }

        setupViewPager();
    }

    public final void setupViewPager() {
        View view = findViewById(R.id.mViewPager);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.mViewPager)");
        // The cast requires the view with id mViewPager to be a YPYViewPager; any other type
        // throws ClassCastException.
        viewPager = (YPYViewPager) view;
        pagerAdapter = createAdapter();
        // A null adapter leaves the pager with no listener, no adapter and no tab marked selected.
        if (pagerAdapter != null) {
            YPYViewPager pager = viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
            }

            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int position) {
                    // The previous index is captured before tabIndex is overwritten, so a switch
                    // from tab 0 to tab 2 leaves previousIndex 0 and tabIndex 2, and onTabSelected
                    // still sees the old value through getTabIndex.
                    setPreviousIndex(getTabIndex());
                    onTabSelected(position);
                    getTabFragments().get(position).onSearchReady();
                    setTabIndex(position);

                    DebugLog.INSTANCE.error("DCM", "=======>unselectedIndex=" + getPreviousIndex() + "===>currentIndex=" + getTabIndex());
                }
            });
            pager = viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
            }

            pager.setAdapter(pagerAdapter);
            pager = viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
            }

            // The limit equals the tab count, so with 4 tabs all 4 fragments are kept alive off
            // screen.
            pager.setOffscreenPageLimit(tabFragments.size());
            pager = viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
            }

            pager.setEnabledPaging(false);
            // Only the restored tab is flagged as selected; a tabIndex at or above the list size
            // throws here.
            tabFragments.get(tabIndex).setSelectedTab(true);
        }
    }

    /**
     * Returning null skips all pager setup in setupViewPager.
     */
    public abstract TabPagerAdapter createAdapter();

    /**
     * Called with the new position while getTabIndex still returns the tab being left.
     */
    public abstract void onTabSelected(int index);

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Intrinsics.checkParameterIsNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        YPYViewPager pager = viewPager;
        if (pager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
        }

        // Saved under the same key that setUpUI reads back.
        if (pager.getCurrentItem() >= 0) {
            pager = viewPager;
            if (pager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewpager");
            }

            outState.putInt("tab_index", pager.getCurrentItem());
        }
    }
}
