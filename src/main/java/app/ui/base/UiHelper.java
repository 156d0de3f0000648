/*
 * Base activity with shared toolbar setup, window styling, toasts, back-key handling and a
 * connectivity callback. onCreate picks the home arrow drawable by layout direction and reads the
 * screen width, and setupToolbarDefaults installs the my_toolbar view as the action bar before
 * colouring it and adding the home button. The back key and the toolbar home item both go through
 * handleFragmentBack and then onBackFallback. The key first asks searchToolbar and, with
 * doubleBackEnabled, uses the two-press exit instead of onBackFallback. registerNetworkListener
 * registers a connectivity receiver that onDestroy unregisters.
 */
package app.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ixnedex.peliculas.online.R;

import app.callback.SearchToolbar;
import app.fragment.FragmentNavigator;
import app.util.NetworkUtils;
import app.util.ScreenUtils;
import app.util2.SdkUtils;

import kotlin.jvm.internal.Intrinsics;

public class UiHelper extends AppCompatActivity {
    public NetworkListener networkListener;
    public NetworkReceiver networkReceiver;

    public SearchToolbar searchToolbar;

    public FragmentNavigator fragmentNavigator;

    /**
     * Makes onKeyDown use the two-press exit of handleBackExit instead of onBackFallback; false by
     * default.
     */
    public boolean doubleBackEnabled = false;

    /**
     * lastBackPressTime and backPressCount are read and written only by handleBackExit; the time
     * is in System.currentTimeMillis milliseconds.
     */
    public long lastBackPressTime = 0L;

    public int backPressCount = 0;
    /**
     * Set in onCreate and used by setupHomeButton; if the drawable lookup gives null it stays null
     * and the default up arrow is kept.
     */
    public Drawable homeIndicator;
    /**
     * Width read by onCreate from ScreenUtils.getScreenSize; 0 until then, or if the returned
     * array is not usable.
     */
    public int screenWidth = 0;

    /**
     * Receives the connectivity broadcasts registered by registerNetworkListener and forwards the
     * current state from NetworkUtils.isNetworkConnected to networkListener; with no listener the
     * broadcast is dropped.
     */
    public final class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            if (networkListener != null) {
                NetworkListener listener = networkListener;
                if (listener == null) {
                    Intrinsics.throwNpe();
                }

