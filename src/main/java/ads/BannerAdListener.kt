/*
 * Passes click and load events of the fixed banner to an optional AdCallback. After a successful
 * load it attaches a BannerPaidListener to that same view, so its paid events are reported.
 */
package ads

import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import fontFamily.AdCallback

class BannerAdListener(
    private val adCallback: AdCallback?,
    private val adManager: AdManager,
    private val bannerAdContainer: FrameLayout
) : AdListener() {
    override fun onAdClicked() {
        adCallback?.onResult(true)
        super.onAdClicked()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        adManager.log("Banner Ad Failed to Load")
        // On a failed load, the banner view held by AdManager is detached from the container
        // before the callback is told false.
        bannerAdContainer.removeView(adManager.getFixedBannerAdView())
        adCallback?.onLoaded(false)
        super.onAdFailedToLoad(adError)
    }

    override fun onAdLoaded() {
        adCallback?.onLoaded(true)
        super.onAdLoaded()

        adManager.getFixedBannerAdView()!!.onPaidEventListener =
            BannerPaidListener(adManager)

    }
}
