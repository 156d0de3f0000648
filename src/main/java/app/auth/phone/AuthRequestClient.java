/*
 * Wraps an AuthService so every public entry point checks its arguments with Preconditions, which
 * throw before anything is sent, then issues one service call whose outcome goes to a listener
 * built around this client and the caller's ApiCallback. Calls that need a token go through
 * fetchAccount first: it parses the given string into an IdTokenResponse and either hands it on at
 * once or fetches a fresh token before the listener runs. Listeners reach back through getService,
 * and sign-in results flow from handleTokenResponse into finalizeSignIn, which looks up the
 * account with the access token.
 */
package app.auth.phone;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import auth.credential.CredentialData;
import auth.credential.FlaggedTokenData;
import auth.credential.ProviderData;
import auth.credential.UserRecord;
import auth.credential.internal.StatusMapper;

public final class AuthRequestClient {
    /**
     * Set once in the constructor and never null; every request in this class, and in callbacks
     * that reach it through getService, goes through it.
     */
    public final AuthService service;

    public AuthRequestClient(AuthService authService) {
        // checkNotNull returns its argument, so a null service fails here rather than on the first
        // request.
        this.service = (AuthService) Preconditions.checkNotNull(authService);
    }

    /**
     * Static accessor for callback classes holding a client, such as SignInCallback, which uses it
     * to send a follow-up request.
     */
    public static AuthService getService(AuthRequestClient client) {
        return client.service;
    }

    /**
     * Needs a usable token, so the work is deferred to AccountDataListener via fetchAccount; an
     * empty token throws IllegalArgumentException before any request.
     */
    public final void getAccountData(String idToken, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(idToken, new AccountDataListener(this, apiCallback));
    }

    /**
     * The new password is not sent here; ChangePasswordListener keeps it until fetchAccount
     * supplies a token.
     */
    public final void changePassword(String idToken, String password, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotEmpty(password);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(idToken, new ChangePasswordListener(this, password, apiCallback));
    }

    public final void fetchUserByToken(String idToken, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(idToken, new VerifyCodeListener(this, apiCallback));
    }

    /**
     * resetToken is not checked and may be null; it is wrapped in a one-argument
     * PasswordResetRequest for the same resetPassword endpoint that signInAnonymously uses with
     * four arguments.
     */
    public final void requestPasswordReset(@Nullable String resetToken, ApiCallback apiCallback) {
        Preconditions.checkNotNull(apiCallback);
        PasswordResetRequest passwordResetRequest = new PasswordResetRequest(resetToken);
        service.resetPassword(passwordResetRequest, new RequestResetListener(this, apiCallback));
    }

