// Stand-in for Google Mobile Ads (play-services-ads 19.x, not served here): no ad is ever filled.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
