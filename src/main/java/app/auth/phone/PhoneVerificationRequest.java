/*
 * Carries the data for one phone verification call and serializes it to JSON. Build it with one of
 * the two factories: one fills sessionInfo and code, the other phoneNumber and temporaryProof;
 * both reject null or empty values. toJson chooses the pair by whether temporaryProof is
 * non-empty, adds idToken when one was set, and adds an operation field for non-sign-in use.
 */
package app.auth.phone;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneVerificationRequest implements JsonSerializable {
    public boolean isSignIn;
    public String phoneNumber;
    public String sessionInfo;
    public String code;
    public String temporaryProof;
    public String idToken;

    public static PhoneVerificationRequest createWithSessionInfo(String sessionInfo, String b64Url, boolean isSignIn) {
        PhoneVerificationRequest phoneVerificationRequest = new PhoneVerificationRequest();
        phoneVerificationRequest.sessionInfo = Preconditions.checkNotEmpty(sessionInfo);
        phoneVerificationRequest.code = Preconditions.checkNotEmpty(b64Url);
        phoneVerificationRequest.isSignIn = isSignIn;
        return phoneVerificationRequest;
    }

    public static PhoneVerificationRequest createWithPhoneNumber(String phoneNumber, String temporaryProof, boolean isSignIn) {
        PhoneVerificationRequest phoneVerificationRequest = new PhoneVerificationRequest();
        phoneVerificationRequest.phoneNumber = Preconditions.checkNotEmpty(phoneNumber);
        phoneVerificationRequest.temporaryProof = Preconditions.checkNotEmpty(temporaryProof);
        phoneVerificationRequest.isSignIn = isSignIn;
        return phoneVerificationRequest;
    }

    @Override
    public final String toJson() throws JSONException {
        JSONObject params = new JSONObject();
        // Example: createWithSessionInfo("s", "c", true) leaves temporaryProof null, so the output
        // is {"sessionInfo":"s","code":"c"}.
        if (!TextUtils.isEmpty(temporaryProof)) {
            params.put("phoneNumber", phoneNumber);
            params.put("temporaryProof", temporaryProof);
        } else {
            params.put("sessionInfo", sessionInfo);
            params.put("code", code);
        }
        String token = idToken;
        if (token != null) {
            params.put("idToken", token);
        }
        // With isSignIn false, the same example gains "operation":2.
        if (!isSignIn) {
            params.put("operation", 2);
        }
        return params.toString();
    }

    public final void setIdToken(String str) {
        idToken = str;
    }
}
