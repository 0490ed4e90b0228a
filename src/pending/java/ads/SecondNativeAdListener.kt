package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import fontFamily.AdCallback

class SecondNativeAdListener(
    private val adCallback: AdCallback?,
    private val mAdManager: AdManager
) : AdListener() {
    /**
     * super is not called here, and this listener never reports a successful load.
     */
    override fun onAdClicked() {
        adCallback?.setClicked(true)
    }

    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        mAdManager.logMessage("Failed to load native ad: $errorCode")
        adCallback?.setLoaded(false)
        super.onAdFailedToLoad(errorCode)
    }
}
