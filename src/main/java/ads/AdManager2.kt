/*
 * Loads one AdMob native ad at a time, keeps it in a single field, and inflates and fills a
 * screen-specific layout to show it inside a FrameLayout. loadNativeAd builds the request, and on
 * success onAdLoaded stores the ad before the caller's AdCallback hears true. showNativeAd then
 * reads that stored ad, so the store must come first. When showNativeAd finds no stored ad it
 * loads one with RetryLoadCallback, which calls showNativeAd again on success. Each shown ad gets
 * a NativeAdRevenueListener that forwards paid events to AppsFlyer, and the onboarding and dialog
 * helpers only pick the ad unit and layout key.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import fontFamily.AdCallback
import java.util.Currency
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdManager2 {

    /**
     * Holds the most recently loaded ad; each successful load overwrites it, and both showNativeAd
     * and the revenue listener read it through getNativeAd.
     */
    private var ad: NativeAd? = null

    // Network extras that request non-personalized ads
    private val extras = Bundle().apply {
        putString("npa", "1")
    }

    fun getNativeAd(): NativeAd? {
        return ad
    }

    // Inflates the native ad layout that belongs to the given screen type
    private fun createAdView(activity: Activity, screenName: String): NativeAdView {
        // Several keys share a layout: "native_samll_menu" and "native_small_style_list" both use
        // native_samll_menu, and "native_big" and "native_ad_list" both use native_ad_list. Any
        // key not listed falls back to native_small_button_start.
        val resId = when (screenName) {
            "native_big_CTA" -> R.layout.native_big_cta
            "native_small_button_start" -> R.layout.native_small_button_start
            "native_big" -> R.layout.native_ad_list
            "popup_ads" -> R.layout.old_native_ads2
            "native_samll_menu" -> R.layout.native_samll_menu
            "native_small_style_list" -> R.layout.native_samll_menu
            "native_ad_exit" -> R.layout.native_ad_exit
            "native_ad_list" -> R.layout.native_ad_list
            "native_ad_onboarding" -> R.layout.native_ad_onboarding
            else -> R.layout.native_small_button_start
        }

        // Inflated with no parent so the caller can add it to its FrameLayout; the cast throws
        // ClassCastException unless the layout's root is a NativeAdView.
        return activity.layoutInflater.inflate(resId, null) as NativeAdView
    }

    private fun onAdLoaded(adId: String, screenName: String, callback: AdCallback?, ad: NativeAd) {
        // Stored before the callback fires, because callbacks such as the one in
        // showOnboardingNativeAd call showNativeAd, which reads this field.
        this.ad = ad

        logMessage("------------------------------------------- line 69")
        logMessage("Native Ad loaded for adUnitId: $adId")
        logMessage("Native Ad loaded on screen: $screenName")
        callback?.onLoaded(true)
    }

    private fun logMessage(message: String) {
        Log.e("NativeAdManager", message)
    }

    private fun populateAdView(
        ad: NativeAd,
        adView: NativeAdView,
        hasMediaLinear: Boolean,
        screenName: String?
    ) {

        // Each asset view is looked up by id and registered on adView. The headline and body casts
        // are not wrapped in try, so they throw if a layout lacks those ids.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        (adView.headlineView as TextView).text = ad.headline

        adView.bodyView = adView.findViewById(R.id.ad_body)
        (adView.bodyView as TextView).text = ad.body

        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        (adView.callToActionView as TextView?)!!.text = this.ad?.callToAction

        adView.starRatingView = adView.findViewById(R.id.ad_stars)

        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

        adView.imageView = adView.findViewById<View>(R.id.imgbox) as ImageView

        // With media off the static image is hidden. With media on it is made visible only for
        // "native_big_CTA" and "native_big", and other layouts keep their inflated visibility.
        if (!hasMediaLinear) {
            adView.imageView?.visibility = View.GONE
        } else if (screenName == "native_big_CTA" || screenName == "native_big") {
            adView.imageView?.visibility = View.VISIBLE
        }

        // A layout without imgboxvideo makes mediaView null, so the visibility write throws and
        // the catch skips the rest of the media setup. With media on but no mediaContent, the view
        // keeps its inflated visibility.
        try {
            val mediaView = adView.findViewById<MediaView>(R.id.imgboxvideo)
            adView.mediaView = mediaView
            adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

            if (!hasMediaLinear) {
                mediaView.visibility = View.GONE
            } else {
                val mediaContent = ad.mediaContent
                if (mediaContent != null) {
                    mediaView.visibility = View.VISIBLE
                    mediaView.setMediaContent(mediaContent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val iconView = adView.findViewById<ImageView>(R.id.img_icon)
        adView.iconView = iconView
        val icon = ad.icon
        if (icon != null) {
            iconView.setImageDrawable(icon.drawable)
            iconView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the surrounding layout does
            // not shift when an ad has no icon.
            iconView.visibility = View.INVISIBLE
        }

        // Each rating and advertiser step has its own try. A layout missing ad_stars or
        // ad_advertiser makes the !! throw, which only prints a stack trace, and the remaining
        // steps still run.
        if (ad.starRating == null) {
            try {
                adView.starRatingView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                adView.starRatingView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                (adView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
                adView.starRatingView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        if (ad.advertiser == null) {
            try {
                adView.advertiserView!!.visibility = View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                adView.advertiserView!!.visibility = View.GONE
                (adView.advertiserView as TextView).text = ad.advertiser
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Called last, after every asset view is registered on adView, so the SDK binds the ad to
        // the views set above.
        adView.setNativeAd(ad)
    }

    fun loadNativeAd(
        activity: Activity,
        screenName: String,
        adUnitId: String,
        isFullSize: Boolean,
        callback: AdCallback?
    ) {
        // Both early returns report false: the SDK is not initialized, or the request is skipped
        // for a pro user.
        if (!BaseApplication.isSDKInitialized()) {
            logMessage("SDK Not Initialized.")
            callback?.onLoaded(false)
            return
        }

        // Both !! throw if the application's container or its prefs manager is missing, and the
        // cast requires the Application to be a BaseApplication.
        val appContainer =
            (activity.application as BaseApplication).appContainer!!
        val prefsManager = appContainer.prefsManager!!

        // Pro users are skipped only for requests with isFullSize true. showOnboardingNativeAd
        // passes true, while the reload in showNativeAd passes false and so still loads for them.
        if (prefsManager.isProUser && isFullSize) {
            logMessage("premium user")
            callback?.onLoaded(false)
            return
        }

        val builder = AdLoader.Builder(activity, adUnitId)

        // On success the SDK hands over the ad, which onAdLoaded stores before reporting true; on
        // failure the listener below reports false instead.
        builder.forNativeAd { nativeAd ->
            onAdLoaded(adUnitId, screenName, callback, nativeAd)
        }

        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                logMessage("Failed to load native ad for $adUnitId: $loadAdError")
                callback?.onLoaded(false)
            }
        }).build()

        // AdManager.personalizedAds picks the request: either a plain AdRequest, or one carrying
        // the npa extras bundle for the AdMob adapter. loadAd returns at once, so the logs below
        // run before any result arrives.
        if (AdManager.personalizedAds) {

            adLoader.loadAd(AdRequest.Builder().build())
            logMessage("------------------------------------------- line 82")
            logMessage("Requesting Personalized native Ad for $adUnitId")
            logMessage("Native Ad loaded on screen: $screenName")
        } else {
            adLoader.loadAd(
                AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    .build()
            )
            logMessage("------------------------------------------- line 91")
            logMessage("Requesting Non-Personalized native Ad for $adUnitId")
            logMessage("Native Ad loaded on screen: $screenName")
        }
    }

    fun showNativeAd(
        activity: Activity,
        screenName: String,
        adId: String,
        frameLayout: FrameLayout,
        screenType: String,
        hasMedia: Boolean
    ) {
        if (!BaseApplication.isSDKInitialized()) {
            logMessage("SDK Not Initialized.")
            return
        }

        // Runs on the main dispatcher because it inflates views and changes frameLayout; the scope
        // is created per call and is not tied to the activity's lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            val ad = getNativeAd()
            // With no stored ad, the else branch loads one, and RetryLoadCallback calls this
            // method again on success, when getNativeAd is no longer null. A failed load ends the
            // chain without showing anything.
            if (ad != null) {
                val adView = createAdView(activity, screenType)
                populateAdView(ad, adView, hasMedia, screenType)
                // Old content is cleared first, so repeated calls leave only one ad view in the
                // container.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)

                // The revenue listener is attached when the ad is shown, not when it is loaded.
                getNativeAd()!!.setOnPaidEventListener(
                    NativeAdRevenueListener(
                        adId,
                        this@AdManager2, screenName
                    )
                )
            } else {
                logMessage("No native ad available for adUnitId: $adId. Loading...")
                // Load an ad first, then show it once loading succeeded
                loadNativeAd(
                    activity, screenName, adId, false,
                    RetryLoadCallback(
                        activity, screenName, adId,
                        frameLayout, screenType, hasMedia
                    )
                )
            }
        }
    }

    /**
     * Loads an ad of [adId] and shows it in [frameLayout] with the [fromScreenValue] layout. Once it
     * shows, [text] (the loading label) is hidden; when no ad comes, [loading] (the ad's card) is.
     */
    fun showOnboardingNativeAd(
        activity: Activity,
        adId: String,
        frameLayout: FrameLayout,
        loading: View,
        text: View?,
        fromScreenValue: String,
        screenName: String = fromScreenValue
    ) {
        // Always requests a fresh ad with isFullSize true, even if one is already stored. Pro
        // users therefore get false, and only the loading view is hidden.
        loadNativeAd(activity, screenName, adId, true, object : AdCallback {
            override fun onLoaded(loaded: Boolean?) {
                if (loaded == true) {
                    text?.visibility = View.GONE
                    showNativeAd(activity, screenName, adId, frameLayout, fromScreenValue, true)
                } else {
                    loading.visibility = View.GONE
                }
            }
        })
    }

    // The onboarding slides name the screen by their own text.
    fun showOnboardingNativeAdAlt(
        activity: Activity,
        adText: String,
        frameLayout: FrameLayout,
        cardView: View,
        ctaButton: View,
        adPlacement: String
    ) {
        // Uses the native_ad_unit_id string as the unit. adPlacement becomes the layout key,
        // adText the screen name, and ctaButton the view hidden once the ad loads.
        showOnboardingNativeAd(
            activity, activity.getString(R.string.native_ad_unit_id),
            frameLayout, cardView, ctaButton, adPlacement, adText
        )
    }

    // The native ad of the save, share and exit dialogs.
    fun showNativeAdDialog(activity: Activity, frameLayout: FrameLayout, cardView: View) {
        // Passes null for the label, so nothing extra is hidden on success and only the card is
        // hidden on failure; the screen name defaults to "native_ad_exit".
        showOnboardingNativeAd(
            activity, activity.getString(R.string.admob_native_dialog),
            frameLayout, cardView, null, "native_ad_exit"
        )
    }

    /**
     * Captures the arguments of one showNativeAd call so that call can be replayed once the load
     * succeeds. onResult is unused, and a false or null result does nothing.
     */
    private inner class RetryLoadCallback(
        private val activity: Activity,
        private val screenName: String,
        private val adId: String,
        private val frameLayout: FrameLayout,
        private val screenType: String,
        private val hasMedia: Boolean
    ) : AdCallback {
        override fun onResult(status: Boolean) {}

        override fun onLoaded(result: Boolean?) {
            if (result == true) {
                showNativeAd(
                    activity,
                    screenName,
                    adId,
                    frameLayout,
                    screenType,
                    hasMedia
                )
            }
        }
    }

    /**
     * Sends each paid event of a shown native ad to AppsFlyer, tagged with the ad unit and the
     * screen name given at show time.
     */
    private class NativeAdRevenueListener(
        private val adUnitId: String,
        private val manager: AdManager2,
        private val screenName: String
    ) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val revenueInMicros = adValue.valueMicros
            val currencyCode = adValue.currencyCode
            val precisionType = adValue.precisionType
            val ad = manager.getNativeAd()

            // This !! and the one on adSourceName below both throw if the manager holds no ad or
            // the response names no adapter source.
            val adSourceName = ad!!.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            // Converts micros to whole units, so 1,500,000 micros becomes 1.5. The amount is
            // reported in the ad's own currency via Currency.getInstance(currencyCode), and
            // currencyCode also goes into params.
            val revenue = revenueInMicros / 1000000.0

            Log.e("TAG", "Revenue: $revenue $currencyCode")

            val params = HashMap<String, String>()
            params["country"] = currencyCode
            params["ad_unit"] = adUnitId
            params["ad_type"] = "Native"
            // placement is the screenName passed to showNativeAd, not the layout key.
            params["placement"] = screenName

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(currencyCode),
                revenue,
                params
            )
        }
    }
}
