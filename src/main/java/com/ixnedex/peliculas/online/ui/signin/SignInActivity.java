package com.ixnedex.peliculas.online.ui.signin;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.ixnedex.peliculas.online.R;
import com.ixnedex.peliculas.online.ui.chathome.ChatHomeActivity;
import com.ixnedex.peliculas.online.ui.main.MainActivity;
import com.weldetra.data.model.UserModel;
import com.weldetra.domain.entity.YPYResponse;
import com.weldetra.domain.entity.YPYResult;

import app.chat.msg.BaseAuthActivity;
import app.di.component.MainComponent;
import app.model.SignInInput;
import app.ui.dialog.DialogManager;
import app.ui.factory.ViewModelFactory;
import app.ui.helper.UiHelper;
import app.ui.util.ConnectivityChecker;
import app.ui.util.IntentUtils;
import app.viewmodel.SignInViewModel;
import core.storage.SharePrefStorage;
import core.utils.AppVersion;
import core.utils.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import javax.inject.Inject;

/**
 * Sign In Activity.
 */
public final class SignInActivity extends BaseAuthActivity implements View.OnClickListener {

    @Inject
    public MainComponent mainComponent;
    @Inject
    public DialogManager dialogManager;
    @Inject
    public SharePrefStorage sharedPrefStorage;
    @Inject
    public ViewModelFactory viewModeFactory;
    @Inject
    public SignInViewModel signInViewModel;

    public GoogleSignInClient googleSignInClient;
    public SignInInput signInInput = new SignInInput();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void setupViewModel() {
        super.setupViewModel();
        signInViewModel = new ViewModelProvider(this, viewModeFactory).
                get(SignInViewModel.class);
        signInViewModel.getResponse().observe(this, new Observer<YPYResponse>() {
            @Override
            public void onChanged(YPYResponse YPYResponse) {
                handleResponse(YPYResponse, getDialogManager());
            }

        });

        signInViewModel.getUser().observe(this, new Observer<YPYResult<UserModel>>() {
            @Override
            public void onChanged(final YPYResult<UserModel> result) {
                DebugLog.INSTANCE.log("DCM", "=======>status code=" + result.getStatus() + "==>result msg=" + (result != null ? result.getMsg() : null));
                handleResult(result, new Function1<UserModel, Unit>() {
                    @Override
                    public final Unit invoke(UserModel user) {
                        getSharedPrefStorage().putUser(user);
                        openChatHome();
                        return Unit.INSTANCE;
                    }
                });
            }

        });

    }

    @Override
    public void initViews() {
        super.initViews();

        UiHelper.setupToolbar(this, 0, true, 0);
        setToolbarTitle(R.string.title_sign_in);

        MainComponent.Builder builder = getAppComponent().mainComponentBuilder();
        builder.activity(this);
        mainComponent = builder.build();
        mainComponent.inject(this);

        createGoogleSignInClient();
    }

    public final DialogManager getDialogManager() {
        return dialogManager;
    }

    public final SharePrefStorage getSharedPrefStorage() {
        return sharedPrefStorage;
    }

    @Override
    public boolean onBackAction() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        return true;
    }

    public final void openChatHome() {
        startActivity(new Intent(this, ChatHomeActivity.class));
        finish();
    }

    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            signInWithAccount(account);

        } catch (ApiException e) {
            DebugLog.INSTANCE.log("DCM", "=======>signInResult:failed code=" + e.a());
            signInWithAccount(null);
        }
    }

    public final void createGoogleSignInClient() {
        GoogleSignInOptions.a builder = new GoogleSignInOptions.a(GoogleSignInOptions.v);
        builder.b();
        googleSignInClient = GoogleSignIn.getClient(this, builder.a());
    }

    public final void signInWithAccount(final GoogleSignInAccount account) {
        if (account == null) {
            return;
        }

        try {
            final String id = account.V();
            String name = !TextUtils.isEmpty(account.j()) ? account.j() : "Unknown";
            if (name.length() >= 20) {
                name = name.substring(0, 20) + "...";
            }
            signInInput.setAppVersion(AppVersion.INSTANCE.getVersionName(this));
            String email = account.u();
            signInInput.setEmail(email != null ? email : "");
            Uri photoUri = account.Z();
            signInInput.setPhotoUrl(photoUri != null ? photoUri.toString() : "");
            signInInput.setName(name);
            String password = ConnectivityChecker.INSTANCE.encrypt("gg_" + id);
            signInInput.setPassword(password != null ? password : "");
            signInInput.setPushToken((String) sharedPrefStorage.get("push_tokens", Reflection.getOrCreateKotlinClass(String.class)));
            DebugLog.INSTANCE.log("DCM", "======>id=" + id + "===>email=" + account.u() + "==>name=" + name + "==>photoUrl=" + signInInput.getPhotoUrl());
            signInViewModel.signIn(signInInput);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code of the Google sign-in intent
        if (requestCode == 101) {
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Integer id = view != null ? view.getId() : null;
        if (id == null || id != R.id.mBtnTos && id != R.id.mBtnPrivacy) {
            if (id == null || id != R.id.mBtnSignIn) {
                return;
            }

            //start sign in
            Intent singIntent = googleSignInClient != null ? googleSignInClient.p() : null;
            startActivityForResult(singIntent, 101);
            return;
        }
        //open privacy policy
        String url = "https://legal.example/politicas-y-terminos.html";
        IntentUtils.INSTANCE.openUrl(this, url);
    }
}
