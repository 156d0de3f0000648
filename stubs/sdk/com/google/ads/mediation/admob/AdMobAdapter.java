// Stand-in for the AdMob mediation adapter of play-services-ads (not served here): only its class literal is used.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public final class AdMobAdapter implements MediationExtrasReceiver {
}
