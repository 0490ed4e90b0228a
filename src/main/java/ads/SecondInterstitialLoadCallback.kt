/*
 * Receives the result of the load started by SecondInterstitialLoader. A loaded ad is stored in
 * AdManager before the callback hears true, and a failure logs the SDK message and reports false.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import fontFamily.AdCallback

class SecondInterstitialLoadCallback(
    private val mAdManager: AdManager,
    private val adCallback: AdCallback
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The ad is stored before onLoaded(true) is called; here logging happens after the
        // callback.
        mAdManager.setInterstitialAd(interstitialAd)
        adCallback.onLoaded(true)
        mAdManager.log("onAdLoaded")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val errorMessage = adError.message
        // Only the message text of LoadAdError is logged, not its code or domain.
        mAdManager.log(errorMessage)
        adCallback.onLoaded(false)
    }
}
