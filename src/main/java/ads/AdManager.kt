package ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.AdSessionTracker
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.appsflyer.adrevenue.AppsFlyerAdRevenue
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import fontFamily.AdCallback
import fontFamily.ResultCallback
import fontFamily.RewardCallback
import java.util.Currency
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.StringIds

/**
 * Each instance keeps its own cached ads and banner views. The companion members (the two flags,
 * adLoader, interCounter and personalizedAds) are process-wide, so a second instance shares them
 * and can overwrite them. mContext only seeds the context field, and every public method takes its
 * own Activity instead.
 */
class AdManager(mContext: Context) {


    private var context: Context? = mContext
    private var bannerRequest: AdRequest? = null
    /**
     * Written by loadInterstitial and loadSplashInterstitial in their non-personalized branches
     * and read with !! by loadSplashInterstitialAd, so it has to be assigned before that read.
     * Both writers build it the same way from the extrasBundle current at that moment.
     */
    var interstitialRequest: AdRequest? = null
    /**
     * Banner owned by loadBannerBigAd; each call to that method replaces it, and destroyBannerAd
     * destroys and forgets it.
     */
    private var bannerAdView: AdView? = null
    /**
     * Banner owned by loadBannerAd; destroyBannerAd leaves this view alone.
     */
    private var fixedBannerAdView: AdView? = null
    /**
     * While this is set, loadFirstNativeAd requests nothing; clearNativeAds drops it.
     */
    private var nativeAdFirst: NativeAd? = null
    /**
     * While this is set, loadSecondNativeAd requests nothing; clearNativeAds drops it.
     */
    private var nativeAdSecond: NativeAd? = null
    /**
     * Latest native ad, set by loadSmallNativeAd2 or populateNativeAd. showNativeAd renders it and
     * then asks loadSmallNativeAd2 for the next one, which overwrites it.
     */
    private var nativeAd: NativeAd? = null
    /**
     * While non-null, loadInterstitial answers true at once without sending a request.
     * showInterstitial clears it right after calling show.
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * Set by SplashInterstitialLoadCallback and cleared by showSplashInterstitial as soon as its
     * ad is on screen.
     */
    private var splashInterstitialAd: InterstitialAd? = null
    /**
     * Set and cleared through setRewardedAd from the load callbacks and from the dismissal handler
     * in showRewardedAd; non-null makes loadRewardedAd answer true at once.
     */
    private var rewardedAd: RewardedAd? = null
    /**
     * Network extras for requests built while personalizedAds is false. init puts "npa" = "1" in
     * it. The banner loaders replace it with a fresh bundle, so any later reader gets whatever
     * bundle the last banner call left behind.
     */
    private var extrasBundle: Bundle? = null
    private var initAttempts = 0

    /**
     * Every message, routine or failure, goes out at error level under the single tag
     * "MyAdsUtill", so filtering by that tag shows the whole trace.
     */
    fun log(message: String) {
        Log.e("MyAdsUtill", message)
    }


    /**
     * personalizedAds lives in the companion, so constructing any AdManager resets it for all
     * instances from BaseApplication.appOpenAllowed.
     */
    init {
        log("Initing Mobile Ads SDK...")
        extrasBundle = Bundle()
        extrasBundle?.putString("npa", "1")
        personalizedAds = BaseApplication.appOpenAllowed
        initAttempts = 3
    }

    companion object {
        /**
         * The observable delegates only log each change; they neither veto nor react to a new
         * value.
         */
        private val canShowAppOpenProp = Delegates.observable(true) { _, oldValue, newValue ->
            Log.e("AppOpenAdManager", "canShowAppOpen changed from $oldValue to $newValue")
        }
        private val canShowInterProp = Delegates.observable(true) { _, oldValue, newValue ->
            Log.e("AppOpenAdManager", "canShowInter changed from $oldValue to $newValue")
        }
        /**
         * Set false together with canShowInter when an interstitial or rewarded ad is shown, and
         * set true on dismissal, on failure and on the no-ad paths.
         */
        var canShowAppOpen by canShowAppOpenProp
        /**
         * showInterstitial reads this first; while it is false, that method answers true and shows
         * nothing.
         */
        var canShowInter by canShowInterProp
        /**
         * Assigned by loadNativeAd, loadFirstNativeAd and loadSecondNativeAd, so it holds the
         * loader from the latest of those calls; loadSmallNativeAd2 uses a local loader instead.
         * Reading it before any of those calls throws, because it is lateinit.
         */
        lateinit var adLoader: AdLoader
        /**
         * Incremented by SplashFullScreenCallback each time a splash ad it handles is dismissed.
         */
        var interCounter = 0

        /**
         * true means plain requests, false means requests that carry extrasBundle. It is set in
         * init, and the banner loaders may set it from the "ConsentValue" activity preference,
         * which defaults to true.
         */
        var personalizedAds = true
            private set

    }

