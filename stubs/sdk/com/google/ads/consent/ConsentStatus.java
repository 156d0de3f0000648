// Stand-in for the Google Mobile Ads Consent SDK (consent-library, not served here): the status is always UNKNOWN.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
