// Stand-in for the consent SDK's ConsentInfoUpdateListener, which no registry serves.
package com.google.ads.consent;

/**
 * Lacks the SDK's failure callback, onFailedToUpdateConsentInfo.
 */
public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);
}
