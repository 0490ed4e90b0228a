package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import fontFamily.AdCallback

class InterstitialLoadCallback(
    private val adManager: AdManager,
    private val adCallback: AdCallback,
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The ad is stored before onLoaded(true), so a consumer reacting to that call finds it
        // available.
        adManager.setInterstitialAd(interstitialAd)
        adManager.log("onAdLoaded")
        adCallback.onLoaded(true)
    }

    /**
     * A failure only logs and reports; any interstitial stored earlier is left in place.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val errorMessage = adError.message
        adManager.log(errorMessage)
        adCallback.onLoaded(false)
    }
}
