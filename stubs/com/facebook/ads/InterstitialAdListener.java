// Stand-in for the Audience Network SDK, which no registry here serves: no ad network is reached.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
