/*
 * Holds the package name read from the update JSON field "package_app" and builds a store details
 * link from it. An update counts as needed whenever that name differs from the package passed in
 * by the caller.
 */
package com.weldetra.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Cấu trúc JSON lấy về
 * "package_app"
 */
public final class AppUpdateModel {
    private static final String FORMAT_LINK_APP ="https://play.google.com/store/apps/details?id=";
    public static final Companion Companion = new Companion();

    @SerializedName("package_app")
    private final String pkgName;

    public AppUpdateModel(String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Link app lay qua pkgName
     * @return String link store
     */
    public String getLinkApp(){
        return FORMAT_LINK_APP + pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public boolean isNeedUpdateApp(String currentPkg){
        // Objects.equals treats two nulls as equal. So a null pkgName with a null currentPkg
        // returns false, and a null on only one side returns true.
        return !Objects.equals(pkgName, currentPkg);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
