/*
 * Drives fragment navigation for one UiHelper activity and keeps its own ordered list of the
 * fragments it opened, with the last entry as the top. goToFragment builds a fragment from a class
 * name, appends it to that list, adds it to a container and can hide another fragment in the same
 * commit; popFragment, peekFragment and getTopFragmentTag read or trim the list from its end. The
 * list is kept apart from the FragmentManager, so saveFragments and restoreFragments store tags in
 * a Bundle when the activity is recreated and look the fragments up again by tag.
 */
package app.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.base.UiHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public class FragmentNavigator
{
    public final UiHelper activity;

    /**
     * Navigation stack in push order, where index size-1 is the top; addFragment and
     * restoreFragments only ever append non-null entries.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public FragmentNavigator(UiHelper activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    public final void addFragment(Fragment pFragment) {
        if (pFragment != null)
            this.fragments.add(pFragment);
    }

    /**
     * Removes the top entry even when it is not a BaseFragment, but returns true only when it was
     * one and its backToHome routine ran with this activity; an empty list or a plain Fragment on
     * top gives false.
     */
    public final boolean popFragment() {
        if (this.getFragments().size() > 0) {
            int count = this.getFragments().size();
            Fragment removed = this.getFragments().remove(count - 1);

            if (removed instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) removed;
                BaseFragment.backToHome$default(baseFragment, this.activity, false, 2, null);
                return true;
            }
        }

        return false;
    }

    public final Fragment peekFragment() {
        int count = this.getFragments().size();
        Fragment top;
        if (count > 0) {
            top = this.getFragments().get(count - 1);
        } else {
            top = null;
        }

        return top;
    }

    public final int getFragmentCount() {
        return this.getFragments().size();
    }

    /**
     * Returns null when the list is empty or when the top entry is not a BaseFragment.
     */
    public final String getTopFragmentTag() {
        int count = this.getFragments().size();
        if (count > 0) {
            Fragment top = this.getFragments().get(count - 1);
            if (top instanceof BaseFragment) {
                return ((BaseFragment) top).getTag();
            }
        }

        return null;
    }

    public final ArrayList<Fragment> getFragments() {
        return this.fragments;
    }

    // Mask bit 8 defaults hideId to 0, bit 16 defaults hideTag to null.
    public static void goToFragment$default(
            FragmentNavigator navigator, String tag, int containerId, String fragmentName,
            int hideId, String hideTag, Bundle bundle, int mask, Object marker
    ) {
        // Any non-null marker throws instead of forwarding; otherwise the masked defaults are
        // filled in and the call passes straight to goToFragment.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goToFragment");
        } else {
            if ((mask & 8) != 0) {
                hideId = 0;
            }

            if ((mask & 16) != 0) {
                hideTag = null;
            }

            navigator.goToFragment(tag, containerId, fragmentName, hideId, hideTag, bundle);
        }
    }

    public final void goToFragment(String tag, @IdRes int containerId, String fragmentName, int hideId, String hideTag, Bundle bundle) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(fragmentName, "fragmentName");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        String pTag = tag;
        // Avoids a clash with a tag the manager already holds by adding the stack size plus one.
        // For example, if "list" is taken and two fragments are tracked, the new one is tagged
        // "list3". An empty tag skips the check.
        if (!TextUtils.isEmpty(tag) && this.activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            pTag = tag + (this.fragments.size() + 1);
        }

        FragmentTransaction fragmentTransaction = this.activity.getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(fragmentTransaction, "activity.supportFragmentManager.beginTransaction()");
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        // The fragment factory builds the instance from fragmentName through the activity's class
        // loader, so fragmentName must be the full class name of a Fragment subclass.
        Fragment fragment = supportFragmentManager.getFragmentFactory()
                .instantiate(this.activity.getClassLoader(), fragmentName);
        Intrinsics.checkNotNullExpressionValue(fragment, "activity.supportFragment\u2026lassLoader, fragmentName)");
        fragment.setArguments(bundle);
        // The fragment is tracked before the commit, so the list already shows it as the top while
        // the transaction is still pending.
        this.addFragment(fragment);
        fragmentTransaction.add(containerId, fragment, pTag);

        // A value of 0 means there is nothing to hide; otherwise the fragment currently found for
        // that id is hidden rather than removed, so it keeps its state.
        if (hideId != 0) {
            Fragment fragment1 = this.activity.getSupportFragmentManager().findFragmentById(hideId);
            if (fragment1 != null) {
                fragmentTransaction.hide(fragment1);
            }
        }

        if (!TextUtils.isEmpty(hideTag)) {
            Fragment fragment1 = this.activity.getSupportFragmentManager().findFragmentByTag(hideTag);
            if (fragment1 != null) {
                fragmentTransaction.hide(fragment1);
            }
        }

        // The add and both hides run together when this single commit is executed.
        fragmentTransaction.commit();
    }

    /**
     * True as soon as any tracked BaseFragment returns true from isBusy. An empty list
     * gives false.
     */
    public boolean hasBackInterceptingFragment() {
        if (this.getFragments().size() > 0) {
            Iterator itr = this.getFragments().iterator();
            while (itr.hasNext()) {
                Fragment object = (Fragment) itr.next();
                if (object instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) object;
                    if (baseFragment.isBusy()) {
                        return true;
                    }
                }

            }
        }

        return false;
    }

    public final void restoreFragments(Bundle bundle) {
        if (bundle != null) {
            // The key must match the one saveFragments uses. Tags whose fragment the manager no
            // longer finds are skipped, and the fragments it does find are appended after any
            // already tracked, in saved order, so the top stays last.
            ArrayList<String> tags = bundle.getStringArrayList("key_fragment_tags");
            if (tags != null && tags.size() > 0) {
                Iterator pTags = tags.iterator();
                while (pTags.hasNext()) {
                    String tag = (String) pTags.next();
                    Fragment fragment = this.activity.getSupportFragmentManager().findFragmentByTag(tag);
                    if (fragment != null)
                        this.fragments.add(fragment);
                }
            }
        }
    }

    /**
     * Fragments with a null tag are left out and will not come back on restore. When the list is
     * empty nothing is written, and restoreFragments then finds no tags and adds nothing.
     */
    public final void saveFragments(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        if (this.fragments.size() > 0) {
            ArrayList<String> tags = new ArrayList<>();
            Iterator fragmentIterator = this.fragments.iterator();

            while (fragmentIterator.hasNext()) {
                Object mFragment = fragmentIterator.next();
                Intrinsics.checkNotNullExpressionValue(mFragment, "mFragment");
                String tag = ((Fragment) mFragment).getTag();
                if (tag != null) {
                    tags.add(tag);
                }
            }

            outState.putStringArrayList("key_fragment_tags", tags);
        }

    }
}
