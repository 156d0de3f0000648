/*
 * Drives the splash screen. It builds the activity's dependency component, shows a loading
 * indicator and creates an ad controller, then asks an AppUpdateViewModel to prepare its cache.
 * Three LiveData streams drive what follows: each cache-ready signal triggers an update request,
 * response states toggle the indicator or move on to the main screen on error, and the update
 * model decides between an upgrade prompt and an interstitial ad. The paths that leave this screen
 * end with finish(), either after starting MainActivity or after the upgrade dialog is answered.
 * Fields marked @Inject are null until setUpComponents injects them, and reading them through the
 * Intrinsics checks before that throws UninitializedPropertyAccessException.
 */
package com.ixnedex.peliculas.online.ui.splash;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.ixnedex.peliculas.online.R;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.wang.avi.AVLoadingIndicatorView;
import com.weldetra.data.model.AppUpdateModel;
import com.weldetra.domain.entity.YPYResponse;

import app.di.MainComponent;
import app.ads.AdController;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.ui.base.UiHelper;
import app.ui.util.IntentUtils;
import app.util.NetworkUtils;
import app.chat.msg.BaseActivity3;
import app.viewmodel.AppUpdateViewModel;

import app.util2.DebugLog;
import app.core.domain.usecase.AdLoadState;
import app.core.domain.usecase.AdRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import javax.inject.Inject;

public final class SplashActivity extends BaseActivity3 {
    @Inject public MainComponent mainComponent;
    @Inject public DialogManager dialogManager;
    @Inject public ViewModelFactory viewModelFactory;
    public AppUpdateViewModel viewModel;
    /**
     * View lookup cache keyed by view id, created lazily on the first findCachedView call.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Request passed to updateApp each time the cache-ready signal fires. The same instance is
     * reused for all requests.
     */
    public final AdRequest updateRequest = new AdRequest(String.valueOf(177));

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setUpComponents() {
        super.setUpComponents();
        DebugLog.INSTANCE.setEnabled(false);
        // Builds a component bound to this activity and stores it in mainComponent before it
        // injects into this activity, so the @Inject fields used later are set only after this
        // step.
        MainComponent.ActivityInjectorBuilder builder = this.getAppComponent().getActivityInjectorBuilder();
        builder.activity(this);
        this.mainComponent = builder.build();
        MainComponent component = mainComponent;
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainComponent");
        }

