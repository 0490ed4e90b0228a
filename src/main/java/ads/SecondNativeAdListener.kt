/*
 * Sends native ad clicks to the optional callback as onResult(true). A failed load is logged
 * through AdManager with the full error and reported as onLoaded(false).
 */
package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import fontFamily.AdCallback

class SecondNativeAdListener(
    private val adCallback: AdCallback?,
    private val mAdManager: AdManager
) : AdListener() {
    override fun onAdClicked() {
        adCallback?.onResult(true)
    }

    override fun onAdFailedToLoad(errorCode: LoadAdError) {
        mAdManager.log("Failed to load native ad: $errorCode")
        adCallback?.onLoaded(false)
        super.onAdFailedToLoad(errorCode)
    }
}
