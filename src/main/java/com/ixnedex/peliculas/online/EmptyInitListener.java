/*
 * Audience Network initialisation listener that ignores the result, shared as one stateless
 * instance.
 */
package com.ixnedex.peliculas.online;

import com.facebook.ads.AudienceNetworkAds;

public final class EmptyInitListener implements AudienceNetworkAds.InitListener {

    public static final EmptyInitListener INSTANCE = new EmptyInitListener();

    @Override
    public final void onInitialized(AudienceNetworkAds.InitResult initResult) {
    }
}