    /**
     * The launch is dispatched to the main thread, so initSdk returns before SdkInitializer runs;
     * SdkInitializer decides when initComplete is invoked.
     */
    fun initSdk(context: Context, initComplete: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            SdkInitializer(context, initComplete).invokeWithScope()
        }
    }

    // The consent SDK (UMP) is not served, so no consent form can be shown: the outcome is false.
    fun requestConsent(activity: Activity, callback: AdCallback) {
        callback.onLoaded(false)
    }

    /**
     * adLoaded hears false for a pro user or an uninitialized SDK, and true at once if an
     * interstitial is already cached; otherwise the answer is left to the launched loader. Both
     * branches launch on the main dispatcher, so the request starts after this method returns and
     * the log line after each launch prints first. An exception is only logged, so adLoaded is not
     * called on that path.
     */
    fun loadInterstitial(context: Activity, adLoaded: AdCallback) {
        try {
            val application = context.application as BaseApplication
            // A null appContainer or prefsManager throws here and lands in the catch below.
            val prfs = application.appContainer!!.prefsManager
            val isPro = prfs?.isProUser!!
            if (isPro || !BaseApplication.isSDKInitialized()) {
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                adLoaded.onLoaded(false)
                return
            }
            if (interstitialAd != null) {
                adLoaded.onLoaded(true)
                return
            }

            // Only the personalized branch uses this plain request; the other branch builds
            // interstitialRequest from extrasBundle.
            val adRequest = AdRequest.Builder().build()
            if (personalizedAds) {
                CoroutineScope(Dispatchers.Main).launch {
                    InterstitialLoader(context, adRequest, this@AdManager, adLoaded).invokeWithScope()
                }
                log("Requesting Personlized Ads")
            } else {
                // Assigned before SecondInterstitialLoader is launched; that loader is handed this
                // AdManager rather than a request.
                interstitialRequest = AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, extrasBundle
                ).build()
                CoroutineScope(Dispatchers.Main).launch {
                    SecondInterstitialLoader(context, this@AdManager, adLoaded).invokeWithScope()
                }
                log("Requesting Non Personlized Ads")
            }
        } catch (ex: Exception) {
            log("Unable to Show Inter due to an Exception: in Load Inter: $ex")
        }
    }

    /**
     * Same gate as loadInterstitial, but for the splash slot: the cached check is on
     * splashInterstitialAd, and the load goes through loadInterstitialAd or
     * loadSplashInterstitialAd instead of the loader classes. Here too an exception is only logged
     * and adLoaded is not called.
     */
    fun loadSplashInterstitial(context: Activity, adLoaded: AdCallback) {
        try {
            val application = context.application as BaseApplication
            val prfs = application.appContainer!!.prefsManager
            val isPro = prfs?.isProUser!!
            if (isPro || !BaseApplication.isSDKInitialized()) {
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                adLoaded.onLoaded(false)
                return
            }
            if (splashInterstitialAd != null) {
                adLoaded.onLoaded(true)
                return
            }

            val adRequest = AdRequest.Builder().build()
            if (personalizedAds) {
                CoroutineScope(Dispatchers.Main).launch {
                    loadInterstitialAd(context, adRequest, this@AdManager, adLoaded)
                }
                log("Splash  Requesting Personlized Ads")
            } else {
                // Has to be set before the launch, because loadSplashInterstitialAd reads this
                // field with !! when the launched block runs.
                interstitialRequest = AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java, extrasBundle
                ).build()
                CoroutineScope(Dispatchers.Main).launch {
                    loadSplashInterstitialAd(context, this@AdManager, adLoaded)
                }
                log("Requesting Non Personlized Ads")
            }
        } catch (ex: Exception) {
            log("Unable to Show Inter due to an Exception: in Load Inter: $ex")
        }
    }

    /**
     * Builds a new AdView inside layout on every call and loads it. callback hears false for a pro
     * user or an uninitialized SDK, then true or false from the load, and false again if the ad is
     * clicked. direction is added under the "collapsible" extra only when useCollapsible is true
     * and this method builds a new bundle.
     */
    fun loadBannerBigAd(
        layout: FrameLayout,
        context: Activity,
        adSize: AdSize,
        callback: AdCallback?,
        from: String,
        useCollapsible: Boolean,
        direction: String
    ) {
        // "txt" and "popup" both use big_banner_ad_unit_id; any other from uses banner_ad_unit_id.
        val adUnitId = if (from == "txt") {
            context.getString(R.string.big_banner_ad_unit_id)
        } else if (from == "popup") {
            context.getString(R.string.big_banner_ad_unit_id)
        } else {
            context.getString(R.string.banner_ad_unit_id)
        }
        val application = context.application as BaseApplication
        val prfs = application.appContainer!!.prefsManager
        val isPro = prfs?.isProUser!!
        if (isPro) {
            callback?.onLoaded(false)
            return
        }

        // This SDK check does not return; the else keeps the rest of the method from running.
        if (!BaseApplication.isSDKInitialized()) {
            callback?.onLoaded(false)
            log("SDK Not Initialized.")
        } else {
            try {
                // The old view is detached from its parent and destroyed before the new view is
                // added below.
                if (bannerAdView != null) {
                    (bannerAdView!!.parent as? ViewGroup)?.removeView(bannerAdView)
                    bannerAdView!!.destroy()
                }
                // The view goes into layout before the request is sent, so layout holds the view
                // even when the load fails.
                bannerAdView = AdView(context)
                bannerAdView!!.adSize = adSize
                bannerAdView!!.adUnitId = adUnitId
                layout.addView(bannerAdView)

                if (personalizedAds) {
                    // This replaces the shared extrasBundle, so every later reader in this class
                    // gets this bundle, whose only possible entry is "collapsible".
                    extrasBundle = Bundle()
                    if (useCollapsible) {
                        extrasBundle!!.putString("collapsible", direction)
                    }
                    bannerRequest = AdRequest.Builder().addNetworkExtrasBundle(
                        AdMobAdapter::class.java, extrasBundle
                    ).build()
                } else {
                    if (extrasBundle == null) {
                        extrasBundle = Bundle()
                        if (useCollapsible) {
                            extrasBundle!!.putString("collapsible", direction)
                        }
                        personalizedAds =
                            context.getPreferences(Context.MODE_PRIVATE).getBoolean(
                                "ConsentValue", true
                            )

                    }
                    bannerRequest = AdRequest.Builder().addNetworkExtrasBundle(
                        AdMobAdapter::class.java, extrasBundle
                    ).build()
                    log("Requesting Non Personlized Banner Ads")
                }
                // bannerRequest is shared with loadBannerAd and is rebuilt just above before each
                // use.
                bannerAdView!!.loadAd(bannerRequest!!)
                log("Requesting Banner Ad")


                bannerAdView!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        if (callback != null) {
                            log("CallFixedbannershowfirst")
                            callback.onLoaded(true)
                        }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        callback?.onLoaded(false)
                        log("$adError")
                        log("Banner ad: not working yet")
                    }

                    // A click empties layout and reports false, so a callback that already heard
                    // true from onAdLoaded hears false afterwards.
                    override fun onAdClicked() {
                        if (layout != null) {
                            layout.removeAllViews()
                            if (callback != null) {
                                callback.onLoaded(false)
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                log("Unable to AdBannerToLayout with Error:$e")
            }


        }
    }

    /**
     * Only the big banner is destroyed and forgotten, and the view is not taken out of its parent
     * here; fixedBannerAdView stays as it is.
     */
    fun destroyBannerAd() {
        if (bannerAdView != null) {
            bannerAdView!!.destroy()
            bannerAdView = null
        }
    }

    /**
     * Follows the same flow as loadBannerBigAd but for fixedBannerAdView, with one unit id for
     * every value of from and no collapsible option. A click likewise empties layout and reports
     * false.
     */
    fun loadBannerAd(layout: FrameLayout, context: Activity, adSize: AdSize, callback: AdCallback?, from: String) {
        // All three branches resolve to R.string.fixeadap.
        val adUnitId = if (from == "txt") {
            context.getString(R.string.fixeadap)
        } else if (from == "popup") {
            context.getString(R.string.fixeadap)
        } else {
            context.getString(R.string.fixeadap)
        }
        val application = context.application as BaseApplication
        val prfs = application.appContainer!!.prefsManager
        val isPro = prfs?.isProUser!!
        if (isPro) {
            callback?.onLoaded(false)
            return
        }

        if (!BaseApplication.isSDKInitialized()) {
            callback?.onLoaded(false)
            log("SDK Not Initialized.")
        } else {
            try {
                if (fixedBannerAdView != null) {
                    fixedBannerAdView!!.destroy()
                }
                fixedBannerAdView = AdView(context)
                fixedBannerAdView!!.adSize = adSize
                fixedBannerAdView!!.adUnitId = adUnitId
                layout.addView(fixedBannerAdView)

                if (personalizedAds) {
                    // Like the big banner, this puts a fresh empty bundle into the shared
                    // extrasBundle and sends it as the extras.
                    extrasBundle = Bundle()
                    bannerRequest = AdRequest.Builder().addNetworkExtrasBundle(
                        AdMobAdapter::class.java, extrasBundle
                    ).build()
                } else {
                    if (extrasBundle == null) {
                        extrasBundle = Bundle()
                        personalizedAds =
                            context.getPreferences(Context.MODE_PRIVATE).getBoolean(
                                "ConsentValue", true
                            )
                        extrasBundle!!.putString("npa", "1")
                    }
                    bannerRequest = AdRequest.Builder().addNetworkExtrasBundle(
                        AdMobAdapter::class.java, extrasBundle
                    ).build()
                    log("Requesting Non Personlized Banner Ads")
                }
                fixedBannerAdView!!.loadAd(bannerRequest!!)
                log("Requesting Banner Ad")


                fixedBannerAdView!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        if (callback != null) {
                            log("CallFixedbannershowfirst")
                            callback.onLoaded(true)
                        }
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        callback?.onLoaded(false)
                        log("$adError")
                        log("Banner ad: not working yet")
                    }

                    override fun onAdClicked() {
                        if (layout != null) {
                            layout.removeAllViews()
                            if (callback != null) {
                                callback.onLoaded(false)
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                log("Unable to AdBannerToLayout with Error:$e")
            }


        }
    }

    /**
     * Loads one native ad and renders it straight into frameLayout through populateNativeAd when
     * it arrives. isPro is a switch, not the user's status: a pro user is skipped only when it is
     * true, so passing false loads an ad even for a pro user. The SDK check comes first and
     * answers false, and the request is always plain whatever personalizedAds says.
     */
    fun loadNativeAd(
        mActivity: Activity,
        isPro: Boolean,
        SCREEN_TYPE: String,
        frameLayout: FrameLayout,
        isSizeMedium: Boolean,
        callback: AdCallback?
    ) {
        if (!BaseApplication.isSDKInitialized()) {
            callback?.onLoaded(false)
            log("SDK Not Initialized.")
            return
        }
        try {


            val application = mActivity.application as BaseApplication
            val prfs = application.appContainer!!.prefsManager
            val proUser = prfs?.isProUser!!
            if (proUser && isPro) {
                callback?.onLoaded(false)
                return
            }
            // Uses native_ad_unit_id, a different unit from loadSmallNativeAd2 and the list
            // loaders.
            val adUnitId = mActivity.getString(R.string.native_ad_unit_id)
            val builder = AdLoader.Builder(mActivity, adUnitId)

            builder.forNativeAd {
                // populateNativeAd also stores the ad in nativeAd and reports true to callback.
                populateNativeAd(SCREEN_TYPE, mActivity, isSizeMedium, frameLayout, callback, it)
            }


            // Overwrites the shared companion adLoader; load failures are handled by
            // NativeAdListener.
            adLoader =
                builder.withAdListener(NativeAdListener(callback, this)).build()
            adLoader.loadAd(AdRequest.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onLoaded(false)
            log("Unable to LoadSmallNative with Error:$e")
        }
    }

    /**
     * Renders the cached nativeAd into frameLayout and then requests a replacement through
     * loadSmallNativeAd2 with a no-op callback. With nothing cached it only requests one, so that
     * call shows nothing and leaves an ad for a later call if the load succeeds. Rendering runs in
     * a block launched on the main dispatcher after this method returns, so the outer try covers
     * only the pro check before the launch.
     */
    fun showNativeAd(
        mActivity: Activity,
        SCREEN_TYPE: String,
        frameLayout: FrameLayout,
        isPro: Boolean,
        isSizeMedium: Boolean
    ) {
        if (!BaseApplication.isSDKInitialized()) {
            log("SDK Not Initialized.")
            return
        }
            try {

                val application = mActivity.application as BaseApplication
                val prfs = application.appContainer!!.prefsManager!!
                val proUser = prfs.isProUser
                if (proUser && isPro) {
                    return
                }

                CoroutineScope(Dispatchers.Main).launch {
                    if (nativeAd != null) {

                        // SCREEN_TYPE selects the layout. This chain knows "native_ad_exit" but
                        // not "native_ad_assets", and any unknown value gets
                        // custom_medium_ad_yes_start_layout. Each layout needs ad_app_icon as an
                        // ImageView and ad_headline, ad_body and ad_call_to_action as TextViews,
                        // or a cast below throws.
                        val adView = if (SCREEN_TYPE == "popup_ads") {
                            mActivity.layoutInflater
                                .inflate(R.layout.custom_popup_layout, null) as NativeAdView
                        } else
                        if (SCREEN_TYPE == "native_small_style_list") {
                            mActivity.layoutInflater
                                .inflate(R.layout.custom_medium_ad_1, null) as NativeAdView
                        } else
                        if (SCREEN_TYPE == "native_ad_list") {
                            mActivity.layoutInflater
                                .inflate(R.layout.custom_hard_ad_1, null) as NativeAdView
                        } else
                        if (SCREEN_TYPE == "native_ad_exit") {
                            mActivity.layoutInflater
                                .inflate(R.layout.custom_exit_dialog, null) as NativeAdView
                        } else
                        if (SCREEN_TYPE == "native_big") {
                            mActivity.layoutInflater
                                .inflate(R.layout.custom_hard_ad_1, null) as NativeAdView
                        } else
                        if (SCREEN_TYPE == "native_big_CTA") {
                            mActivity.layoutInflater
                                .inflate(
                                    R.layout.custom_hard_ad_yes_start_layout,
                                    null
                                ) as NativeAdView
                        } else
                        if (SCREEN_TYPE == "native_samll_menu") {
                            mActivity.layoutInflater
                                .inflate(R.layout.custom_medium_ad_1, null) as NativeAdView
                        } else
                        if (SCREEN_TYPE == "native_small_button_start") {
                            mActivity.layoutInflater
                                .inflate(
                                    R.layout.custom_medium_ad_yes_start_layout,
                                    null
                                ) as NativeAdView
                        } else {
                            mActivity.layoutInflater
                                .inflate(
                                    R.layout.custom_medium_ad_yes_start_layout,
                                    null
                                ) as NativeAdView
                        }

                        val imageView = adView.findViewById<View>(R.id.ad_app_icon) as ImageView
                        adView.imageView = imageView
                        // When isSizeMedium is false the image view is hidden. When it is true the
                        // view is made visible only for native_big and native_big_CTA; other
                        // layouts keep their inflated visibility.
                        if (!isSizeMedium) {
                            if (adView.imageView != null)
                                adView.imageView!!.visibility = View.GONE
                        } else {
                            if (SCREEN_TYPE == "native_big" || SCREEN_TYPE == "native_big_CTA") {
                                if (adView.imageView != null)
                                    adView.imageView!!.visibility = View.VISIBLE
                            }
                        }

                        // An empty images list throws here and is caught, so the image view stays
                        // unset and the render goes on.
                        try {
                            val icon = nativeAd?.images
                            imageView.setImageDrawable(icon!!.get(0)!!.drawable)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        // A layout without ad_media fails the MediaView cast, and the catch skips
                        // only the media setup.
                        try {
                            val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
                            adView.mediaView = mediaView
                            if (adView.mediaView != null)
                                adView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)

                            if (!isSizeMedium) {
                                if (adView.mediaView != null)
                                    adView.mediaView!!.visibility = View.INVISIBLE
                            } else {
                                if (nativeAd?.mediaContent != null) {
                                    if (adView.mediaView != null)
                                        adView.mediaView!!.visibility = View.INVISIBLE
                                    if (adView.mediaView != null)
                                        adView.mediaView!!.mediaContent = nativeAd!!.mediaContent
                                }
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }


                        // These asset views are assigned before setNativeAd below, which binds the
                        // ad to the views assigned at that point.
                        adView.headlineView = adView.findViewById(R.id.ad_headline)
                        adView.iconView = adView.findViewById(R.id.ad_icon)
                        adView.starRatingView = adView.findViewById(R.id.ad_rating)
                        adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                        adView.bodyView = adView.findViewById(R.id.ad_body)
                        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

                        (adView.bodyView as TextView).text = nativeAd?.body
                        (adView.headlineView as TextView).text = nativeAd?.headline
                        (adView.headlineView as TextView).text = nativeAd?.headline

                        (adView.callToActionView as TextView).text = nativeAd?.callToAction

                        // With no icon the view becomes INVISIBLE rather than GONE, so it keeps
                        // its space in the layout.
                        if (nativeAd?.icon == null) {
                            try {
                                adView.iconView!!.visibility = View.INVISIBLE
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            try {
                                (adView.iconView as ImageView).setImageDrawable(nativeAd!!.icon!!.drawable)
                                adView.iconView!!.visibility = View.VISIBLE
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                        if (nativeAd?.starRating == null) {
                            try {
                                adView.starRatingView!!.visibility = View.GONE
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            try {
                                adView.starRatingView!!.visibility = View.GONE
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                            try {
                                (adView.starRatingView as RatingBar).rating =
                                    nativeAd!!.starRating!!.toFloat()
                                adView.starRatingView!!.visibility = View.GONE
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                        if (nativeAd!!.advertiser == null) {
                            try {
                                adView.advertiserView!!.visibility = View.GONE
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            try {
                                adView.advertiserView!!.visibility = View.GONE
                                (adView.advertiserView as TextView).text = nativeAd!!.advertiser
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }

                        // frameLayout is emptied before the new view goes in, so repeated calls
                        // leave only one ad view.
                        adView.setNativeAd(nativeAd!!)
                        frameLayout.removeAllViews()
                        frameLayout.addView(adView)

                        // Revenue is reported in whole currency units as valueMicros / 1,000,000,
                        // so 2,500 micros becomes 0.0025, in adValue.currencyCode, which is also
                        // sent under the "country" key.
                        val shownNativeAd = nativeAd!!
                        // The listener uses shownNativeAd, captured above, because the
                        // loadSmallNativeAd2 call below replaces nativeAd while this ad can still
                        // raise paid events.
                        shownNativeAd.setOnPaidEventListener { adValue ->
                            val loadedAdapterResponseInfo =
                                shownNativeAd.responseInfo?.loadedAdapterResponseInfo
                            val adSourceName = loadedAdapterResponseInfo?.adSourceName

                            val valueMicros = adValue.valueMicros
                            val currencyCode = adValue.currencyCode
                            val precisionType = adValue.precisionType
                            val adUnitId = shownNativeAd.responseInfo?.let { responseInfo ->
                                responseInfo.adUnitId
                            }
                            val additionalParamsMap = HashMap<String, String>()
                            additionalParamsMap["country"] = currencyCode
                            // When responseInfo is null, adUnitId is null and this entry becomes
                            // the text "null".
                            additionalParamsMap["ad_unit"] = adUnitId.toString()
                            additionalParamsMap["ad_type"] = "NativeNormal"
                            additionalParamsMap["placement"] = "OverAll"

                            AppsFlyerAdRevenue.logAdRevenue(
                                adSourceName,
                                MediationNetwork.googleadmob,
                                Currency.getInstance(currencyCode),
                                valueMicros / 1000000.0,
                                additionalParamsMap
                            )
                        }

                        try {
                            // The refill passes isPro on as the same switch; the no-op callback
                            // discards its result.
                            loadSmallNativeAd2(mActivity, isPro, object : AdCallback {
                                override fun onLoaded(value: Boolean) {
                                }
                            })
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    } else {
                        // Nothing was cached, so nothing is drawn on this call; the load fills
                        // nativeAd for the next call.
                        loadSmallNativeAd2(mActivity, isPro, object : AdCallback {
                            override fun onLoaded(value: Boolean) {
                            }
                        })
                    }


                }


            } catch (e: Exception) {
                e.printStackTrace()
                log("Unable to showSmallNative with Error:$e")
            }

    }

    /**
     * Renders a native ad supplied by the caller, with the same steps as showNativeAd but
     * synchronously, with no SDK or pro check, and without storing the ad in any field. Its layout
     * chain has neither "native_ad_exit" nor "native_ad_assets", so both fall to
     * custom_medium_ad_yes_start_layout. Any failure is only logged; a throw before removeAllViews
     * leaves frameLayout as it was.
     */
    fun showSmallNative(
        mActivity: Activity,
        adToInsert: NativeAd,
        SCREEN_TYPE: String,
        frameLayout: FrameLayout,
        isSizeMedium: Boolean
    ) {
        try {
            val adView = if (SCREEN_TYPE == "popup_ads") {
                mActivity.layoutInflater
                    .inflate(R.layout.custom_popup_layout, null) as NativeAdView
            } else
            if (SCREEN_TYPE == "native_small_style_list") {
                mActivity.layoutInflater
                    .inflate(R.layout.custom_medium_ad_1, null) as NativeAdView
            } else
            if (SCREEN_TYPE == "native_ad_list") {
                mActivity.layoutInflater
                    .inflate(R.layout.custom_hard_ad_1, null) as NativeAdView
            } else
            if (SCREEN_TYPE == "native_big") {
                mActivity.layoutInflater
                    .inflate(R.layout.custom_hard_ad_1, null) as NativeAdView
            } else
            if (SCREEN_TYPE == "native_big_CTA") {
                mActivity.layoutInflater
                    .inflate(
                        R.layout.custom_hard_ad_yes_start_layout,
                        null
                    ) as NativeAdView
            } else
            if (SCREEN_TYPE == "native_samll_menu") {
                mActivity.layoutInflater
                    .inflate(R.layout.custom_medium_ad_1, null) as NativeAdView
            } else
            if (SCREEN_TYPE == "native_small_button_start") {
                mActivity.layoutInflater
                    .inflate(
                        R.layout.custom_medium_ad_yes_start_layout,
                        null
                    ) as NativeAdView
            } else {
                mActivity.layoutInflater
                    .inflate(
                        R.layout.custom_medium_ad_yes_start_layout,
                        null
                    ) as NativeAdView
            }

            // A layout without ad_app_icon fails this cast, and the outer catch skips the rest of
            // the render.
            val imageView = adView.findViewById<View>(R.id.ad_app_icon) as ImageView
            adView.imageView = imageView
            if (!isSizeMedium) {
                if (adView.imageView != null)
                adView.imageView!!.visibility = View.GONE
            } else {
                if (SCREEN_TYPE == "native_big" || SCREEN_TYPE == "native_big_CTA") {
                    if (adView.imageView != null)
                    adView.imageView!!.visibility = View.VISIBLE
                }
            }

            try {
                val icon = adToInsert.images
                imageView.setImageDrawable(icon.get(0)!!.drawable)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            try {
                val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
                adView.mediaView = mediaView
                if (adView.mediaView != null)
                adView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)

                if (!isSizeMedium) {
                    if (adView.mediaView != null)
                    adView.mediaView!!.visibility = View.INVISIBLE
                } else {
                    if (adToInsert.mediaContent != null) {
                        if (adView.mediaView != null)
                        adView.mediaView!!.visibility = View.INVISIBLE
                        if (adView.mediaView != null)
                        adView.mediaView!!.mediaContent = adToInsert.mediaContent
                    }
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }



            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.iconView = adView.findViewById(R.id.ad_icon)
            adView.starRatingView = adView.findViewById(R.id.ad_rating)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

            (adView.bodyView as TextView).text = adToInsert.body
            (adView.headlineView as TextView).text = adToInsert.headline
            (adView.headlineView as TextView).text = adToInsert.headline

            (adView.callToActionView as TextView).text = adToInsert.callToAction

            if (adToInsert.icon == null) {
                try {
                    adView.iconView!!.visibility = View.INVISIBLE
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    (adView.iconView as ImageView).setImageDrawable(adToInsert.icon!!.drawable)
                    adView.iconView!!.visibility = View.VISIBLE
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            if (adToInsert.starRating == null) {
                try {
                    adView.starRatingView!!.visibility = View.GONE
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    adView.starRatingView!!.visibility = View.GONE
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                try {
                    (adView.starRatingView as RatingBar).rating =
                        adToInsert.starRating!!.toFloat()
                    adView.starRatingView!!.visibility = View.GONE
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            if (adToInsert.advertiser == null) {
                try {
                    adView.advertiserView!!.visibility = View.GONE
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else {
                try {
                    adView.advertiserView!!.visibility = View.GONE
                    (adView.advertiserView as TextView).text = adToInsert.advertiser
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // The asset views are all assigned before the ad is bound, and the old content is
            // removed only after that step succeeds.
            adView.setNativeAd(adToInsert)
            frameLayout.removeAllViews()
            frameLayout.addView(adView)

            // The listener captures adToInsert, so it reports that ad's revenue whenever the ad
            // fires an event.
            adToInsert.setOnPaidEventListener { adValue ->
                val loadedAdapterResponseInfo =
                    adToInsert.responseInfo?.loadedAdapterResponseInfo
                val adSourceName = loadedAdapterResponseInfo?.adSourceName

                val valueMicros = adValue.valueMicros
                val currencyCode = adValue.currencyCode
                val precisionType = adValue.precisionType
                val adUnitId = adToInsert.responseInfo?.let { responseInfo ->
                    responseInfo.adUnitId
                }
                val additionalParamsMap = HashMap<String, String>()
                additionalParamsMap["country"] = currencyCode
                additionalParamsMap["ad_unit"] = adUnitId.toString()
                additionalParamsMap["ad_type"] = "NativeNormal"
                additionalParamsMap["placement"] = "OverAll"

                AppsFlyerAdRevenue.logAdRevenue(
                    adSourceName,
                    MediationNetwork.googleadmob,
                    Currency.getInstance(currencyCode),
                    valueMicros / 1000000.0,
                    additionalParamsMap
                )
            }

        } catch (e: Exception) {
            log("Unable to showSmallNative with Error:$e")
        }

    }

    /**
     * Only drops the two list references. nativeAd is left as it is, so showNativeAd can still
     * render it, and the next loadFirstNativeAd or loadSecondNativeAd call sends a request again.
     */
    fun clearNativeAds() {
        if (nativeAdFirst != null) {
            nativeAdFirst = null
        }
        if (nativeAdSecond != null) {
            nativeAdSecond = null
        }

    }

    /**
     * Fills nativeAdFirst from the nativediff unit, with no pro check. When nativeAdFirst is
     * already set, nothing is requested and callback is never called, so a caller waiting on it
     * gets no answer and can read getNativeAdFirst instead. Success reports true; load failures go
     * to SecondNativeAdListener.
     */
    fun loadFirstNativeAd(mActivity: Activity, callback: AdCallback?) {
        if (!BaseApplication.isSDKInitialized()) {
            callback?.onLoaded(false)
            log("SDK Not Initialized.")
        } else {
            try {


                if (nativeAdFirst == null) {
                    val adUnitId = mActivity.getString(R.string.nativediff)
                    val builder = AdLoader.Builder(mActivity, adUnitId)


                    builder.forNativeAd {
                        // The slot is filled before callback hears true, so getNativeAdFirst
                        // already returns the ad inside that callback.
                        nativeAdFirst = it

                        callback?.onLoaded(true)
                        Log.e("CheckNativeAd", "listNativeFirst loaded.")
                    }

                    // Replaces the shared companion adLoader.
                    adLoader =
                        builder.withAdListener(SecondNativeAdListener(callback, this)).build()

                    adLoader.loadAd(AdRequest.Builder().build())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onLoaded(false)
                log("Unable to LoadSmallNative with Error:$e")
            }
        }

    }

    /**
     * Same as loadFirstNativeAd, but for nativeAdSecond from the nativeoncli unit, with failures
     * going to ThirdNativeAdListener. A slot that is already full means no request and no
     * callback.
     */
    fun loadSecondNativeAd(mActivity: Activity, callback: AdCallback?) {
        if (!BaseApplication.isSDKInitialized()) {
            callback?.onLoaded(false)
            log("SDK Not Initialized.")
        } else {
            try {


                if (nativeAdSecond == null) {
                    val adUnitId = mActivity.getString(R.string.nativeoncli)
                    val builder = AdLoader.Builder(mActivity, adUnitId)


                    builder.forNativeAd {
                        // The slot is filled before callback hears true, so getNativeAdSecond
                        // returns the ad inside that callback.
                        nativeAdSecond = it

                        callback?.onLoaded(true)
                        Log.e("CheckNativeAd", "listNativeSecond loaded.")
                    }

                    adLoader =
                        builder.withAdListener(ThirdNativeAdListener(callback, this)).build()

                    adLoader.loadAd(AdRequest.Builder().build())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onLoaded(false)
                log("Unable to LoadSmallNative with Error:$e")
            }
        }

    }


    /**
     * The pro and SDK gate sits outside the try, so a null container or prefsManager throws to the
     * caller instead of reporting false. A cached ad answers true with no request. Otherwise the
     * ad is loaded from reward_ad_ids, stored on success or cleared on failure, and then loaded
     * hears the result.
     */
    fun loadRewardedAd(context: Activity, loaded: AdCallback) {
        val application = context.application as BaseApplication
        val prfs = application.appContainer!!.prefsManager
        val isPro = prfs?.isProUser!!
        if (isPro || !BaseApplication.isSDKInitialized()) {
            log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
            loaded.onLoaded(false)
            return
        }
        try {


            if (rewardedAd != null) {
                loaded.onLoaded(true)
                return
            }
            var adRequest: AdRequest
            // A personalized request is plain; otherwise extrasBundle goes along as AdMob extras.
            if (personalizedAds) {
                adRequest = AdRequest.Builder().build()
                log("Requesting Personlized Rewarded Ads")
            } else {
                adRequest = AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter::class.java,
                    extrasBundle
                ).build()
                log("Requesting Non Personlized Rewarded Ads")
            }

            RewardedAd.load(
                context,
                context.getString(R.string.reward_ad_ids),
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Logs the failure message when there is one.
                        adError?.message?.let {
                            it
                        }?.also { log(it) }
                        this@AdManager.setRewardedAd(null)
                        loaded.onLoaded(false)
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        this@AdManager.setRewardedAd(rewardedAd)
                        log("Ad was loaded.")
                        loaded.onLoaded(true)
                    }
                })
        } catch (ex: Exception) {
            loaded.onLoaded(false)
            log("Unable to LoadRewardedVideo with Error:$ex")
        }
    }

    /**
     * Shows the cached rewarded ad and reports through RewardCallback: onResult(true) when the
     * reward is earned, onDismissed(true) on close, and onFailed(true) when showing fails, when no
     * ad is cached or when an exception is thrown. With the SDK not initialized nothing is
     * reported. After a failure to show the ad stays cached; after dismissal it is cleared and
     * reloaded.
     */
    fun showRewardedAd(context: Activity, callback: RewardCallback) {
        if (!BaseApplication.isSDKInitialized()) {
            log("SDK Not Initialized...")
        } else {
            // The tracker is reset before the cache is checked, so the no-ad and failure paths
            // reset it too.
            AdSessionTracker.instance.reset()
            try {
                if (rewardedAd != null) {
                    rewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Order on dismissal: the tracker restarts, the flags and
                            // adReentryBlocked are released, the caller is told, and only then is
                            // the slot cleared and a new load started with its result ignored.
                            AdSessionTracker.instance.start()
                            AdSessionTracker.instance.reset()
                            canShowInter = true
                            canShowAppOpen = true
                            BaseApplication.adReentryBlocked = false
                            log("Ad was dismissed.")
                            callback.onDismissed(true)

                            this@AdManager.setRewardedAd(null)
                            this@AdManager.loadRewardedAd(context, object : AdCallback {
                                override fun onLoaded(value: Boolean) {
                                }
                            })
                        }

                        // The ad stays in the slot after this, so a later call can try to show it
                        // again; the flags are restored so other ads are not held back.
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            log("Ad failed to show.")
                            callback.onFailed(true)
                            canShowInter = true
                            canShowAppOpen = true
                        }

                        // Records the show time in whole seconds, truncated (12,345 ms becomes
                        // 12), and sets adReentryBlocked, which only the dismissal handler
                        // releases.
                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            BaseApplication.cooldownStart =
                                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                            BaseApplication.adReentryBlocked = true

                            log("Ad was shown.")
                        }
                    }
                    // The reward lambda reports onResult(true); dismissal is reported separately
                    // through onDismissed.
                    rewardedAd!!.show(context) { rewardItem ->
                        log("The user earned the reward.")
                        log("onRewarded")
                        callback.onResult(true)
                    }

                    // The flags drop right after show is called, so showInterstitial refuses to
                    // show while the rewarded ad is up.
                    canShowInter = false
                    canShowAppOpen = false

                    // Captured so the listener keeps the shown ad after the dismissal handler
                    // clears rewardedAd.
                    val shownRewardedAd = rewardedAd!!
                    shownRewardedAd.onPaidEventListener = OnPaidEventListener { adValue ->

                        val valueMicros = adValue.valueMicros
                        val currencyCode = adValue.currencyCode
                        val precisionType = adValue.precisionType
                        val adUnitId = shownRewardedAd.adUnitId
                        val loadedAdapterResponseInfo =
                            shownRewardedAd.responseInfo.loadedAdapterResponseInfo
                        val adSourceName = loadedAdapterResponseInfo?.adSourceName

                        // For example, 150,000 micros gives 0.15. This value is only logged; the
                        // same division is sent again below.
                        val revenue = valueMicros / 1000000.0
                        Log.e("TAG", "Revenue: $revenue")


                        val additionalParamsMap = HashMap<String, String>()
                        additionalParamsMap["country"] = currencyCode
                        additionalParamsMap["ad_unit"] = adUnitId
                        additionalParamsMap["ad_type"] = "RewardedAd"
                        additionalParamsMap["placement"] = "OverAll"

                        AppsFlyerAdRevenue.logAdRevenue(
                            adSourceName!!,
                            MediationNetwork.googleadmob,
                            Currency.getInstance(currencyCode),
                            valueMicros / 1000000.0,
                            additionalParamsMap
                        )

                    }
                } else {
                    // With nothing cached, the flags are restored, a toast is shown and onFailed
                    // reports; no load is started here.
                    canShowInter = true
                    canShowAppOpen = true
                    Toast.makeText(context, "Rewarded Videos are Not Available.", Toast.LENGTH_SHORT)
                        .show()
                    callback.onFailed(true)
                    log("Rewarded Videos are Not Available.")
                }
            } catch (ex: Exception) {
                // An exception after show was called still restores the flags and reports
                // onFailed.
                canShowInter = true
                canShowAppOpen = true
                log("Unable to ShowRewardedVideo with Error:$ex")
                callback.onFailed(true)
            }
        }
    }

    /**
     * Loads a native ad into nativeAd without rendering it; showNativeAd renders it. With the SDK
     * not initialized, or with isPro true for a pro user, it returns without calling callback. The
     * loader is a local, so the companion adLoader is left alone.
     */
    fun loadSmallNativeAd2(mActivity: Activity, isPro: Boolean, callback: AdCallback?) {
        if (!BaseApplication.isSDKInitialized()) {
            log("SDK Not Initialized.")
        } else {
            try {
                val application = mActivity.application as BaseApplication
                val prfs = application.appContainer!!.prefsManager!!
                val proUser = prfs.isProUser
                if (proUser && isPro) {
                    return
                }
                // Uses small_native_ad_unit_id.
                val adUnitId = mActivity.getString(R.string.small_native_ad_unit_id)
                val builder = AdLoader.Builder(mActivity, adUnitId)

                builder.forNativeAd {
                    // A new load replaces nativeAd even if the previous ad was never shown.
                    nativeAd = it
                    log(" NativeAds ads onAdLoaded")

                    if (callback != null) {
                        callback.onLoaded(true)
                    }
                }

                val adLoader = builder.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        log("Failed to load native ad: $p0")
                        callback?.onLoaded(false)
                    }
                }).build()

                // A personalized request is plain; otherwise extrasBundle goes along as AdMob
                // extras.
                if (personalizedAds) {
                    adLoader!!.loadAd(AdRequest.Builder().build())
                    log("Requesting  Personlized native Ads")
                } else {
                    adLoader!!.loadAd(
                        AdRequest.Builder().addNetworkExtrasBundle(
                            AdMobAdapter::class.java, extrasBundle
                        ).build()
                    )
                    log("Requesting non Personlized native Ads")
                }


            } catch (e: Exception) {
                e.printStackTrace()
                callback?.onLoaded(false)
                log("Unable to LoadSmallNative with Error:$e")
            }

        }
    }

    /**
     * Handles a loaded native ad for loadNativeAd: it stores the ad in nativeAd first, even if the
     * SDK check then returns, and renders it into layout. callback hears true after any render
     * attempt, including one that threw and was only logged, but is not called on the
     * SDK-not-initialized return.
     */
    private fun populateNativeAd(
        nativeLayout: String,
        mActivity: Activity,
        isSizeMedium: Boolean,
        layout: FrameLayout,
        callback: AdCallback?,
        nativeAdTe: NativeAd
    ) {
        // Stored before the SDK check, so showNativeAd can still use this ad if rendering is
        // skipped.
        nativeAd = nativeAdTe

        if (!BaseApplication.isSDKInitialized()) {
            log("SDK Not Initialized.")
            return
        }
        try {

            if (nativeAd != null) {

                // This is the only chain here with "native_ad_assets", and it has no
                // "native_ad_exit", so the same SCREEN_TYPE can pick a different layout here than
                // in showNativeAd. Unknown values fall to custom_medium_ad_yes_start_layout.
                val adView = if (nativeLayout == "native_big_CTA") {
                    mActivity.layoutInflater
                        .inflate(
                            R.layout.custom_hard_ad_yes_start_layout,
                            null
                        ) as NativeAdView
                } else
                if (nativeLayout == "native_small_button_start") {
                    mActivity.layoutInflater
                        .inflate(
                            R.layout.custom_medium_ad_yes_start_layout,
                            null
                        ) as NativeAdView
                } else
                if (nativeLayout == "native_big") {
                    mActivity.layoutInflater
                        .inflate(R.layout.custom_hard_ad_1, null) as NativeAdView
                } else
                if (nativeLayout == "popup_ads") {
                    mActivity.layoutInflater
                        .inflate(R.layout.custom_popup_layout, null) as NativeAdView
                } else
                if (nativeLayout == "native_samll_menu") {
                    mActivity.layoutInflater
                        .inflate(R.layout.custom_medium_ad_1, null) as NativeAdView
                } else
                if (nativeLayout == "native_ad_assets") {
                    mActivity.layoutInflater
                        .inflate(R.layout.custom_ad_assets_layout, null) as NativeAdView
                }  else
                if (nativeLayout == "native_small_style_list") {
                    mActivity.layoutInflater
                        .inflate(R.layout.custom_medium_ad_1, null) as NativeAdView
                }else
                if (nativeLayout == "native_ad_list") {
                    mActivity.layoutInflater
                        .inflate(R.layout.custom_hard_ad_1, null) as NativeAdView
                } else {
                    mActivity.layoutInflater
                        .inflate(
                            R.layout.custom_medium_ad_yes_start_layout,
                            null
                        ) as NativeAdView
                }

                // A layout without ad_app_icon fails this cast, and the outer catch skips the rest
                // of the render.
                val imageView = adView.findViewById<View>(R.id.ad_app_icon) as ImageView
                adView.imageView = imageView
                if (!isSizeMedium) {
                    if (adView.imageView != null)
                    adView.imageView!!.visibility = View.GONE
                } else {
                    if (nativeLayout == "native_big" || nativeLayout == "native_big_CTA") {
                        if (adView.imageView != null)
                        adView.imageView!!.visibility = View.VISIBLE
                    }
                }

                // An empty images list throws and is caught, leaving the image view unset.
                try {
                    val icon = nativeAdTe.images
                    imageView.setImageDrawable(icon.get(0)!!.drawable)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                try {
                    val mediaView = adView.findViewById<View>(R.id.ad_media) as MediaView
                    adView.mediaView = mediaView
                    if (adView.mediaView != null)
                    adView.mediaView!!.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE)

                    if (!isSizeMedium) {
                        if (adView.mediaView != null)
                        adView.mediaView!!.visibility = View.INVISIBLE
                    } else {
                        if (nativeAdTe.mediaContent != null) {
                            if (adView.mediaView != null)
                            adView.mediaView!!.visibility = View.INVISIBLE
                            if (adView.mediaView != null)
                            adView.mediaView!!.mediaContent = nativeAdTe.mediaContent
                        }
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }



                // Every layout needs ad_headline, ad_body and ad_call_to_action as TextViews; a
                // missing one makes a cast below throw, and the render stops before the view is
                // added.
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.iconView = adView.findViewById(R.id.ad_icon)
                adView.starRatingView = adView.findViewById(R.id.ad_rating)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)

                (adView.bodyView as TextView).text = nativeAdTe.body
                (adView.headlineView as TextView).text = nativeAdTe.headline
                (adView.headlineView as TextView).text = nativeAdTe.headline

                (adView.callToActionView as TextView).text = nativeAdTe.callToAction

                if (nativeAdTe.icon == null) {
                    try {
                        adView.iconView!!.visibility = View.INVISIBLE
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    try {
                        (adView.iconView as ImageView).setImageDrawable(nativeAdTe.icon!!.drawable)
                        adView.iconView!!.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                if (nativeAdTe.starRating == null) {
                    try {
                        adView.starRatingView!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    try {
                        adView.starRatingView!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    try {
                        (adView.starRatingView as RatingBar).rating =
                            nativeAdTe.starRating!!.toFloat()
                        adView.starRatingView!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                if (nativeAdTe.advertiser == null) {
                    try {
                        adView.advertiserView!!.visibility = View.GONE
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                } else {
                    try {
                        adView.advertiserView!!.visibility = View.GONE
                        (adView.advertiserView as TextView).text = nativeAdTe.advertiser
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }

                // Bound only after all asset views are assigned; layout is emptied only once
                // binding has succeeded.
                adView.setNativeAd(nativeAdTe)
                layout.removeAllViews()
                layout.addView(adView)

                // The listener captures nativeAdTe, so later changes to nativeAd do not change
                // which ad's revenue it reports.
                nativeAdTe.setOnPaidEventListener { adValue ->
                    val loadedAdapterResponseInfo =
                        nativeAdTe.responseInfo?.loadedAdapterResponseInfo
                    val adSourceName = loadedAdapterResponseInfo?.adSourceName

                    val valueMicros = adValue.valueMicros
                    val currencyCode = adValue.currencyCode
                    val precisionType = adValue.precisionType
                    val adUnitId = nativeAdTe.responseInfo?.let { responseInfo ->
                        responseInfo.adUnitId
                    }
                    val additionalParamsMap = HashMap<String, String>()
                    additionalParamsMap["country"] = currencyCode
                    additionalParamsMap["ad_unit"] = adUnitId.toString()
                    additionalParamsMap["ad_type"] = "NativeNormal"
                    additionalParamsMap["placement"] = "OverAll"

                    AppsFlyerAdRevenue.logAdRevenue(
                        adSourceName,
                        MediationNetwork.googleadmob,
                        Currency.getInstance(currencyCode),
                        valueMicros / 1000000.0,
                        additionalParamsMap
                    )
                }

            }


        } catch (e: Exception) {
            log("Unable to showSmallNative with Error:$e")
        }
        // Reached after both a successful render and a caught exception.
        if (callback != null) {
            callback.onLoaded(true)
        }
    }

    /**
     * Passing null empties the slot, so the next loadInterstitial sends a real request instead of
     * answering true.
     */
    fun setInterstitialAd(h: InterstitialAd?) {
        this.interstitialAd = h
    }

    /**
     * Passing null empties the splash slot, so the next loadSplashInterstitial sends a real
     * request.
     */
    fun setSplashInterstitialAd(h: InterstitialAd?) {
        this.splashInterstitialAd = h
    }

    fun getInterstitialAd(): InterstitialAd? {
        return interstitialAd
    }

    fun getSplashInterstitialAd(): InterstitialAd? {
        return splashInterstitialAd
    }

    fun getNativeAd(): NativeAd? {
        return nativeAd
    }

    fun getNativeAdFirst(): NativeAd? {
        return nativeAdFirst
    }

    fun getNativeAdSecond(): NativeAd? {
        return nativeAdSecond
    }

    fun getFixedBannerAdView(): AdView? {
        return fixedBannerAdView
    }

    fun getBannerAdView(): AdView? {
        return bannerAdView
    }

    /**
     * Called from the rewarded load callbacks and on dismissal; null makes loadRewardedAd send a
     * request again.
     */
    fun setRewardedAd(h: RewardedAd?) {
        this.rewardedAd = h
    }

    fun getRewardedAd(): RewardedAd? {
        return rewardedAd
    }

    /**
     * Shows the cached splash interstitial. shown hears true whenever nothing is shown (pro user,
     * SDK not initialized, no ad, failure to show, exception) and false only after dismissal;
     * callback, when given, hears true once the ad is on screen and false on failure to show.
     * Unlike showInterstitial, it ignores canShowInter and the AdSessionTracker gate and leaves
     * the shared flags alone.
     */
    fun showSplashInterstitial(context: Activity, callback: AdCallback?, shown: ResultCallback) {

        try {
            val application = context.application as BaseApplication
            val prfs = application.appContainer!!.prefsManager
            val isPro = prfs?.isProUser!!
            if (isPro || !BaseApplication.isSDKInitialized()) {
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                shown.onResult(true)
                return
            }

            CoroutineScope(Dispatchers.Main).launch {
                // Checked inside the launched block, which runs after this method has returned.
                if (splashInterstitialAd != null) {

                    splashInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                log("The interstitial  The ad was dismissed.")
                                // Clears the slot again (it was already cleared when the ad
                                // showed) and starts a splash reload whose result is ignored; only
                                // then does shown hear false.
                                this@AdManager.setSplashInterstitialAd(null)
                                this@AdManager.loadSplashInterstitial(
                                    context,
                                    object : AdCallback {
                                        override fun onLoaded(value: Boolean) {
                                        }
                                    }
                                )

                                shown.onResult(false)
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when fullscreen content failed to show.
                                log("The interstitial  The ad failed to show.")
                                this@AdManager.setSplashInterstitialAd(null)
                                // The caller hears callback false before shown true.
                                if (callback != null) {
                                    callback.onLoaded(false)
                                    shown.onResult(true)

                                    log("The interstitial false")
                                } else {
                                    shown.onResult(true)

                                    log("The interstitial true")
                                }
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                log("The interstitial was shown.")

                                // Cleared as soon as the ad is on screen, so a second call while
                                // it is up finds no ad and answers true at once.
                                this@AdManager.setSplashInterstitialAd(null)

                                if (callback != null) {
                                    callback.onLoaded(true)
                                    log("The interstitial  was shown.")
                                }
                            }
                        }


                    // Captured because the field is cleared once the ad shows, while the paid
                    // listener still needs the shown ad.
                    val shownSplashAd = splashInterstitialAd!!
                    shownSplashAd.show(context)
                    shownSplashAd.onPaidEventListener = OnPaidEventListener { adValue ->

                        val valueMicros = adValue.valueMicros
                        val currencyCode = adValue.currencyCode
                        val precisionType = adValue.precisionType
                        val adUnitId = shownSplashAd.adUnitId

                        val loadedAdapterResponseInfo =
                            shownSplashAd.responseInfo.loadedAdapterResponseInfo
                        val adSourceName = loadedAdapterResponseInfo?.adSourceName

                        val additionalParamsMap = HashMap<String, String>()
                        additionalParamsMap["country"] = currencyCode
                        additionalParamsMap["ad_unit"] = adUnitId
                        additionalParamsMap["ad_type"] = "Interstitial"
                        additionalParamsMap["placement"] = "OverAll"

                        AppsFlyerAdRevenue.logAdRevenue(
                            adSourceName,
                            MediationNetwork.googleadmob,
                            Currency.getInstance(currencyCode),
                            valueMicros / 1000000.0,
                            additionalParamsMap
                        )
                    }
                } else {

                    shown.onResult(true)
                    log("The interstitial wasn't loaded yet.")
                }
            }
        } catch (ex: Exception) {
            shown.onResult(true)
            log("Unable to Show Interetiail::: with error $ex")
        }

    }

    /**
     * Shows the cached regular interstitial when allowed. shown hears false after the ad is
     * dismissed, and true on every path where no ad was dismissed: pro user, SDK not initialized,
     * canShowInter false, no cached ad, AdSessionTracker gate not met, failure to show or
     * exception. callback, when given, hears true once the ad is shown and false on failure to
     * show. A shown ad leaves the slot at once and a replacement load starts, retried once if it
     * reports false.
     */
    fun showInterstitial(context: Activity, callback: AdCallback?, shown: ResultCallback) {
        try {
            val application = context.application as BaseApplication
            val prfs = application.appContainer!!.prefsManager
            val isPro = prfs?.isProUser!!
            if (isPro || !BaseApplication.isSDKInitialized()) {
                log("Ads are Removed or SDK Not Initiazed: Cant show Interestitial...")
                shown.onResult(true)
                return
            }

            // now and the stored "start_time" only feed the log lines below; they do not decide
            // whether the ad is shown.
            val now = SystemClock.elapsedRealtime()
            // Time at which the app open ad was last shown
            val appOpenShownTime =
                (context.application as BaseApplication).appContainer?.prefsManager?.getLong("start_time", 0L)!!

            val elapsedTimeSinceAppOpenShown = now - appOpenShownTime

            Log.d(
                "CheckInterShownTime",
                "onActivityResumed: Time ago app open ad shown: ${elapsedTimeSinceAppOpenShown / 1000} seconds"
            )
            Log.d("CheckInterShownTime", "----------------------------------------------------")
            Log.d(
                "CheckInterShownTime",
                "onActivityResumed: RemoteValueTime : ${RemoteConfigManager.instance.delayAfterOpenAd * 1000} seconds"
            )
            // First gate: while canShowInter is false, because another interstitial or a rewarded
            // ad is up, the call answers true without touching the cache.
            if (!canShowInter) {
                shown.onResult(true)

                return
            }
            CoroutineScope(Dispatchers.Main).launch {
                if (getInterstitialAd() != null) {

                    log("interCounter != 0")

                    // Second gate: the ad is shown only when AdSessionTracker.getCount() has
                    // reached RemoteConfigManager's delayAfterInterAd. With a threshold of 3, a
                    // count of 2 answers true and keeps the ad cached, while a count of 3 or more
                    // shows it.
                    if (AdSessionTracker.instance.getCount() >= RemoteConfigManager.instance.delayAfterInterAd) {
                        // shownAd pins the ad being shown, because the slot is cleared and
                        // refilled below before its callbacks fire.
                        val shownAd = getInterstitialAd()!!
                        getInterstitialAd()?.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    log("The interstitial  The ad was dismissed.")
                                    // The flags are restored, the tracker restarted and the cached
                                    // ad cleared before false is reported.
                                    canShowInter = true
                                    canShowAppOpen = true
                                    AdSessionTracker.instance.reset()

                                    // The slot is cleared only if it still holds the shown ad; a
                                    // replacement loaded since the show is kept.
                                    if (getInterstitialAd() === shownAd) {
                                        this@AdManager.setInterstitialAd(null)
                                    }
                                    shown.onResult(false)
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    // Called when fullscreen content failed to show.
                                    log("The interstitial  The ad failed to show.")
                                    // This runs after the slot was cleared below, so it either
                                    // finds the replacement from that reload and answers true, or
                                    // starts another load, retried once with EmptyResultCallback
                                    // if it reports false.
                                    loadInterstitial(context, object : AdCallback {
                                        override fun onLoaded(value: Boolean) {
                                            if (!value) {
                                                loadInterstitial(context, EmptyResultCallback())
                                            }
                                        }
                                    })

                                    // Both branches report shown true; when a callback is given,
                                    // it then hears false.
                                    if (callback != null) {
                                        shown.onResult(true)
                                        callback.onLoaded(false)
                                        log("The interstitial false")
                                    } else {
                                        shown.onResult(true)

                                        log("The interstitial true")
                                    }
                                    canShowInter = true
                                    canShowAppOpen = true

                                }

                                override fun onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    log("The interstitial was shown.")

                                    if (callback != null) {
                                        callback.onLoaded(true)
                                        log("The interstitial  was shown.")
                                    }
                                }
                            }
                        // The flags drop before show so that canShowInter turns away overlapping
                        // calls; dismissal and failure restore them.
                        canShowInter = false
                        canShowAppOpen = false
                        getInterstitialAd()!!.show(context)

                        shownAd.onPaidEventListener = OnPaidEventListener { adValue ->

                            val valueMicros = adValue.valueMicros
                            val currencyCode = adValue.currencyCode
                            val precisionType = adValue.precisionType
                            val adUnitId = shownAd.adUnitId

                            val loadedAdapterResponseInfo =
                                shownAd.responseInfo.loadedAdapterResponseInfo
                            val adSourceName = loadedAdapterResponseInfo?.adSourceName

                            val additionalParamsMap = HashMap<String, String>()
                            additionalParamsMap["country"] = currencyCode
                            additionalParamsMap["ad_unit"] = adUnitId
                            additionalParamsMap["ad_type"] = "Interstitial"
                            additionalParamsMap["placement"] = "OverAll"

                            AppsFlyerAdRevenue.logAdRevenue(
                                adSourceName,
                                MediationNetwork.googleadmob,
                                Currency.getInstance(currencyCode),
                                valueMicros / 1000000.0,
                                additionalParamsMap
                            )
                        }
                        // Cleared right after show rather than on dismissal, so the reload below
                        // is not answered from the cache by the ad now on screen.
                        this@AdManager.setInterstitialAd(null)
                        log("The interstitial Loaded Again." )
                        // If this first reload reports false, one more attempt runs with a no-op
                        // callback, and no further retry follows.
                        loadInterstitial(context, object : AdCallback {
                            override fun onLoaded(value: Boolean) {
                                if (!value) {
                                    loadInterstitial(context, EmptyResultCallback())
                                }
                            }
                        })
                    } else {
                        // The ad stays cached for a later call once the tracker count catches up.
                        log("Last show time less than remote inter time " )
                        shown.onResult(true)
                    }

                } else {
                    // No cached ad: shown hears true, the flags are forced back to true, and a
                    // load starts whose result is ignored.
                    shown.onResult(true)
                    canShowInter = true
                    canShowAppOpen = true
                    log("The interstitial wasn't loaded yet." )

                    this@AdManager.loadInterstitial(context, object : AdCallback {
                        override fun onLoaded(value: Boolean) {
                        }
                    })
                }
            }
        } catch (ex: Exception) {
            shown.onResult(true)
            log("Unable to Show Interetiail::: with error $ex")
        }

    }


    // Loads the splash interstitial ad with the given (personalized) request
    private fun loadInterstitialAd(activity: Activity, request: AdRequest, adManager: AdManager, callback: AdCallback) {
        // The unit id comes from StringIds.admob_interstitial_id, the same one the
        // non-personalized splash path uses; adManager and callback are passed on to the load
        // callback.
        InterstitialAd.load(
            activity,
            activity.getString(StringIds.admob_interstitial_id), request,
            ads.SplashInterstitialLoadCallback(
                adManager,
                callback
            )
        )
    }

    /**
     * The non-personalized splash load reads interstitialRequest with !!, so
     * loadSplashInterstitial sets it before launching this. The nested
     * SplashInterstitialLoadCallback stores the ad in splashInterstitialAd and reports true, or
     * reports false on failure.
     */
    private fun loadSplashInterstitialAd(activity: Activity, adManager: AdManager, callback: AdCallback) {
        InterstitialAd.load(
            activity,
            activity.getString(StringIds.admob_interstitial_id), adManager.interstitialRequest!!,
            AdManager.SplashInterstitialLoadCallback(
                adManager,
                callback
            )
        )
    }

    /**
     * An AdCallback that does nothing; showInterstitial passes it to the second reload attempt so
     * the retry chain ends there.
     */
    class EmptyResultCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    /**
     * A no-op AdCallback with the same shape as EmptyResultCallback.
     */
    class EmptyDialogResultCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    class EmptyDialogCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    /**
     * Ignores the outcome and only logs that a reload happened, on success and on failure alike.
     */
    class ReloadResultCallback(private val adManager: AdManager): AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) { adManager.log("The interstitial Loaded Again.") }
    }

    class EmptyNativeResultCallback : AdCallback {
        override fun onResult(result: Boolean) {}
        override fun onLoaded(isLoaded: Boolean?) {}
    }

    /**
     * Reads the ad unit and response info from adManager.interstitialAd when the event fires, not
     * from the ad that raised it, so that field must still hold the shown ad at that moment. A
     * null field or a null adSourceName throws because of the !!.
     */
    class InterstitialPaidListener(private val adManager: AdManager) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType
            val adUnitId: String = adManager.interstitialAd!!.adUnitId
            val responseInfo = adManager.interstitialAd!!.responseInfo
            val adapterResponseInfo = responseInfo.loadedAdapterResponseInfo
            val adSourceName = adapterResponseInfo?.adSourceName
            // Converts micros to whole units, e.g. 2_500 micros gives 0.0025. The revenue is
            // reported in adValue.currencyCode, which the "country" entry below also carries.
            val revenue = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue: $revenue")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "InterStistial"  // Format of the ad
            additionalParams["placement"] = "OverAll"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(currency),
                revenue,
                additionalParams
            )
        }
    }

    /**
     * Stores a loaded ad in splashInterstitialAd before reporting true. On failure it logs the
     * message, leaves the slot as it was and reports false.
     */
    class SplashInterstitialLoadCallback (
        private val adManager: AdManager,
        private val callback: AdCallback
    ) : InterstitialAdLoadCallback() {
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            adManager.splashInterstitialAd = interstitialAd
            callback.onLoaded(true)
            adManager.log("else Splash onAdLoaded")
        }
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            adManager.log(loadAdError.message)
            callback.onLoaded(false)
        }
    }

    /**
     * Works like InterstitialPaidListener but reads adManager.splashInterstitialAd when the event
     * fires, so that field must still hold the ad then; placement is sent as "OnboardingInter".
     */
    class SplashPaidListener(private val adManager: AdManager): OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType
            val adUnitId: String = adManager.splashInterstitialAd!!.adUnitId
            val responseInfo = adManager.splashInterstitialAd!!.responseInfo
            val adapterResponseInfo = responseInfo.loadedAdapterResponseInfo
            val adSourceName = adapterResponseInfo?.adSourceName
            val revenue = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue: $revenue")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "InterStistial"  // Format of the ad
            additionalParams["placement"] = "OnboardingInter"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(currency),
                revenue,
                additionalParams
            )
        }
    }

    /**
     * ad_unit comes from the admob_native_id1 string rather than from the response. The nativeAd
     * passed in must be non-null and its adapter must report a source name, or a !! throws;
     * placement is "List".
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
            val revenue = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue: $revenue")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "Native"  // Format of the ad
            additionalParams["placement"] = "List"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(currency),
                revenue,
                additionalParams
            )
        }
    }

    /**
     * Reads adManager.nativeAd when the event fires, so a native ad loaded in the meantime
     * supplies the response info; ad_unit comes from the admob_native_dialog string.
     */
    class NativeDialogPaidListener(private val activity: Activity, private val adManager: AdManager) : OnPaidEventListener {
        override fun onPaidEvent(adValue: AdValue) {
            val valueMicros = adValue.valueMicros
            val currency = adValue.currencyCode
            val precision = adValue.precisionType
            val adUnitId: String = activity.getString(StringIds.admob_native_dialog)
            val responseInfo = adManager.nativeAd!!.responseInfo
            val adapterResponseInfo = responseInfo?.loadedAdapterResponseInfo
            val adSourceName = adapterResponseInfo?.adSourceName
            val revenue = valueMicros.toDouble() / 1_000_000
            Log.e("TAG", "Revenue: $revenue")

            val additionalParams = HashMap<String, String>()
            additionalParams["country"] = currency
            additionalParams["ad_unit"] = adUnitId
            additionalParams["ad_type"] = "Native"  // Format of the ad
            additionalParams["placement"] = "List"

            AppsFlyerAdRevenue.logAdRevenue(
                adSourceName!!,
                MediationNetwork.googleadmob,
                Currency.getInstance(currency),
                revenue,
                additionalParams
            )
        }
    }

    /**
     * Full-screen callbacks for a splash show. A click reports onResult(true) to callback, and
     * dismissal releases adReentryBlocked, starts a regular interstitial load, clears the splash
     * slot, reports true and adds one to interCounter. callback must be non-null by the time the
     * ad is dismissed, because of the !! on the load; unlike showSplashInterstitial, dismissal
     * here reports true.
     */
    class SplashFullScreenCallback(
        private val adManager: AdManager,
        private val activity: Activity,
        private val callback: AdCallback?,
        private val resultCallback: ResultCallback
    ) : FullScreenContentCallback() {
        override fun onAdClicked() { if (callback != null) { callback.onResult(true) }; super.onAdClicked() }
        override fun onAdDismissedFullScreenContent() {
            Log.d("", "Ad was dismissed.")
            BaseApplication.adReentryBlocked = false
            // The load comes before the splash slot is cleared, but loadInterstitial only looks at
            // interstitialAd, so this order does not change its result.
            adManager.loadInterstitial(activity, callback!!)
            adManager.splashInterstitialAd = null
            resultCallback.onResult(true)
            // A shared counter, so dismissals through any instance add to the same total.
            interCounter++
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("", "Ad failed to show.")
            resultCallback.onResult(true)
        }
        /**
         * Records the show time in whole seconds; adReentryBlocked stays true until dismissal
         * releases it.
         */
        override fun onAdShowedFullScreenContent() { BaseApplication.cooldownStart = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()); BaseApplication.adReentryBlocked = true
            Log.d("", "Ad showed fullscreen content.") }
    }

    /**
     * Dismissal restores both flags, reports true, clears interstitialAd, restarts the tracker,
     * reloads with callback (which must be non-null) and clears ignoreNextResume. Failure restores
     * the flags and reports true. Here both outcomes report true, while showInterstitial's own
     * callbacks report false on dismissal.
     */
    class InterstitialFullScreenCallback(
        private val resultCallback: ResultCallback,
        private val adManager: AdManager,
        private val activity: Activity,
        private val callback: AdCallback?
    ) : FullScreenContentCallback() {
        override fun onAdClicked() { if (callback != null) { callback.onResult(true) }; super.onAdClicked() }
        override fun onAdDismissedFullScreenContent() {
            Log.d("", "Ad was dismissed.")
            canShowInter = true
            canShowAppOpen = true
            resultCallback.onResult(true)
            adManager.interstitialAd = null

            val component = (activity.application as BaseApplication).appContainer
            // Clears the stored start time, then restarts AdSessionTracker before the next
            // interstitial load begins.
            component?.prefsManager?.remove2("start_time")

            AdSessionTracker.instance.start()
            AdSessionTracker.instance.reset()

            // The slot was cleared above, so this reload sends a real request instead of answering
            // from the cache.
            adManager.loadInterstitial(activity, callback!!)
            BaseApplication.ignoreNextResume = false
        }
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("", "Ad failed to show.")
            canShowInter = true
            canShowAppOpen = true
            resultCallback.onResult(true)
        }
        /**
         * Records the show time in whole seconds and sets adReentryBlocked; only the dismissal of
         * a splash ad, through SplashFullScreenCallback, releases it in this class.
         */
        override fun onAdShowedFullScreenContent() { BaseApplication.cooldownStart = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()); BaseApplication.adReentryBlocked = true
            Log.d("", "Ad showed fullscreen content.") }
    }

}
