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
        // The ad is stored before setLoaded(true), so a consumer reacting to that call finds it
        // available.
        adManager.setInterstitialAd(interstitialAd)
        adManager.logMessage("onAdLoaded")
        adCallback.setLoaded(true)
    }

    /**
     * A failure only logs and reports; any interstitial stored earlier is left in place.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val errorMessage = adError.message
        adManager.logMessage(errorMessage)
        adCallback.setLoaded(false)
    }
}
