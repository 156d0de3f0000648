/*
 * Reads the running app's version code and version name from the package manager, returning 0 or
 * "" when the lookup throws.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.core.content.pm.PackageInfoCompat;

import org.jetbrains.annotations.NotNull;

public final class AppInfo {
    public static final AppInfo INSTANCE = new AppInfo();

    @SuppressWarnings("deprecation")
    public final long getVersionCode(@NotNull Context mContext) {
        try {
            PackageInfo pkInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            // From P on, getLongVersionCode puts versionCodeMajor in the upper 32 bits; on older
            // levels the int versionCode is widened to a long.
            return SdkUtils.INSTANCE.isPieOrLater() ? PackageInfoCompat.getLongVersionCode(pkInfo) :
                    pkInfo.versionCode;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    @NotNull
    public final String getVersionName(@NotNull Context mContext) {
        try {
            PackageInfo pkInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            return pkInfo.versionName;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }
}
