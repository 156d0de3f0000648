/*
 * Shows a fixed fragment list as ViewPager pages, with position i giving fragments[i] and the page
 * count equal to the list's size.
 */
package app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Pages of a tab host: page i shows fragments[i], in the list's order.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<? extends Fragment> fragments;
    public final ViewPager viewPager;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<? extends Fragment> fragments, ViewPager viewPager) {
        // With this behavior only the visible page's fragment reaches RESUMED; the pages kept
        // beside it stop at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the list's own instance; a position at or beyond the list's size throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