        component.injectSplashActivity(this);
        // The indicator is made visible and animated from setup on, and it is hidden again only by
        // handleResponse states 1 and 2 or by openMainActivity.
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView)this.findCachedView(R.id.mProgressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "this.mProgressBar");
        progressBar.setVisibility(View.VISIBLE);
        ((AVLoadingIndicatorView)this.findCachedView(R.id.mProgressBar)).show();
        // Created during setup so that a controller is already stored when
        // checkConnectionAndShowAd reads it back through getAdController.
        createAdController();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Precondition: setUpComponents must already have injected viewModelFactory, otherwise
        // this throws UninitializedPropertyAccessException.
        ViewModelFactory factory = this.viewModelFactory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        }

        // A ViewModelProvider scoped to this activity returns the same AppUpdateViewModel instance
        // for it across configuration changes.
        ViewModel providedModel = (new ViewModelProvider(this, factory)).get(AppUpdateViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(providedModel, "ViewModelProvider(this, …ashViewModel::class.java)");
        AppUpdateViewModel updateViewModel = (AppUpdateViewModel)providedModel;
        this.viewModel = updateViewModel;
        AppUpdateViewModel currentViewModel;
        if (updateViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Each cache-ready signal calls updateApp again with the same request. The state value
        // itself is not read.
        updateViewModel.getCacheReadyLive().observe(this, new Observer<AdLoadState>() {
            @Override
            public final void onChanged(AdLoadState state) {
                AppUpdateViewModel activityViewModel = SplashActivity.this.viewModel;
                if (activityViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                }
                activityViewModel.updateApp(SplashActivity.this.updateRequest);
            }
        });
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Every response is forwarded to handleResponse with the injected DialogManager, which
        // getDialogManager returns or throws for if injection has not happened.
        currentViewModel.getResponseLive().observe(this, new Observer<YPYResponse>() {
            @Override
            public final void onChanged(YPYResponse it) {
                SplashActivity activity = SplashActivity.this;
                Intrinsics.checkExpressionValueIsNotNull(it, "it");
                activity.handleResponse(it, activity.getDialogManager());
            }
        });
        currentViewModel = this.viewModel;
        if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        currentViewModel.getAppUpdateLive().observe(this, new Observer<AppUpdateModel>() {
            @Override
            public final void onChanged(AppUpdateModel it) {
                Function1<AppUpdateModel, Unit> onAppModel = new Function1<AppUpdateModel, Unit>() {
                    @Override
                    public Unit invoke(AppUpdateModel appModel) {
                        String packageName = SplashActivity.this.getPackageName();
                        Intrinsics.checkExpressionValueIsNotNull(packageName, "this.packageName");
                        boolean needUpdate = appModel.isNeedUpdateApp(packageName);
                        if (needUpdate) {
                            Intrinsics.checkExpressionValueIsNotNull(appModel, "appModel");
                            SplashActivity.this.promptAppUpdate(appModel);
                        } else {
                            SplashActivity.this.checkConnectionAndShowAd();
                        }
                        return Unit.INSTANCE;
                    }
                };
                // The callback is handed to invokeIfNotNull together with the emitted model.
                SplashActivity.this.invokeIfNotNull(it, onAppModel);
            }
        });
        AppUpdateViewModel lastViewModel = this.viewModel;
        if (lastViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }

        // Called last, after all three observers are attached, so this activity is already
        // observing when the view model starts preparing its cache.
        lastViewModel.initCache();
    }

    @Override
    public void handleResponse(YPYResponse response, DialogManager dialogManager) {
        Intrinsics.checkParameterIsNotNull(response, "response");
        Intrinsics.checkParameterIsNotNull(dialogManager, "dialogManager");
        // State codes: 0 shows the indicator and 1 hides it. 2 hides it, shows a toast only when
        // there is no network, and then opens MainActivity either way. Any other value changes
        // nothing.
        switch(response.getState()) {
            case 0:
                AVLoadingIndicatorView loadingBar = (AVLoadingIndicatorView)this.findCachedView(R.id.mProgressBar);
                Intrinsics.checkExpressionValueIsNotNull(loadingBar, "this.mProgressBar");
                loadingBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                AVLoadingIndicatorView loadedBar = (AVLoadingIndicatorView)this.findCachedView(R.id.mProgressBar);
                Intrinsics.checkExpressionValueIsNotNull(loadedBar, "this.mProgressBar");
                loadedBar.setVisibility(View.INVISIBLE);
                break;
            case 2:
                AVLoadingIndicatorView errorBar = (AVLoadingIndicatorView)this.findCachedView(R.id.mProgressBar);
                Intrinsics.checkExpressionValueIsNotNull(errorBar, "this.mProgressBar");
                errorBar.setVisibility(View.INVISIBLE);
                if (!NetworkUtils.instance.isNetworkConnected(this)) {
                    UiHelper.showToastDefault(this, R.string.info_lose_internet, null, 2, null);
                }

                // Last case of the switch, so it needs no break.
                this.openMainActivity();
        }

    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A null from findViewById is stored too, but because get then returns null, the lookup is
        // simply repeated on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Offline, or without an ad controller, skips the ad and opens MainActivity at once. Online,
     * MainActivity is opened from the callback passed to showInterstitial.
     */
    public final void checkConnectionAndShowAd() {
        AdController adController = this.getAdController();
        if (NetworkUtils.instance.isNetworkConnected(this) && adController != null) {
            adController.showInterstitial(true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    SplashActivity.this.openMainActivity();
                    return Unit.INSTANCE;
                }
            });
            // Returns here so MainActivity is not opened twice; in this branch only the callback
            // opens it.
            return;
        }
        this.openMainActivity();
    }

    /**
     * Accessor that throws UninitializedPropertyAccessException until injection has set
     * dialogManager.
     */
    public final DialogManager getDialogManager() {
        DialogManager manager = this.dialogManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogManager");
        }

        return manager;
    }

    /**
     * Hides the indicator, starts MainActivity and finishes the splash so that Back does not
     * return to it.
     */
    public final void openMainActivity() {
        AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView)this.findCachedView(R.id.mProgressBar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "this.mProgressBar");
        progressBar.setVisibility(View.INVISIBLE);
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    public final void createAdController() {
        String adType = this.getString(R.string.ad_types);
        Intrinsics.checkExpressionValueIsNotNull(adType, "getString(R.string.ad_types)");
        // Only the exact string "admob" selects AdMob: then the AdMob splash interstitial id, the
        // AdMob test-device string and the AdMob app id are used. Any other value, for example
        // "facebook", picks the Facebook interstitial id and passes null as the app id.
        int interstitialResId = Intrinsics.areEqual(adType, "admob") ? R.string.admob_splash_interstitial_id : R.string.facebook_splash_interstitial;
        String testDeviceId = Intrinsics.areEqual(adType, "admob") ? "YOUR_ADMOB_TEST_DEVICE_ID" : "YOUR_FACEBOOK_TEST_DEVICE_ID";
        String admobAppId = Intrinsics.areEqual(adType, "admob") ? this.getString(R.string.admob_app_id) : null;

        AdController.Factory factory = AdController.factory;
        String interstitialId = this.getString(interstitialResId);
        Intrinsics.checkExpressionValueIsNotNull(interstitialId, "getString(resInterstitialId)");
        // The created controller is stored with setAdController, which checkConnectionAndShowAd
        // later reads back through getAdController.
        AdController adController = factory.createAd(this, adType, "", interstitialId, admobAppId, testDeviceId);
        this.setAdController(adController);
    }

    /**
     * Shows an upgrade dialog. Accepting opens the model's app link, and declining shows the
     * update message as a toast; both buttons finish the splash without opening MainActivity.
     */
    public final void promptAppUpdate(final AppUpdateModel model) {
        DialogManager manager = this.dialogManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogManager");
        }

        String message = this.getString(R.string.info_update_new_app);
        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.info_update_new_app)");
        manager.showMessageDialog(null, R.string.title_upgrade, R.string.title_accept, R.string.title_cancel, message, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                IntentUtils.INSTANCE.openUrl(SplashActivity.this, model.getLinkApp());
                SplashActivity.this.finish();
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                UiHelper.showToastDefault(SplashActivity.this, R.string.info_update_new_app, null, 2, null);
                SplashActivity.this.finish();
                return Unit.INSTANCE;
            }
        });
    }
}
