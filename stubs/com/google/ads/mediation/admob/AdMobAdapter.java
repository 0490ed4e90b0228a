// Stand-in for the Google Mobile Ads SDK, which is not served here: only used as the key of
// AdRequest.Builder.addNetworkExtrasBundle, which this stand-in ignores.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
