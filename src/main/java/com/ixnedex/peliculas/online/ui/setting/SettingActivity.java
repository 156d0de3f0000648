/*
 * Builds the settings screen. After the base setup it fills in the version and welcome texts, then
 * adds six rows to the settings list. Each row is bound through ItemClick to a callback that opens
 * a web page, starts a share chooser or composes an email. View lookups go through findCachedView,
 * which keeps found views in viewCache so that repeated lookups of the same id skip findViewById.
 * Back navigation only finishes the activity, and the ripple layout is handed to the base class as
 * its ad container.
 */
package com.ixnedex.peliculas.online.ui.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ixnedex.peliculas.online.R;

import app.chat.msg.BaseActivity;
import app.ui.util.IntentUtils;
import app.util2.AppInfo;
import app.util2.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

/**
 * Setting Activity
 */
public final class SettingActivity extends BaseActivity {

    /**
     * Maps view ids, boxed as Integer, to the views found for them; it is created on first use by
     * findCachedView.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        super.initViews();

        setupToolbarDefaults(-1, true, -1);
        setTitleResId(R.string.title_settings);

        ((AppCompatTextView) findCachedView(R.id.mTvVersion)).setText(String.format(getString(R.string.format_version), AppInfo.INSTANCE.getVersionName(this)));
        ((AppCompatTextView) findCachedView(R.id.mTvInfoSetting)).setText(String.format(getString(R.string.format_info_welcome), getString(R.string.app_name)));
        // Rows are appended in the order addSettingItems adds them, so that order is also the
        // on-screen order.
        addSettingItems();
    }

    @Override
    public RelativeLayout createAdContainer() {
        // The cast requires mLayoutRipple to be a RelativeLayout in activity_setting.
        return (RelativeLayout) findCachedView(R.id.mLayoutRipple);
    }

    @Override
    public boolean onBackFallback() {
        // Closes the screen and reports the back action as handled by returning true.
        finish();
        return true;
    }

    public final void addSettingItem(@StringRes int iconRes, @StringRes int titleRes, final Function0<Unit> callback) {
        // Inflating with the list as parent but without attaching gives the row parent-aware
        // layout params, and the row is attached below with explicit params. The icon is a string
        // resource, converted from HTML and shown as text.
        View mView = LayoutInflater.from(this).inflate(R.layout.item_setting, (LinearLayout) findCachedView(R.id.mLayoutSetting), false);
        ((AppCompatTextView) mView.findViewById(R.id.mImgIcon)).setText(StringUtils.toHtml(getString(iconRes)));
        ((AppCompatTextView) mView.findViewById(R.id.mTvTitle)).setText(titleRes);

        // Full width and content height, so each row spans the whole list.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) findCachedView(R.id.mLayoutSetting)).addView(mView, params);

        // A null callback gives a static row with no listener and with the chevron and ripple
        // hidden. Every row added by addSettingItems passes a callback, so none of those rows take
        // this branch.
        if (callback != null) {
            mView.findViewById(R.id.mLayoutClick).setOnClickListener(new ItemClick(callback));
        } else {
            ((AppCompatTextView) mView.findViewById(R.id.mImgChevron)).setVisibility(View.GONE);
            ((MaterialRippleLayout) mView.findViewById(R.id.mLayoutRippleBt)).setVisibility(View.GONE);
        }
    }

    public final void addSettingItems() {
        //rate app
        addSettingItem(R.string.icon_heart, R.string.title_rate_me, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Fills the running package name into the store listing template, so each build
                // points at its own listing.
                final String format = "https://play.google.com/store/apps/details?id=%s";
                String url = String.format(format, getPackageName());
                IntentUtils.INSTANCE.openUrl(SettingActivity.this, url);
                return Unit.INSTANCE;
            }
        });

        //share app
        addSettingItem(R.string.icon_share, R.string.title_menu_share, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                shareApp();
                return Unit.INSTANCE;
            }
        });

        //contact us
        addSettingItem(R.string.icon_email, R.string.title_contact_us, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The subject is the app name, then " - ", then the contact title, and the body is
                // empty.
                String subject = getString(R.string.app_name) + " - " + getString(R.string.title_contact_us);
                IntentUtils.INSTANCE.sendEmail(SettingActivity.this, "support@apps.example", subject, "");
                return Unit.INSTANCE;
            }
        });

        //follow us
        addSettingItem(R.string.icon_facebook, R.string.title_follow_us, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String url = "https://www.facebook.com/SampleStudio/";
                IntentUtils.INSTANCE.openUrl(SettingActivity.this, url);
                return Unit.INSTANCE;
            }
        });
        //privacy policy
        addSettingItem(R.string.icon_policy, R.string.title_privacy_policy, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String url = "https://legal.example/politicas-y-terminos.html";
                IntentUtils.INSTANCE.openUrl(SettingActivity.this, url);
                return Unit.INSTANCE;
            }
        });
        //term of use
        addSettingItem(R.string.icon_term, R.string.title_term_of_use, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                String url = "https://legal.example/politicas-y-terminos.html";
                IntentUtils.INSTANCE.openUrl(SettingActivity.this, url);
                return Unit.INSTANCE;
            }
        });

    }

    public final void shareApp() {
        // Builds the same store URL as the rate row.
        final String format = "https://play.google.com/store/apps/details?id=%s";
        String url = String.format(format, getPackageName());
        final String textFormat = getString(R.string.info_share_app);
        // info_share_app is formatted with two arguments, the app name and then the store URL.
        String shareText = String.format(textFormat, getString(R.string.app_name), url);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_menu_share)));
    }

    // looks a view up once by id and keeps it for later calls
    public View findCachedView(int id) {
        // The map is created lazily on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null result is stored too, but a null entry reads as absent, so an id with no view is
        // looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

}
