/*
 * Starts an asynchronous interstitial load for the unit id in string resources, using the given
 * request. The outcome arrives later through an InterstitialLoadCallback.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import fontFamily.AdCallback
import resources.StringIds

class InterstitialLoader(
    private val activity: Activity,
    private val request: AdRequest,
    private val adManager: AdManager,
    private val adCallback: AdCallback,
) {
    fun invokeWithScope() {
        InterstitialAd.load(
            activity,
            activity.getString(StringIds.interstitialAdUnitId),
            request,
            InterstitialLoadCallback(adManager, adCallback)
        )
    }
}
