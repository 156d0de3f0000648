/*
 * Small device helpers behind one shared instance: an MD5 hex digest, hiding the soft keyboard,
 * checking whether an installed package is enabled, checking network connectivity and detecting a
 * right-to-left default locale. Most helpers catch their failures and return a fallback value such
 * as false or null instead of throwing.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.util2.SdkUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import kotlin.text.Charsets;

public final class NetworkUtils {

    public static final NetworkUtils instance = new NetworkUtils();

    public final String md5(String input) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(input.getBytes(Charsets.UTF_8));
            // Signum 1 reads the digest as a positive number. Its hex form drops leading zeros, so
            // the loop pads to 32 digits: a digest whose first byte is 0x0A gives 31 hex
            // characters, and one zero is added in front.
            BigInteger number = new BigInteger(1, messageDigest);
            StringBuilder md5Sb = new StringBuilder(number.toString(16));
            while (md5Sb.length() < 32) {
                md5Sb.insert(0, "0");
            }
            md5 = md5Sb.toString();
        } catch (NoSuchAlgorithmException ignored) {
            // returns null when MD5 is unavailable
        }
        return md5;
    }


    /**
     * Hidden keyboard
     *
     * @param mContext   Context
     * @param myEditText Enter Edittext
     */
    public final void hideKeyboard(Context mContext, View myEditText) {
        try {
            Object service = mContext.getSystemService("input_method");
            // A service of another type gives null and the call is skipped; flag 0 hides the
            // keyboard without extra conditions.
            InputMethodManager imm = service instanceof InputMethodManager ? (InputMethodManager) service : null;
            if (imm != null)
                imm.hideSoftInputFromWindow(myEditText.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Check havePackage
     *
     * @param mContext    Context
     * @param packageName PackageName
     * @return Active package
     */
    public final boolean isPackageEnabled(Context mContext, String packageName) {
        // Any lookup failure, including a package that is not installed, leaves the result false.
        boolean enabled = false;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(packageName, 0);
            enabled = applicationInfo.enabled;
        } catch (Exception ignore) {
        }
        return enabled;
    }

    /**
     * 判断网络是否连接
     *
     * @param mContext 上下文
     * @return True已连接
     */
    public final boolean isNetworkConnected(Context mContext) {
        try {
            Object service = mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!(service instanceof ConnectivityManager)) {
                service = null;
            }
            ConnectivityManager cm = (ConnectivityManager) service;
            // From Android Q the active network's capabilities are checked for internet access;
            // older releases use the NetworkInfo connected state instead.
            if (SdkUtils.INSTANCE.isQOrLater()) {
                NetworkCapabilities nc = (cm != null) ? cm.getNetworkCapabilities(cm.getActiveNetwork()) : null;
                if (nc != null) {
                    // NET_CAPABILITY_INTERNET says the network is meant to reach the internet, not
                    // that access was validated.
                    return nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            } else if (cm != null) {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                return (ni != null && ni.isConnected());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Also reached when no connectivity service or no active network is found.
        return false;
    }

    /*check if RTL orientation*/
    public final boolean isRtl() {
        boolean r = false;
        try {
            // Depends only on the default locale, not on any view's resolved layout direction.
            r = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return r;
    }
}