    public final void sendSignInLink(SignInWithLinkRequest request, ApiCallback apiCallback) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(apiCallback);
        service.sendSignInLink(request, new SendSignInLinkListener(this, apiCallback));
    }

    /**
     * emailRequest itself is not null-checked, so a null request throws NullPointerException from
     * getEmail. The request goes to the service's signInWithEmail call and its result to
     * DeleteAccountListener.
     */
    public final void sendPasswordReset(EmailSignInRequest emailRequest, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(emailRequest.getEmail());
        Preconditions.checkNotNull(apiCallback);
        service.signInWithEmail(emailRequest, new DeleteAccountListener(this, apiCallback));
    }

    /**
     * verifyAppToken may be null and is passed through as given.
     */
    public final void sendPasswordResetEmail(@Nullable String verifyAppToken, ApiCallback apiCallback) {
        Preconditions.checkNotNull(apiCallback);
        service.sendVerifyAppToken(verifyAppToken, new SendResetEmailListener(this, apiCallback));
    }

    public final void sendAccountInfoRequest(UpdateAccountRequest request, ApiCallback apiCallback) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(apiCallback);
        service.updateAccount(request, new AccountInfoListener(this, apiCallback));
    }

    /**
     * Sends only the token when user is null; otherwise the record rides along. The request is
     * built with the constructor value 4 and reuses sendAccountInfoRequest, so AccountInfoListener
     * handles the reply.
     */
    public final void setAccountInfo(String idToken, @Nullable UserRecord user, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotNull(apiCallback);
        UpdateAccountRequest request = new UpdateAccountRequest(4);
        request.setIdToken(idToken);
        if (user != null) {
            request.setUserRecord(user);
        }
        sendAccountInfoRequest(request, apiCallback);
    }

    /**
     * Pure delegate: validation and listener are those of sendAccountInfoRequest.
     */
    public final void sendAccountInfoUpdate(UpdateAccountRequest request, ApiCallback apiCallback) {
        sendAccountInfoRequest(request, apiCallback);
    }

    /**
     * fetchAccount parses newPassword as the token, while oldPassword and auth wait in
     * PasswordResetListener; all three must be non-empty.
     */
    public final void recoverPassword(String oldPassword, String auth, String newPassword, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(oldPassword);
        Preconditions.checkNotEmpty(auth);
        Preconditions.checkNotEmpty(newPassword);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(newPassword, new PasswordResetListener(this, oldPassword, auth, apiCallback));
    }

    /**
     * context is unused. challengeJson is not checked here, but fetchAccount rejects it if null or
     * empty; the listener's third argument is always null.
     */
    public final void getUserInfo(Context context, CustomAuthRequest request, String challengeJson, ApiCallback apiCallback) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(challengeJson, new GetUserInfoListener(this, request, null, apiCallback));
    }

    /**
     * Central token step for most methods here. A null callback or empty token throws. When the
     * parsed token is valid the callback runs synchronously on the caller's thread before this
     * method returns; otherwise the callback is reached only through FetchAccountListener once
     * fetchToken answers.
     */
    public final void fetchAccount(String idToken, AuthCallback<IdTokenResponse> authCallback) {
        Preconditions.checkNotNull(authCallback);
        Preconditions.checkNotEmpty(idToken);
        IdTokenResponse idTokenResponse = IdTokenResponse.parse(idToken);
        if (idTokenResponse.isValid()) {
            authCallback.onSuccess(idTokenResponse);
            return;
        }
        // The stored token is no longer usable, so fetch a fresh one with the refresh token first.
        String refreshToken = idTokenResponse.getRefreshToken();
        FetchCustomTokenRequest tokenRequest = new FetchCustomTokenRequest(refreshToken);
        this.service.fetchToken(tokenRequest, new FetchAccountListener(this, authCallback));
    }

    /**
     * Unlike fetchAccount this always calls fetchToken, with no validity check, and reports to
     * CustomTokenListener.
     */
    public final void fetchCustomToken(String refreshToken, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(refreshToken);
        Preconditions.checkNotNull(apiCallback);
        FetchCustomTokenRequest request = new FetchCustomTokenRequest(refreshToken);
        service.fetchToken(request, new CustomTokenListener(this, apiCallback));
    }

    /**
     * context is unused and the service's first argument is null; no token step is taken, unlike
     * reauthenticateWithPhone.
     */
    public final void linkPhoneNumber(Context context, PhoneVerificationRequest verificationRequest, ApiCallback apiCallback) {
        Preconditions.checkNotNull(verificationRequest);
        Preconditions.checkNotNull(apiCallback);
        service.verifyPhoneNumber(null, verificationRequest, new RecaptchaListener(this, apiCallback));
    }

    /**
     * Same request type as linkPhoneNumber, but a token is first obtained through fetchAccount;
     * PhoneReauthListener then carries the request on.
     */
    public final void reauthenticateWithPhone(Context context, String idToken, PhoneVerificationRequest request, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(idToken, new PhoneReauthListener(this, request, null, apiCallback));
    }

    /**
     * Sends deleteRequest through sendDeleteRequest with a null first argument;
     * UpdatePasswordListener handles the reply.
     */
    public final void updatePassword(Context context, DeleteRequest deleteRequest, ApiCallback apiCallback) {
        Preconditions.checkNotNull(deleteRequest);
        Preconditions.checkNotNull(apiCallback);
        service.sendDeleteRequest(null, deleteRequest, new UpdatePasswordListener(this, apiCallback));
    }

    public final void updateProfileInfo(SetAccountRequest setAccountRequest, ApiCallback apiCallback) {
        Preconditions.checkNotNull(setAccountRequest);
        Preconditions.checkNotNull(apiCallback);
        service.setAccountInfo(setAccountRequest, new UpdateProfileListener(this, apiCallback));
    }

    public final void verifyAssertionResponse(AssertionRequest assertionRequest, ApiCallback apiCallback) {
        Preconditions.checkNotNull(assertionRequest);
        Preconditions.checkNotNull(apiCallback);
        service.verifyAssertion(assertionRequest, new VerifyAssertionListener(this, apiCallback));
    }

    /**
     * Builds an EmailRequest with email, a null middle slot and the optional inviteCode;
     * sendSmsCode uses the same constructor with its code in the middle slot.
     */
    public final void verifyPhoneNumber(String email, @Nullable String inviteCode, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotNull(apiCallback);
        EmailRequest emailRequest = new EmailRequest(email, null, inviteCode);
        service.sendEmail(emailRequest, new SendEmailListener(this, apiCallback));
    }

    /**
     * Static, so the client is passed in and is not null-checked: null fails at client.service.
     * tokenTask goes to updateProfile, and PhoneCredentialListener keeps every other argument for
     * the step after the reply.
     */
    public static void verifyPhoneCredential(AuthRequestClient client, ApiCallback apiCallback, IdTokenResponse phoneAuthCred, PhoneVerificationInfo autoRetrievalInfo, ProfileRequest tokenTask, ActionCallback actionCallback) {
        Preconditions.checkNotNull(apiCallback);
        Preconditions.checkNotNull(phoneAuthCred);
        Preconditions.checkNotNull(autoRetrievalInfo);
        Preconditions.checkNotNull(tokenTask);
        Preconditions.checkNotNull(actionCallback);
        client.service.updateProfile(tokenTask, new PhoneCredentialListener(client, tokenTask, autoRetrievalInfo, apiCallback, phoneAuthCred, actionCallback));
    }

    /**
     * Forwards credential, smsCode as the tenantId argument, tokenTask, apiCallback and provider
     * to finalizeSignIn, passing null in its authResponse and ProviderData slots.
     */
    public static void completeSignIn(AuthRequestClient client, IdTokenResponse credential, String authResponse, String smsCode, Boolean tokenTask, ProviderData actionCallback, ApiCallback apiCallback, ActionCallback provider) {
        client.finalizeSignIn(credential, null, smsCode, tokenTask, null, apiCallback, provider);
    }

    /**
     * state may be null; ProvidersRequest carries both values to createAuthUri, answered through
     * FetchSignInMethodsListener.
     */
    public final void createAuthUri(String idToken, @Nullable String state, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotNull(apiCallback);
        ProvidersRequest request = new ProvidersRequest(idToken, state);
        service.createAuthUri(request, new FetchSignInMethodsListener(this, apiCallback));
    }

    /**
     * Static delegate to sendSignInRequest, which performs the checks.
     */
    public static void dispatchRequest(AuthRequestClient client, CredentialRequest request, ApiCallback apiCallback) {
        client.sendSignInRequest(request, apiCallback);
    }

    /**
     * idToken, not email, is what fetchAccount parses; FetchUserListener holds email for the next
     * step.
     */
    public final void fetchUserByEmail(String email, String idToken, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(idToken, new FetchUserListener(this, email, apiCallback));
    }

    /**
     * Only credential, provider and apiCallback are required. The account is looked up with the
     * credential's access token, and SignInCompleteListener keeps the credential and all optional
     * values for when the lookup answers.
     */
    public final void finalizeSignIn(IdTokenResponse credential, @Nullable String authResponse, @Nullable String tenantId, @Nullable Boolean tokenTask, @Nullable ProviderData actionCallback, ApiCallback apiCallback, ActionCallback provider) {
        Preconditions.checkNotNull(credential);
        Preconditions.checkNotNull(provider);
        Preconditions.checkNotNull(apiCallback);
        TokenRequest tokenRequest = new TokenRequest(credential.getAccessToken());
        service.getAccountInfo(tokenRequest, new SignInCompleteListener(this, provider, tenantId, authResponse, tokenTask, actionCallback, apiCallback, credential));
    }

    /**
     * Token path again: ProviderListener receives whatever fetchAccount produces.
     */
    public final void getAccountInfo(String authorization, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(authorization);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(authorization, new ProviderListener(this, apiCallback));
    }

    /**
     * Splits a sign-in reply in two. If confirmation is needed nothing more is sent and the caller
     * gets onSignInFailure; otherwise the tokens become an IdTokenResponse and finalizeSignIn
     * looks up the account.
     */
    public static void handleTokenResponse(AuthRequestClient client, SignInResponse response, ApiCallback apiCallback, ActionCallback actionCallback) {
        if (response.needsConfirmation()) {
            ProviderData providerData = response.getProviderData();
            String idToken = response.getIdToken();
            String pendingToken = response.getPendingToken();
            // A reported account conflict always maps to the fixed status 17012; any other case
            // derives the status from the reply's error message.
            Status status = response.hasAccountConflict() ? new Status(17012) : StatusMapper.fromErrorMessage(response.getErrorMessage());
            apiCallback.onSignInFailure(new SignInResult(status, providerData, idToken, pendingToken));
            return;
        }
        // Token type is fixed to "Bearer"; expiresIn is boxed into a Long for the constructor.
        IdTokenResponse tokenResponse = new IdTokenResponse(response.getAccessToken(), response.getRefreshToken(), Long.valueOf(response.getExpiresIn()), "Bearer");
        String userAuthAction = response.getUserAuthAction();
        String signInInfo = response.getSignInInfo();
        Boolean accountState = response.getAccountState();
        ProviderData detailsObject = response.getProviderData();
        // Argument order matters: userAuthAction fills the authResponse slot and signInInfo the
        // tenantId slot of finalizeSignIn.
        client.finalizeSignIn(tokenResponse, userAuthAction, signInInfo, accountState, detailsObject, apiCallback, actionCallback);
    }

    /**
     * Checks mirror verifyPhoneCredential, but instead of updateProfile it first looks up the
     * account with appName's access token; TokenRefreshListener holds the ProfileRequest and both
     * callbacks.
     */
    public static void linkCredential(AuthRequestClient client, ApiCallback apiCallback, IdTokenResponse appName, ProfileRequest signInWithCredentialRequest, ActionCallback actionCallback) {
        Preconditions.checkNotNull(apiCallback);
        Preconditions.checkNotNull(appName);
        Preconditions.checkNotNull(signInWithCredentialRequest);
        Preconditions.checkNotNull(actionCallback);
        String accessToken = appName.getAccessToken();
        TokenRequest tokenRequest = new TokenRequest(accessToken);
        client.service.getAccountInfo(tokenRequest, new TokenRefreshListener(client, actionCallback, apiCallback, appName, signInWithCredentialRequest));
    }

    /**
     * Posts to the resetPassword endpoint with a four-part PasswordResetRequest whose third part
     * is null; b64Url may be null and SignInAnonListener handles the reply.
     */
    public final void signInAnonymously(String idToken, String credential, @Nullable String b64Url, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(idToken);
        Preconditions.checkNotEmpty(credential);
        Preconditions.checkNotNull(apiCallback);
        PasswordResetRequest resetRequest = new PasswordResetRequest(idToken, credential, null, b64Url);
        service.resetPassword(resetRequest, new SignInAnonListener(this, apiCallback));
    }

    /**
     * Two paths: a credential that needsIdToken goes through fetchAccount with its own token,
     * which must be non-empty there, and EmailLinkListener finishes it; any other credential is
     * wrapped in a CredentialRequest with a null second part and sent straight away.
     */
    public final void signInWithCredential(CredentialData verificationProof, ApiCallback apiCallback) {
        Preconditions.checkNotNull(verificationProof);
        Preconditions.checkNotNull(apiCallback);
        if (verificationProof.needsIdToken()) {
            fetchAccount(verificationProof.getIdToken(), new EmailLinkListener(this, verificationProof, apiCallback));
            return;
        }
        CredentialRequest credentialRequest = new CredentialRequest(verificationProof, null);
        sendSignInRequest(credentialRequest, apiCallback);
    }

    /**
     * context is unused; appId and apiKey must be non-empty, inviteCode may be null, and the
     * service's first argument is null.
     */
    public final void startPhoneVerification(Context context, String appId, String apiKey, @Nullable String inviteCode, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(appId);
        Preconditions.checkNotEmpty(apiKey);
        Preconditions.checkNotNull(apiCallback);
        PhoneVerifyRequest verifyRequest = new PhoneVerifyRequest(appId, apiKey, inviteCode);
        service.verifyPhone(null, verifyRequest, new StartPhoneVerificationListener(this, apiCallback));
    }

    /**
     * Shared end point of signInWithCredential and dispatchRequest; SignInRequestListener gets the
     * reply.
     */
    public final void sendSignInRequest(CredentialRequest request, ApiCallback callback) {
        Preconditions.checkNotNull(request);
        Preconditions.checkNotNull(callback);
        service.signInWithCredential(request, new SignInRequestListener(this, callback));
    }

    /**
     * email is the string fetchAccount parses as a token; oldPassword waits in
     * ResetPasswordListener.
     */
    public final void resetPassword(String email, String oldPassword, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotEmpty(oldPassword);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(email, new ResetPasswordListener(this, oldPassword, apiCallback));
    }

    /**
     * password is dereferenced for its request type before any check, so null throws
     * NullPointerException; tenantId is set even when null. No token step runs here.
     */
    public final void linkEmailCredential(String id, UserRecord password, @Nullable String tenantId, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(id);
        Preconditions.checkNotNull(apiCallback);
        UpdateAccountRequest request = new UpdateAccountRequest(password.getRequestType());
        request.setId(id);
        request.setUserRecord(password);
        request.setTenantId(tenantId);
        service.updateAccount(request, new LinkEmailListener(this, apiCallback));
    }

    /**
     * profile is held by UpdateProfileRemoteListener until fetchAccount yields a token from id.
     */
    public final void updateUserProfile(String id, FlaggedTokenData profile, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(id);
        Preconditions.checkNotNull(profile);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(id, new UpdateProfileRemoteListener(this, profile, apiCallback));
    }

    /**
     * Same pattern as updateUserProfile, with the new email held by the listener.
     */
    public final void updateEmail(String id, String email, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(id);
        Preconditions.checkNotEmpty(email);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(id, new UpdateEmailRemoteListener(this, email, apiCallback));
    }

    /**
     * Uses the same updateProfile endpoint as verifyPhoneCredential; providerId may be null and is
     * set as given.
     */
    public final void sendUnlinkRequest(String id, @Nullable String providerId, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(id);
        Preconditions.checkNotNull(apiCallback);
        ProfileRequest request = new ProfileRequest();
        request.setId(id);
        request.setProviderId(providerId);
        service.updateProfile(request, new UnlinkListener(this, apiCallback));
    }

    /**
     * phoneNumber and code are required and fill the first two EmailRequest slots; accountId may
     * be null.
     */
    public final void sendSmsCode(String phoneNumber, String code, @Nullable String accountId, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(phoneNumber);
        Preconditions.checkNotEmpty(code);
        Preconditions.checkNotNull(apiCallback);
        EmailRequest emailRequest = new EmailRequest(phoneNumber, code, accountId);
        service.sendEmail(emailRequest, new SendEmailWithCodeListener(this, apiCallback));
    }

    /**
     * Two steps: fetchAccount turns credential into a token, then SignInCallback stamps it into
     * secretKey and submits the session.
     */
    public final void reauthenticate(String credential, SessionData secretKey, ApiCallback apiCallback) {
        Preconditions.checkNotEmpty(credential);
        Preconditions.checkNotNull(secretKey);
        Preconditions.checkNotNull(apiCallback);
        fetchAccount(credential, new SignInCallback(this, secretKey, apiCallback));
    }

    /**
     * Marks the session to return a token and submits it directly, without the fetchAccount step
     * that reauthenticate uses; context is unused and the first service argument is null.
     */
    public final void reloadAccount(Context context, SessionData idToken, ApiCallback apiCallback) {
        Preconditions.checkNotNull(idToken);
        Preconditions.checkNotNull(apiCallback);
        idToken.setReturnToken(true);
        service.submitSession(null, idToken, new ReloadListener(this, apiCallback));
    }
}
