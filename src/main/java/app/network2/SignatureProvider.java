/*
 * Computes a lowercase hex SHA-1 fingerprint of the running app's first signing certificate, for
 * use as a request header. getAppSignatureHash picks the package-manager API that suits the
 * platform level and passes the first signature to hashSignature. Both methods return null instead
 * of throwing when something fails.
 */
package app.network2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import app.util2.SdkUtils;

import com.google.common.io.BaseEncoding;

import java.security.MessageDigest;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignatureProvider {

    @Inject
    public SignatureProvider() {
    }

    @SuppressWarnings("deprecation")
    @Nullable
    public final String getAppSignatureHash(@NotNull Context mContext) {
        Signature[] signatures = null;
        try {
            // From Android P, signers are read through GET_SIGNING_CERTIFICATES and signingInfo;
            // older levels use the deprecated GET_SIGNATURES field.
            if (SdkUtils.INSTANCE.isPieOrLater()) {
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(),
                                PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo == null || packageInfo.signingInfo == null) {
                    return null;
                }
                SigningInfo signingInfo = packageInfo.signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
                if (packageInfo == null || packageInfo.signatures == null) {
                    return null;
                }
                signatures = packageInfo.signatures;
            }
            // Only the first signature is hashed; an empty array falls through to null.
            if (signatures != null && !(signatures.length == 0)) {
                return hashSignature(signatures[0]);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Nullable
    public final String hashSignature(@NotNull Signature sgn) {
        byte[] raw = sgn.toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] hashBytes = md.digest(raw);
            // A SHA-1 digest is 20 bytes, so the result is 40 lowercase hex characters.
            return BaseEncoding.base16().lowerCase().encode(hashBytes);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return null;
    }
}
