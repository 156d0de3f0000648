/*
 * Runs Google sign-in and hands the chosen account to the sign-in view model. initViews builds the
 * activity component, injects the fields and creates a sign-in client that also requests the
 * email. Tapping mBtnSignIn starts the client's intent with request code 101, and onActivityResult
 * turns the returned account into a RegisterInput that is passed to SignInViewModel.signIn.
 * observeViewModel routes general responses to handleResponse. On a successful user result it
 * saves the user to preferences, then opens the chat home screen and finishes this activity. The
 * privacy and terms buttons open the policy page instead.
 */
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

import app.chat.msg.BaseActivity;
import app.di.MainComponent;
import app.movie.usecase.RegisterInput;
import app.ui.dialog.DialogManager;
import app.ui.viewmodel.ViewModelFactory;
import app.util.NetworkUtils;
import app.ui.util.IntentUtils;
import app.viewmodel.SignInViewModel;
import app.prefs.storage.SharedPrefStorage;
import app.util2.AppInfo;
import app.util2.DebugLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import javax.inject.Inject;

/**
 * Sign In Activity.
 */
public final class SignInActivity extends BaseActivity implements View.OnClickListener {

    @Inject
    public MainComponent mainComponent;
    @Inject
    public DialogManager dialogManager;
    @Inject
    public SharedPrefStorage sharedPrefStorage;
    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public SignInViewModel signInViewModel;

    public GoogleSignInClient googleSignInClient;
    /**
     * A single input object is reused across attempts, and signInWithAccount overwrites the fields
     * it sets on each attempt.
     */
    public RegisterInput signInInput = new RegisterInput();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // Replaces the injected view model with the one the provider keeps for this activity, so
        // the observers attach to an instance that survives configuration changes. This needs
        // viewModelFactory to be already injected.
        signInViewModel = new ViewModelProvider(this, viewModelFactory).
                get(SignInViewModel.class);
        signInViewModel.getResponseLive().observe(this, new Observer<YPYResponse>() {
            @Override
            public void onChanged(YPYResponse response) {
                handleResponse(response, getDialogManager());
            }

        });

        signInViewModel.getUserResultLive().observe(this, new Observer<YPYResult<UserModel>>() {
            @Override
            public void onChanged(final YPYResult<UserModel> result) {
                DebugLog.INSTANCE.debug("DCM", "=======>status code=" + result.getStatus() + "==>result msg=" + (result != null ? result.getMsg() : null));
                // Only the success handler is supplied, and the three other handlers are passed as
                // null. On success the user is stored before openChatHome finishes this screen.
                processResult(result, new Function1<UserModel, Unit>() {
                    @Override
                    public final Unit invoke(UserModel user) {
                        getSharedPrefStorage().saveUser(user);
                        openChatHome();
                        return Unit.INSTANCE;
                    }
                }, null, null, null);
            }

        });

    }

    @Override
    public void initViews() {
        super.initViews();

        setupToolbarDefaults(0, true, 0);
        setTitleResId(R.string.title_sign_in);

        // The component is built for this activity, then it injects dialogManager,
        // sharedPrefStorage, viewModelFactory and signInViewModel.
        MainComponent.ActivityInjectorBuilder builder = getAppComponent().getActivityInjectorBuilder();
        builder.activity(this);
        mainComponent = builder.build();
        mainComponent.injectSignInActivity(this);

        // onClick reads this client to get the sign-in intent.
        createGoogleSignInClient();
    }

    public final DialogManager getDialogManager() {
        return dialogManager;
    }

    public final SharedPrefStorage getSharedPrefStorage() {
        return sharedPrefStorage;
    }

    @Override
    public boolean onBackFallback() {
        // Back opens the main screen explicitly and finishes this one, so sign-in does not stay on
        // the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
        return true;
    }

    public final void openChatHome() {
        // Finishing removes sign-in, so pressing back from chat home does not return here.
        startActivity(new Intent(this, ChatHomeActivity.class));
        finish();
    }

    public final void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a failed sign-in, and its status code is logged.
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            signInWithAccount(account);

        } catch (ApiException e) {
            DebugLog.INSTANCE.debug("DCM", "=======>signInResult:failed code=" + e.getStatusCode());
            // Passing null makes signInWithAccount return at once, so a failed sign-in sends
            // nothing.
            signInWithAccount(null);
        }
    }

    public final void createGoogleSignInClient() {
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(this, builder.build());
    }

    public final void signInWithAccount(final GoogleSignInAccount account) {
        if (account == null) {
            return;
        }

        try {
            final String id = account.getId();
            // A blank display name becomes "Unknown". A name of 20 or more characters keeps its
            // first 20 characters plus "...", so a 25-character name becomes 23 characters and a
            // name of exactly 20 also gets the suffix.
            String name = !TextUtils.isEmpty(account.getDisplayName()) ? account.getDisplayName() : "Unknown";
            if (name.length() >= 20) {
                name = name.substring(0, 20) + "...";
            }
            signInInput.setAppVersion(AppInfo.INSTANCE.getVersionName(this));
            String email = account.getEmail();
            signInInput.setEmail(email != null ? email : "");
            Uri photoUri = account.getPhotoUrl();
            signInInput.setAvatar(photoUri != null ? photoUri.toString() : "");
            signInInput.setName(name);
            // The password is NetworkUtils.md5 of "gg_" plus the account id, so the same account
            // gives the same value each time. A null digest becomes an empty string.
            String password = NetworkUtils.instance.md5("gg_" + id);
            signInInput.setPassword(password != null ? password : "");
            // The push token is read from preferences under the key push_tokens, typed as String.
            signInInput.setPushToken((String) sharedPrefStorage.read("push_tokens", Reflection.getOrCreateKotlinClass(String.class)));
            DebugLog.INSTANCE.debug("DCM", "======>id=" + id + "===>email=" + account.getEmail() + "==>name=" + name + "==>photoUrl=" + signInInput.getAvatar());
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
                // resultCode is not checked; the Task carries success or failure, and
                // handleSignInResult reads it.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no button.
        Integer id = view != null ? view.getId() : null;
        // mBtnTos and mBtnPrivacy fall through to the policy page below, mBtnSignIn starts
        // sign-in, and any other id does nothing.
        if (id == null || id != R.id.mBtnTos && id != R.id.mBtnPrivacy) {
            if (id == null || id != R.id.mBtnSignIn) {
                return;
            }

            //start sign in
            Intent signInIntent = googleSignInClient != null ? googleSignInClient.getSignInIntent() : null;
            // The result arrives in onActivityResult under this same request code.
            startActivityForResult(signInIntent, 101);
            return;
        }
        //open privacy policy
        String url = "https://legal.example/politicas-y-terminos.html";
        IntentUtils.INSTANCE.openUrl(this, url);
    }
}
