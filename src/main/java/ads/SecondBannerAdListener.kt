/*
 * Passes click and load events of the banner from getBannerAdView to an optional callback. Once
 * that banner loads, it attaches a SecondBannerPaidListener to the view for revenue reporting.
 */
package ads

import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import fontFamily.AdCallback

class SecondBannerAdListener(
    private val adCallback: AdCallback?,
    private val mAdManager: AdManager,
    private val mBannerAdContainer: FrameLayout
) : AdListener() {
    override fun onAdClicked() {
        adCallback?.onResult(true)
        super.onAdClicked()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        mAdManager.log("Banner Ad Failed to Load")

        // A failed load detaches that banner view from its container before the callback is told
        // false.
        mBannerAdContainer.removeView(mAdManager.getBannerAdView())
        adCallback?.onLoaded(false)
        super.onAdFailedToLoad(adError)
    }

    override fun onAdLoaded() {
        adCallback?.onLoaded(true)
        super.onAdLoaded()

        mAdManager.getBannerAdView()!!.onPaidEventListener =
            SecondBannerPaidListener(mAdManager)
    }
}
