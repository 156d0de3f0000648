/*
 * Declares the Binder callback surface through which auth results are delivered: each method
 * carries one kind of outcome, such as a status, a credential, a token, profile data or a sign-in
 * result, and may throw RemoteException because IInterface calls can cross process boundaries.
 */
package app.auth.phone;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import auth.credential.AuthCredential;

public interface AuthResponseListener extends IInterface {
    void onCodeReceived(String phoneNumber) throws RemoteException;

    void onComplete() throws RemoteException;

    void onEmailLinkSent(PhoneCodeRequest code) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    /**
     * Pairs a status with the credential involved, unlike onStatus.
     */
    void onStatusWithCredential(Status status, AuthCredential credential) throws RemoteException;

    void onCancelled() throws RemoteException;

    void onDone() throws RemoteException;

    void onCredentialResult(AuthCredential localCredential) throws RemoteException;

    void onAccountReceived(IdTokenResponse authToken, PhoneVerificationInfo authVerifier) throws RemoteException;

    void onProfileReceived(ProfileResult nameInstance) throws RemoteException;

    void onResult(SignInResult result) throws RemoteException;

    void onPhoneNumberSet(String phoneNumber) throws RemoteException;

    void onTokenReceived(String token) throws RemoteException;

    void onProviderData(ProviderDataResult result) throws RemoteException;

    void onUserReceived(IdTokenResponse userInfo) throws RemoteException;
}
