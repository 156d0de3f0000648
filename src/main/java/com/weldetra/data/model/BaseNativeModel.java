/*
 * Base entity for list items that may carry a native ad from the Facebook ads SDK instead of
 * content. The ad, its view and the ad flag are transient, so Gson and Java serialization skip
 * them. onDestroyAds releases the ad only for items flagged as ads, and getShareStr returns null
 * for them.
 */
package com.weldetra.data.model;

import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.weldetra.domain.entity.BaseEntity;

public abstract class BaseNativeModel extends BaseEntity {
    private transient NativeAd nativeAd;
    private transient View nativeAdsView;
    private transient boolean isNativeAds;

    @Override
    public boolean equals(Object obj) {
        return !(obj == null) && obj instanceof MovieModel && ((MovieModel) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // equals compares the id alone, so the hash does too.
        return Long.valueOf(getId()).hashCode();
    }

    public final boolean isNativeAds() {
        return isNativeAds;
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    public final void onDestroyAds(){
        // Any exception from unregistering or destroying is caught and printed, so cleanup never
        // throws to the caller.
        try {
            if(isNativeAds){
                if(nativeAd != null){
                    nativeAd.unregisterView();
                }
                if(nativeAd != null){
                    nativeAd.destroy();
                }
                // Clearing the reference makes a repeated call skip both SDK calls.
                nativeAd = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final View getNativeAdsView() {
        return nativeAdsView;
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void setNativeAdsView(View nativeAdsView) {
        this.nativeAdsView = nativeAdsView;
    }

    public final void setNativeAds(boolean nativeAds) {
        isNativeAds = nativeAds;
    }


    @Override
    public String toString() {
        return getName() == null ? "" : getName();
    }

    public final String getShareStr() {
        // A normal item shares its name followed by a newline, e.g. "Up" gives "Up\n". A null or
        // empty name gives an empty string.
        if(!isNativeAds){
            StringBuilder sb = new StringBuilder();
            if(!TextUtils.isEmpty(getName())) {
                sb.append(getName()).append("\n");
            }
            return sb.toString();
        }else{
            return null;
        }
    }

}
