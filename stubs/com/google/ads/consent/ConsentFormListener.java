package com.google.ads.consent;

/** Stand-in for Google's consent SDK, which no registry serves (see ConsentInformation). */
public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String reason);
}
