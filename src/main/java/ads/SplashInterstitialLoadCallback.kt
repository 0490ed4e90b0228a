/*
 * Handles the splash interstitial load result. A loaded ad is handed to AdManager through
 * setSplashInterstitialAd and logged before the callback hears true, while a failure logs the SDK
 * message and reports false.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import fontFamily.AdCallback

class SplashInterstitialLoadCallback(
    private val adManager: AdManager,
    private val adCallback: AdCallback
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        adManager.setSplashInterstitialAd(interstitialAd)
        adManager.log("Splash onAdLoaded")
        adCallback.onLoaded(true)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val errorMessage = adError.message
        adManager.log(errorMessage)
        adCallback.onLoaded(false)
    }
}
