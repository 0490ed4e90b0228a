package ads

import android.app.Activity
import android.util.Log
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.AppUtility
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import fontFamily.AdCallback
import fontFamily.ResultCallback
import java.util.Currency
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import resources.StringIds

class AdManager {

    // Loads the regular interstitial ad with the given request
    private fun loadInterstitialAd(activity: Activity, request: AdRequest, adManager: AdManager, callback: AdCallback) {
        InterstitialAd.load(
            activity,
            activity.getString(StringIds.admob_interstitial_id), request,
            AdManager.RegularInterstitialLoadCallback(
                adManager,
                callback
            )
        )
    }

    private fun loadSplashInterstitialAd(activity: Activity, adManager: AdManager, callback: AdCallback) {
        InterstitialAd.load(
            activity,
            activity.getString(StringIds.admob_interstitial_id), AdManager.getInterstitialRequest(adManager)!!,
            AdManager.SplashInterstitialLoadCallback(
                adManager,
                callback
            )
        )
    }

    /**
     * No-op callback for callers that ignore ad results.
     */
    class EmptyResultCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    class EmptyDialogResultCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    class EmptyDialogCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    /**
     * Used for background reloads, where only a log line on load matters.
     */
    class ReloadResultCallback(private val adManager: AdManager): AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) { adManager.logMessage("The interstitial Loaded Again.") }
    }

    class EmptyNativeResultCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    class InterstitialPaidListener(private val adManager: AdManager) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType
            // The paid event reads the ad from adManager rather than capturing it, so
            // interstitialAd must still be set when the event fires. It is cleared on dismissal.
            val adUnitId: String = adManager.interstitialAd!!.adUnitId
            val responseInfo = adManager.interstitialAd!!.responseInfo
            val adapterResponseInfo = responseInfo.loadedAdapterResponseInfo
            val adSourceName = adapterResponseInfo?.adSourceName
            // Converts micros to whole units, e.g. 2_500 micros gives 0.0025. The revenue is
            // always reported as USD whatever adValue.currencyCode holds. The "country" entry
            // below carries that currency code.
            val valueInUSD = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue in USD: $valueInUSD")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "InterStistial"  // Format of the ad
            additionalParams["placement"] = "OverAll"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(Locale.US),
                valueInUSD,
                additionalParams
            )
        }
    }

    class SplashInterstitialLoadCallback (
        private val adManager: AdManager,
        private val callback: AdCallback
    ) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            // The ad is stored before the callback runs, so a caller that shows it from onLoaded
            // finds it set.
            adManager.splashInterstitialAd = interstitialAd
            callback.onLoaded(true)
            adManager.logMessage("else Splash onAdLoaded")
        }
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            adManager.logMessage(loadAdError.message)
            callback.onLoaded(false)
        }
    }

    class SplashPaidListener(private val adManager: AdManager): OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType
            // Same precondition as the regular listener: splashInterstitialAd must still be set,
            // and the splash dismiss callback nulls it.
            val adUnitId: String = adManager.splashInterstitialAd!!.adUnitId
            val responseInfo = adManager.splashInterstitialAd!!.responseInfo
            val adapterResponseInfo = responseInfo.loadedAdapterResponseInfo
            val adSourceName = adapterResponseInfo?.adSourceName
            val valueInUSD = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue in USD: $valueInUSD")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "InterStistial"  // Format of the ad
            additionalParams["placement"] = "OnboardingInter"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(Locale.US),
                valueInUSD,
                additionalParams
            )
        }
    }

    /**
     * nativeAd is nullable here, but it must be non-null by the time a paid event arrives.
     */
    class NativeAdPaidListener(private val activity: Activity, private val nativeAd: NativeAd?) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType
            val adUnitId: String = activity.getString(StringIds.admob_native_id1)
            val responseInfo = nativeAd!!.responseInfo
            val adapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
            val adSourceName = adapterResponseInfo?.adSourceName
            val valueInUSD = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue in USD: $valueInUSD")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "Native"  // Format of the ad
            additionalParams["placement"] = "List"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(Locale.US),
                valueInUSD,
                additionalParams
            )
        }
    }

    class NativeDialogPaidListener(private val activity: Activity, private val adManager: AdManager) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType
            val adUnitId: String = activity.getString(StringIds.admob_native_dialog)
            // Reads adManager.nativeAd at event time, so a newer native ad replacing it changes
            // which response is reported.
            val responseInfo = adManager.nativeAd!!.responseInfo
            val adapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
            val adSourceName = adapterResponseInfo?.adSourceName
            val valueInUSD = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue in USD: $valueInUSD")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "Native"  // Format of the ad
            additionalParams["placement"] = "List"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(Locale.US),
                valueInUSD,
                additionalParams
            )
        }
    }

    class SplashFullScreenCallback(
        private val adManager: AdManager,
        private val activity: Activity,
        private val callback: AdCallback?,
        private val resultCallback: ResultCallback
    ) : FullScreenContentCallback() {
        override fun onAdClicked() { if (callback != null) { callback.onResult(true) }; super.onAdClicked() }
        override fun onAdDismissedFullScreenContent() {
            Log.d("", "Ad was dismissed.")
            // Clears the re-entry flag, starts loading a regular interstitial, and only then drops
            // the splash ad and reports the result.
            BaseApplication.adReentryBlocked = false
            // callback is nullable in the constructor but must be non-null once the ad is
            // dismissed.
            adManager.loadInterstitial(activity, callback!!)
            adManager.splashInterstitialAd = null
            resultCallback.onResult(true)
            // Counts completed splash dismissals; failed shows do not count.
            interCounter++
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("", "Ad failed to show.")
            // Reports true even when showing fails, so the caller carries on as if the ad had been
            // seen.
            resultCallback.onResult(true)
        }
        /**
         * Cooldown start is stored in epoch seconds, and re-entry stays blocked while the ad is on
         * screen.
         */
        override fun onAdShowedFullScreenContent() { BaseApplication.cooldownStart = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()); BaseApplication.adReentryBlocked = true
            Log.d("", "Ad showed fullscreen content.") }
    }

    class InterstitialFullScreenCallback(
        private val resultCallback: ResultCallback,
        private val adManager: AdManager,
        private val activity: Activity,
        private val callback: AdCallback?
    ) : FullScreenContentCallback() {
        override fun onAdClicked() { if (callback != null) { callback.onResult(true) }; super.onAdClicked() }
        override fun onAdDismissedFullScreenContent() {
            Log.d("", "Ad was dismissed.")
            // Both show flags are reset on dismissal and on show failure, so a failed show never
            // leaves them off.
            canShowInter = true
            canShowAppOpen = true
            resultCallback.onResult(true)
            adManager.interstitialAd = null

            val component = (activity.application as BaseApplication).appContainer
            // Clears the stored start time, then resets AppUtility before the next interstitial
            // load begins.
            component?.preferences()?.remove2("start_time")

            AppUtility.getInstance().reload()
            AppUtility.getInstance().clear()

            // As in the splash callback, callback must be non-null here.
            adManager.loadInterstitial(activity, callback!!)
            BaseApplication.ignoreNextResume = false
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("", "Ad failed to show.")
            // Unlike dismissal, a show failure keeps the current ad and starts no reload.
            canShowInter = true
            canShowAppOpen = true
            resultCallback.onResult(true)
        }
        override fun onAdShowedFullScreenContent() { BaseApplication.cooldownStart = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()); BaseApplication.adReentryBlocked = true
            Log.d("", "Ad showed fullscreen content.") }
    }

}
