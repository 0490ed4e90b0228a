/*
 * Loads an interstitial for the unit id in string resources, using the request held in
 * AdManager.interstitialRequest, which must be non-null at call time. The outcome goes to a
 * SecondInterstitialLoadCallback.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.interstitial.InterstitialAd
import fontFamily.AdCallback
import resources.StringIds

class SecondInterstitialLoader(
    private val activity: Activity,
    private val mAdManager: AdManager,
    private val adCallback: AdCallback,
) {
    fun invokeWithScope() {
        InterstitialAd.load(
            activity,
            activity.getString(StringIds.interstitialAdUnitId),
            mAdManager.interstitialRequest!!,
            SecondInterstitialLoadCallback(mAdManager, adCallback)
        )
    }
}
