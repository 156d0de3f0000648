/*
 * Runs a reauthentication of the signed-in user with a phone credential as a Task-based API call.
 * The constructor clears the credential's sign-in flag and packs it with an optional tenant id;
 * buildApiCall sends that payload over the remote service, and handlePhoneSignIn turns the
 * returned account into a UserResult, succeeding only when it belongs to the current user.
 */
package app.auth.phone;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskCompletionSource;

import auth.credential.AuthCredential;
import auth.credential.internal.SuccessResult;
import auth.credential.internal.UserResult;
import auth.credential.internal.UserUpdateCallback;

public final class ReauthenticateWithPhoneTask extends ApiCallTask<Object, UserUpdateCallback> {
    public final PhoneCredentialPayload request;

    public ReauthenticateWithPhoneTask(AuthCredential credential, @Nullable String tenantId) {
        super(2);
        Preconditions.checkNotNull(credential, "credential cannot be null");
        credential.setSignInRequired(false);
        request = new PhoneCredentialPayload(credential, tenantId);
    }

    @Override
    public final String getOperationName() {
        return "reauthenticateWithPhoneCredentialWithData";
    }

    @Override
    public final TaskApiCall<AuthApiClient, Object> buildApiCall() {
        TaskApiCall.Builder<AuthApiClient, Object> builder = TaskApiCall.builder();
        builder.run((RemoteCall<AuthApiClient, TaskCompletionSource<Object>>) (apiClient, taskSource) -> {
            // A new CallCompletion bound to this call's TaskCompletionSource replaces any earlier
            // one before the request goes out.
            completion = new CallCompletion<>(this, taskSource);
            apiClient.getService().reauthenticateWithPhoneCredential(request, listener);
        });
        return builder.build();
    }

    @Override
    public final void handlePhoneSignIn() {
        UserResult updatedUser = PhoneCredentialHelper.toUserResult(app, accountInfo);
        // Reauthentication must resolve to the user that is already signed in.
        boolean sameUser = user.getUid().equalsIgnoreCase(updatedUser.getUid());
        if (sameUser) {
            callback.onUserUpdated(tokenResponse, updatedUser);
            succeed(new SuccessResult(updatedUser));
            return;
        }
        // Any uid mismatch, ignoring case, fails the task with status 17024, and the callback is
        // not told of an update.
        fail(new Status(17024));
    }
}