                listener.onNetworkChanged(NetworkUtils.instance.isNetworkConnected(UiHelper.this));
            }
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(boolean isConnected);
    }

    /**
     * Static accessor for the listener field of the given instance, which is null until
     * registerNetworkListener sets it.
     */
    public static final NetworkListener getNetworkListener(
            UiHelper $this) {
        return $this.networkListener;
    }

    public final void setDoubleBackEnabled(boolean enabled) {
        this.doubleBackEnabled = enabled;
    }

    public final void setFragmentNavigator(FragmentNavigator fragmentNavigator) {
        this.fragmentNavigator = fragmentNavigator;
    }

    public final void setSearchToolbar(SearchToolbar searchToolbar) {
        this.searchToolbar = searchToolbar;
    }
    /**
     * Does nothing when there is no view with id my_toolbar. A backgrounColor of -1 skips the
     * action bar color, and a titleColor of -1 selects icon_action_bar_color; any other value,
     * opaque ARGB colors (negative ints) included, is applied as it is.
     */
    public final void setupToolbarDefaults(int backgrounColor, boolean setupHomeButton, int titleColor) {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            // Installed first because setActionBarColor and setupHomeButton both act through
            // getSupportActionBar and do nothing when it returns null.
            this.setSupportActionBar(toolbar);
            if (backgrounColor != -1) {
                this.setActionBarColor(backgrounColor);
            }
            Drawable drawable2 = ContextCompat.getDrawable(this.getApplicationContext(), R.drawable.ic_more_vert_white_24dp);
            int defColor = ContextCompat.getColor(this, R.color.icon_action_bar_color);

            // Color.WHITE equals -1 as an int, so passing it as titleColor selects
            // icon_action_bar_color, and passing it as backgrounColor skips the colour.
            toolbar.setTitleTextColor(titleColor == -1 ? defColor : titleColor);
            // The overflow icon is replaced only if the drawable resolves; otherwise the toolbar
            // keeps its own.
            if (drawable2 != null) { toolbar.setOverflowIcon(drawable2); }

            if (setupHomeButton) { setupHomeButton(); }

        }
    }

    // Lays the content out behind transparent status and navigation bars.
    public final void applyImmersiveMode(boolean enabled) {
        // Any exception is printed and swallowed, so window changes made before it stay in place.
        try {
            if (SdkUtils.INSTANCE.isLollipopOrLater()) {
                // Changes apply only when enabled is true and on Lollipop or later. Otherwise
                // this method does nothing.
                if (enabled) {
                    // setStatusBarColor and setNavigationBarColor take effect only while the
                    // window draws the bar backgrounds and the matching translucent flag is
                    // cleared, which is why the flags change before each colour.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    Window window = getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "window");
                    window.setStatusBarColor(Color.TRANSPARENT);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    Window wNavigation = this.getWindow();
                    Intrinsics.checkNotNullExpressionValue(wNavigation, "window");
                    wNavigation.setNavigationBarColor(Color.TRANSPARENT);

                    Window mWindowDark = this.getWindow();
                    Intrinsics.checkNotNullExpressionValue(mWindowDark, "window");
                    View decorView = mWindowDark.getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                    // These layout flags let the content extend under both bars without hiding
                    // them; LAYOUT_STABLE keeps the insets fixed when bar visibility changes.
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has effect only once an action bar exists, as after setSupportActionBar in
     * setupToolbarDefaults; homeIndicator replaces the default arrow only when onCreate resolved
     * it.
     */
    public final void setupHomeButton() {
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            supportActionBar2.setHomeButtonEnabled(true);
            if (this.homeIndicator != null) {
                ActionBar supportActionBar3 = getSupportActionBar();
                supportActionBar3.setHomeAsUpIndicator(this.homeIndicator);
            }
        }
    }

    // The screen's own Back: finishes the activity unless a screen overrides it.
    public boolean onBackFallback() {
        finish();
        return true;
    }

    // Finishes the activity when back is pressed twice within two seconds.
    public final void handleBackExit() {
        // Trace: a first press at t=0 finds count 0, records 0, shows the toast and sets count to
        // 1. A press at t=1500 gives 1500 <= 2000 and exits. A press at t=2500 instead resets
        // count to 0, then records 2500, shows the toast again and sets count back to 1.
        if (this.backPressCount >= 1) {
            if (System.currentTimeMillis() - this.lastBackPressTime <= 2000) {
                // The hook runs before finish is requested.
                onExitConfirmed();
                finish();
                return;
            }
            this.backPressCount = 0;
        }

        this.lastBackPressTime = System.currentTimeMillis();
        // Mask 2 replaces the null message with "" so showToast's non-null check passes; resId is
        // kept because bit 1 is clear.
        UiHelper.showToastDefault(this, Integer.valueOf(R.string.info_press_again_to_exit), null, 2, null);
        this.backPressCount++;
    }

    /**
     * Empty hook that runs just before the two-press exit finishes the activity.
     */
    public void onExitConfirmed() {
    }

    /**
     * message must be non-null even when resId is given, since its check runs before resId is
     * looked at.
     */
    public final void showToast(Integer resId, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // A non-null resId takes priority over message.
        if (resId != null) {
            message = getString(resId.intValue());
        }
        Intrinsics.checkNotNullExpressionValue(message, "if (resId != null) getString(resId) else message");
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void showToastLong(Integer resId, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // A non-null resId takes priority over message.
        if (resId != null) {
            message = getString(resId.intValue());
        }
        Intrinsics.checkNotNullExpressionValue(message, "if (resId != null) getString(resId) else message");
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills defaults chosen by mask: bit value 1 replaces resId with null and bit value 2 replaces
     * message with "". Example: mask 3 gives null and "", so the toast is empty.
     */
    public static void showToastDefault(UiHelper uiHelper, Integer resId, String message, int mask, Object marker) {
        if ((mask & 1) != 0) {
            resId = null;
        }
        if ((mask & 2) != 0) {
            message = "";
        }

        uiHelper.showToast(resId, message);
    }

    /**
     * Same defaults as showToastDefault, ending in a long toast.
     */
    public static void showToastLongDefault(UiHelper uiHelper, Integer resId, String message, int mask, Object marker) {
        if ((mask & 1) != 0) {
            resId = null;
        }
        if ((mask & 2) != 0) {
            message = "";
        }
        uiHelper.showToastLong(resId, message);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // super saves the standard state first, then the navigator writes its fragments into the
        // same bundle; with no navigator only the standard state is saved.
        super.onSaveInstanceState(outState);
        FragmentNavigator fragmentState = this.fragmentNavigator;
        if (fragmentState != null) {
            fragmentState.saveFragments(outState);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The home button goes back like the back key: fragment interception, then the screen's
        // onBackFallback; super is not consulted.
        if (item.getItemId() == android.R.id.home) {
            return handleFragmentBack() || onBackFallback();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when a navigator is set and it reports a back-intercepting fragment, in which case
     * callers stop there. Non-final, so a screen can override the check.
     */
    public boolean handleFragmentBack() {
        FragmentNavigator fragmentState = this.fragmentNavigator;
        return fragmentState != null ? fragmentState.hasBackInterceptingFragment() : false;
    }

    public final Drawable getHomeIndicator() {
        return this.homeIndicator;
    }

    public final FragmentNavigator getFragmentNavigator() {
        return this.fragmentNavigator;
    }

    public final int getScreenWidth() {
        return this.screenWidth;
    }

    public final SearchToolbar getSearchToolbar() {
        return this.searchToolbar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Order: searchToolbar, then fragment interception, then the double-press exit or
        // onBackFallback. Every back key is consumed, so super.onKeyDown never handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SearchToolbar handler = this.searchToolbar;
            if (handler != null) {
                if (handler == null) {
                    Intrinsics.throwNpe();
                }
                if (handler.onBackPressed()) {
                    return true;
                }
            }
            if (handleFragmentBack()) {
                return true;
            }
            // The return value of onBackFallback is ignored here; the key counts as consumed
            // either way.
            if (!this.doubleBackEnabled) {
                onBackFallback();
            } else {
                handleBackExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Unlike onKeyDown, this path asks only searchToolbar and then defers to the platform,
        // skipping fragment interception and the two-press exit.
        SearchToolbar handler = this.searchToolbar;
        if (handler != null) {
            if (handler == null) {
                Intrinsics.throwNpe();
            }
            if (handler.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // The keyboard is hidden whenever the window gains focus, and the layout resizes to fit
        // when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // When isRtl() is true the forward arrow becomes the home indicator; otherwise the back
        // arrow does.
        int iconSide = isRtl() ? R.drawable.ic_arrow_next_white_24dp : R.drawable.ic_arrow_back_white_24dp;
        this.homeIndicator = ContextCompat.getDrawable(this, iconSide);
        // Only a two-element array is used, and index 0 becomes screenWidth. Example: {1080, 1920}
        // sets screenWidth to 1080, while null or a one-element array leaves it at 0.
        int[] screenSize = ScreenUtils.instance.getScreenSize(this);
        if ((screenSize != null) && (screenSize.length == 2)) {
            this.screenWidth = screenSize[0];
            int screenHeight = screenSize[1];
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkReceiver networkReceiver = this.networkReceiver;
        // Only a receiver registered through registerNetworkListener is unregistered. Clearing the
        // field lets a later call register again; networkListener itself is left in place.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            this.networkReceiver = null;
        }
    }

    /**
     * Returns NetworkUtils.instance.isRtl().
     */
    public final boolean isRtl() {
        return NetworkUtils.instance.isRtl();
    }

    /**
     * Empty hook that applyRtlLayout calls whenever isRtl is true, including on API levels below
     * 17, where the direction is not set.
     */
    public void onRtlLayout() {
    }

    public final void applyRtlLayout() {
        try {
            // When isRtl is false nothing changes and onRtlLayout is not called; exceptions are
            // printed and swallowed.
            if (isRtl()) {
                // setLayoutDirection exists from API 17 on.
                if (17 <= Build.VERSION.SDK_INT) {
                    Window window = getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "window");
                    window.getDecorView();
                    Window decorWindow = getWindow();
                    Intrinsics.checkNotNullExpressionValue(decorWindow, "window");
                    View decorView = decorWindow.getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                    decorView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                }
                onRtlLayout();
            }
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    public final void registerNetworkListener(NetworkListener networkListener) {
        Intrinsics.checkNotNullParameter(networkListener, "networkListener");
        // A second call while a receiver is registered returns here and keeps the earlier
        // listener, so the new one is not stored.
        if (this.networkReceiver != null) { return; }
        this.networkReceiver = new NetworkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Each delivery of this action makes NetworkReceiver query NetworkUtils again.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.networkReceiver, intentFilter);
        this.networkListener = networkListener;
    }

    /**
     * Elevation 0 removes the action bar shadow; there is no change without an action bar.
     */
    public final void removeActionBarElevation() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(0.0f);
        }
    }

    public final void setTitleResId(int titleId) {
        // Resolves the string and hands it to setTitle(String).
        String title = getResources().getString(titleId);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(titleId)");
        setTitle(title);
    }

    /**
     * A String argument selects this overload over Activity.setTitle(CharSequence), so only the
     * action bar title changes, and nothing happens without an action bar.
     */
    public final void setTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(str);
        }
    }

    /**
     * Wraps the colour in a ColorDrawable and has no effect without an action bar;
     * setupToolbarDefaults calls it after installing the toolbar.
     */
    public final void setActionBarColor(int bgColor) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(new ColorDrawable(bgColor));
        }
    }

}
