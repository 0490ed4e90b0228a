/*
 * Holds process-wide ad, onboarding and paywall switches and per-category counts as mutable
 * fields, each starting at the value declared here. createRemoteConfig sets up Firebase Remote
 * Config with a one-second fetch interval and defaults from the app_config XML, then starts
 * fetchAndActivate. Only if that task succeeds does its completion listener copy the fetched
 * values into most of the fields, so code that reads them earlier, or after a failed fetch, sees
 * whatever they held before. logEvent is independent of the config and sends a Firebase Analytics
 * event with item name and category parameters from an IO coroutine.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility

import android.content.Context
import android.os.Build
import android.util.Log
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every field is a plain mutable property shared across the process. Readers see the declared
 * value until a successful fetch in createRemoteConfig overwrites it, and a value set by other
 * code is replaced on the next successful fetch for each field assigned there.
 */
object RemoteConfigManager {

    // Callers reach the object as RemoteConfigManager.instance, from Java and Kotlin alike.
    @JvmField
    val instance = this

    /**
     * These Booleans are read with getBoolean on a successful fetch, except interstitialFlagA and
     * interstitialFlagB, which nothing here assigns, so they stay true unless other code sets
     * them.
     */
    var bannerCollapsableHomeScreen = false
    var bannerCollapsableSaveScreen = false
    var homeLogoAd = false
    var homeLogoSeeAllAd = false
    var cardMakerAd = false
    var stampsAd = false
    var flyersAd = false
    var flyersSeeAllAd = false
    var letterheadAd = false
    var homeLogoImages = false
    var homeLogoImagesSeeAll = false
    var premiumScreenAfterOnboarding = false
    var enableAdAfterOnboarding = false
    /**
     * Unlike the ad switches above, these three start as true, so they read as true until a fetch
     * succeeds.
     */
    var showPaywallOnLaunch = true
    var onboardingOn = true
    var cpHomeScreen = true
    var interstitialFlagA = true
    var interstitialFlagB = true


    /**
     * Numeric switches and counts are fetched with getLong. The names ending in On hold a Long
     * rather than a Boolean, so what counts as on is decided by the code that compares them.
     */
    var sessionNumberToShowOpenAd: Long = 1
    var listNativeOn: Long = 1
    var topNativeHomeScreenOn: Long = 1
    var bottomBannerHomeScreenOn: Long = 1
    /**
     * viewAllTemplatesListItem starts at 0 while its neighbours start at 1, so the two view-all
     * values differ until a fetch replaces them.
     */
    var viewAllTemplatesListItem: Long = 0
    var viewAllLogosListItem: Long = 1
    var backInterLogoListOn: Long = 1
    var backInterTemplatesListOn: Long = 1
    var saveFinalResultInterOn: Long = 1
    var backInterEditingOn: Long = 1
    /**
     * mediumSizeLimit, largeSizeLimit and backupSize are never assigned in createRemoteConfig, so
     * they keep 15, 24 and 24.
     */
    var mediumSizeLimit: Long = 15
    var largeSizeLimit: Long = 24
    var backupSize: Long = 24
    var artSize: Long = 24
    /**
     * Per-category counts, each replaced by getLong on its own snake_case key. For example, if the
     * server sends ai_size as 55, aiSize becomes 55; if a key is absent from both the server and
     * the app_config defaults, getLong returns 0.
     */
    var aestheticSize: Long = 30
    var eventsSize: Long = 10
    var backgroundsSize:Long = 60
    var butterflySize:Long = 15
    var cameraSize:Long = 35
    var cardBgs:Long = 35
    var cardIcons:Long = 26
    var carSize:Long = 24
    var circleSize:Long = 28
    var comSize:Long = 57
    var corpSize:Long = 39
    var designSize:Long = 25
    var educationSize:Long = 20
    var embSize:Long = 7
    var alphabet3dSize:Long = 26
    var alphabetCapitalSize:Long = 26
    var alphabetSmallSize:Long = 26
    var alphabetStylishSize:Long = 26
    var festivalSize:Long = 31
    var flowersSize:Long = 19
    var halloweenSize:Long = 60
    var healthSize:Long = 24
    var heartSize:Long = 24
    var holidaySize:Long = 31
    var leafSize:Long = 25
    var musicSize:Long = 21
    var ngoSize:Long = 27
    var partySize:Long = 25
    var proSize:Long = 37
    var regSize:Long= 12
    var restaurantSize:Long = 40
    var shapesSize:Long = 68
    var socialSize:Long = 57
    var spaSize:Long = 31
    var sportsSize:Long = 29
    var squareSize:Long = 12
    var starSize:Long = 11
    var tattooSize:Long = 22
    var textSize:Long = 24
    var textureSize:Long = 60
    var toysSize:Long = 25
    var videosSize:Long = 17
    var aiSize:Long = 40
    var newArtSize:Long = 24
    var saloonSize:Long = 30
    var cartoonSize:Long = 30
    var christmasSize:Long = 30
    var creativitySize:Long = 40
    var transportSize:Long = 30
    var newDesignSize:Long = 30
    var doodleSize:Long = 30
    var eduSize:Long = 50
    var fashionSize:Long = 31
    var foxSize:Long = 30
    var gamingSize:Long = 30
    var newHealthSize:Long = 59
    var lawSize:Long = 30
    var bikesSize:Long = 30
    var mountainsSize:Long = 30
    var natureSize:Long = 30
    var photographySize:Long = 30
    var securitySize:Long = 30
    var shoppingSize:Long = 30
    var newSpaSize:Long = 31
    var squashSize:Long = 12
    var swordSize:Long = 26
    var technologySize:Long = 21
    var valentineSize:Long = 31
    var animalsSize:Long = 57
    /**
     * spareSizeA to spareSizeD are never read from the remote config, so they keep their declared
     * values.
     */
    var spareSizeA:Long = 30
    var spareSizeB:Long = 20
    var spareSizeC:Long = 30
    var spareSizeD:Long = 50
    /**
     * These three are fetched from PascalCase keys, unlike the snake_case keys used for the
     * counts.
     */
    var sessionNumberForRateUs:Long = 2
    var delayAfterOpenAd:Long = 20
    var delayAfterInterAd:Long = 20


    /**
     * The event is handed to an IO coroutine so the caller never waits. item_name and
     * item_category are attached on every call, even when the caller leaves them at their
     * defaults.
     */
    fun logEvent(
        context: Context,
        event: String,
        eventItemName: String = "",
        eventItemCategory: String = ""
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            // The context is used only here, inside the coroutine, so it stays referenced until
            // that coroutine runs.
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = ParametersBuilder().apply {
                param("item_name", eventItemName)
                param("item_category", eventItemCategory)
            }.bundle
            firebaseAnalytics.logEvent(event, bundle)
        }
    }

    /**
     * Returns the Remote Config instance at once. The fields change later, when fetchAndActivate
     * completes, so callers that read them right after this call still see the earlier values.
     */
    fun createRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // A minimum fetch interval of 1 second lets almost every call reach the server instead of
        // reusing cached values; for example, two calls two seconds apart both fetch.
        val configSetting = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1) // value(in seconds) after which fresh data is fetch if refresh is triggered
            .build()
        remoteConfig.setConfigSettingsAsync(configSetting)
        // Values in the app_config XML resource become what getLong and getBoolean return for any
        // key the server does not supply.
        remoteConfig.setDefaultsAsync(R.xml.app_config)

        // Read the values into the fields once the task completes
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Only a successful task assigns fields, and on failure every field keeps its
                // current value. Success also covers the case where nothing new was activated, so
                // the fields are then reread from the config that is already active.
                aiSize = remoteConfig.getLong("ai_size")
                newArtSize = remoteConfig.getLong("new_art_size")
                aestheticSize = remoteConfig.getLong("aesthetic_size")
                eventsSize = remoteConfig.getLong("events_size")
                saloonSize = remoteConfig.getLong("saloon_size")
                cartoonSize = remoteConfig.getLong("cartoon_size")
                christmasSize = remoteConfig.getLong("christmas_size")
                creativitySize = remoteConfig.getLong("creativity_size")
                transportSize = remoteConfig.getLong("transport_size")
                newDesignSize = remoteConfig.getLong("new_design_size")
                doodleSize = remoteConfig.getLong("doodle_size")
                eduSize = remoteConfig.getLong("edu_size")
                fashionSize = remoteConfig.getLong("fashion_size")
                foxSize = remoteConfig.getLong("fox_size")
                foxSize = remoteConfig.getLong("fox_size")
                gamingSize = remoteConfig.getLong("gaming_size")
                newHealthSize = remoteConfig.getLong("new_health_size")
                lawSize = remoteConfig.getLong("law_size")
                bikesSize = remoteConfig.getLong("bikes_size")
                mountainsSize = remoteConfig.getLong("mountains_size")
                natureSize = remoteConfig.getLong("nature_size")
                photographySize = remoteConfig.getLong("photography_size")
                securitySize = remoteConfig.getLong("security_size")
                shoppingSize = remoteConfig.getLong("shopping_size")
                newSpaSize = remoteConfig.getLong("new_spa_size")
                squashSize = remoteConfig.getLong("sqash_size")
                swordSize = remoteConfig.getLong("sword_size")
                technologySize = remoteConfig.getLong("technology_size")
                valentineSize = remoteConfig.getLong("valentine_size")
                videosSize = remoteConfig.getLong("videos_size")
                toysSize = remoteConfig.getLong("toys_size")
                textureSize = remoteConfig.getLong("texture_size")
                textSize = remoteConfig.getLong("text_size")
                tattooSize = remoteConfig.getLong("tattoo_size")
                starSize = remoteConfig.getLong("star_size")
                squareSize = remoteConfig.getLong("square_size")
                sportsSize = remoteConfig.getLong("sports_size")
                spaSize = remoteConfig.getLong("spa_size")
                socialSize = remoteConfig.getLong("social_size")
                shapesSize = remoteConfig.getLong("shapes_size")
                restaurantSize = remoteConfig.getLong("restaurant_size")
                regSize = remoteConfig.getLong("reg_size")
                proSize = remoteConfig.getLong("pro_size")
                partySize = remoteConfig.getLong("party_size")
                ngoSize = remoteConfig.getLong("ngo_size")
                musicSize = remoteConfig.getLong("music_size")
                leafSize = remoteConfig.getLong("leaf_size")
                holidaySize = remoteConfig.getLong("holiday_size")
                heartSize = remoteConfig.getLong("heart_size")
                healthSize = remoteConfig.getLong("health_size")
                halloweenSize = remoteConfig.getLong("halloween_size")
                flowersSize = remoteConfig.getLong("flowers_size")
                festivalSize = remoteConfig.getLong("festival_size")
                alphabetStylishSize = remoteConfig.getLong("alphabet_stylish_size")
                alphabetSmallSize = remoteConfig.getLong("alphabet_small_size")
                alphabetCapitalSize = remoteConfig.getLong("alphabet_capital_size")
                alphabet3dSize = remoteConfig.getLong("alphabet3d_size")
                embSize = remoteConfig.getLong("emb_size")
                educationSize = remoteConfig.getLong("education_size")
                designSize = remoteConfig.getLong("design_size")
                corpSize = remoteConfig.getLong("corp_size")
                comSize = remoteConfig.getLong("com_size")
                circleSize = remoteConfig.getLong("circle_size")
                carSize = remoteConfig.getLong("car_size")
                cameraSize = remoteConfig.getLong("camera_size")
                cardBgs = remoteConfig.getLong("card_bgs")
                cardIcons = remoteConfig.getLong("card_icons")
                butterflySize = remoteConfig.getLong("butterfly_size")
                backgroundsSize = remoteConfig.getLong("backgrounds_size")
                artSize = remoteConfig.getLong("art_size")
                animalsSize = remoteConfig.getLong("animals_size")
                // From here on, the native, banner and back or save interstitial switches are read
                // as Long, while cpHomeScreen, showPaywallOnLaunch and onboardingOn are read as
                // Boolean.
                listNativeOn = remoteConfig.getLong("list_native_on")
                cpHomeScreen = remoteConfig.getBoolean("cp_home_screen")
                showPaywallOnLaunch = remoteConfig.getBoolean("show_paywall_on_launch")
                onboardingOn = remoteConfig.getBoolean("onboarding_on")
                topNativeHomeScreenOn = remoteConfig.getLong("top_native_home_screen_on")
                bottomBannerHomeScreenOn = remoteConfig.getLong("bottom_banner_home_screen_on")
                viewAllTemplatesListItem = remoteConfig.getLong("view_all_templates_list_item")
                viewAllLogosListItem = remoteConfig.getLong("view_all_logos_list_item")
                backInterLogoListOn = remoteConfig.getLong("back_inter_logo_list_on")
                backInterTemplatesListOn = remoteConfig.getLong("back_inter_templates_list_on")
                saveFinalResultInterOn = remoteConfig.getLong("save_final_result_inter_on")
                backInterEditingOn = remoteConfig.getLong("back_inter_editing_on")

                // The remaining keys use PascalCase names, and the Banner_Collapsable keys mix in
                // underscores. Each key string must match the server's entry exactly, or the XML
                // default is used.
                homeLogoAd = remoteConfig.getBoolean("HomeLogoAd")
                homeLogoSeeAllAd = remoteConfig.getBoolean("HomeLogoSeeAllAd")
                cardMakerAd = remoteConfig.getBoolean("CardMakerAd")
                stampsAd = remoteConfig.getBoolean("StampsAd")
                flyersAd = remoteConfig.getBoolean("FlyersAd")
                flyersSeeAllAd = remoteConfig.getBoolean("FlyersSeeAllAd")
                letterheadAd = remoteConfig.getBoolean("LetterheadAd")
                homeLogoImages = remoteConfig.getBoolean("HomeLogoImages")
                homeLogoImagesSeeAll = remoteConfig.getBoolean("HomeLogoImagesSeeAll")
                enableAdAfterOnboarding = remoteConfig.getBoolean("EnableAdAfterOnboarding")
                premiumScreenAfterOnboarding = remoteConfig.getBoolean("PremiumScreenAfterOnBoarding")
                // sessionNumberToShowOpenAd is fetched as a Long, and its declared default of 1
                // applies only until the first successful fetch.
                sessionNumberToShowOpenAd = remoteConfig.getLong("SessionNumberToShowOpenAd")
                bannerCollapsableHomeScreen =
                    remoteConfig.getBoolean("Banner_Collapsable_HomeScreen")
                bannerCollapsableSaveScreen =
                    remoteConfig.getBoolean("Banner_Collapsable_SaveScreen")
                sessionNumberForRateUs = remoteConfig.getLong("SessionNumberForRateUs")
                delayAfterOpenAd = remoteConfig.getLong("DelayAfterOpenAd")
                delayAfterInterAd = remoteConfig.getLong("DelayAfterInterAd")


                val updated = task.result
                if (Build.VERSION.SDK_INT >= 24) {
                    for ((key, value) in remoteConfig.all) {
                    }
                }

                // Logs a subset of the fetched values at error level under the checkConfig tag, in
                // this fixed order; this runs only after a successful fetch.
                Log.e("checkConfig", "getRemoteConfig: $homeLogoAd")
                Log.e("checkConfig", "getRemoteConfig: $homeLogoSeeAllAd")
                Log.e("checkConfig", "getRemoteConfig: $cardMakerAd")
                Log.e("checkConfig", "getRemoteConfig: $stampsAd")
                Log.e("checkConfig", "getRemoteConfig: $flyersAd")
                Log.e("checkConfig", "getRemoteConfig: $flyersSeeAllAd")
                Log.e("checkConfig", "getRemoteConfig: $letterheadAd")
                Log.e("checkConfig", "getRemoteConfig: ----------------")
                Log.e("checkConfig", "getRemoteConfig: $homeLogoImages")
                Log.e("checkConfig", "getRemoteConfig: $homeLogoImagesSeeAll")
                Log.e("checkConfig", "getRemoteConfig: ----------------")
                Log.e("checkConfig", "getRemoteConfig: $enableAdAfterOnboarding")
                Log.e("checkConfig", "getRemoteConfig: $premiumScreenAfterOnboarding")
                Log.e("checkConfig", "getRemoteConfig: $sessionNumberToShowOpenAd")
                Log.e("checkConfig", "getRemoteConfig: $onboardingOn")
                Log.e("checkConfig", "getRemoteConfig: $delayAfterOpenAd")
                Log.e("checkConfig", "getRemoteConfig: ----------------")
                Log.e("checkConfig", "getRemoteConfig: ----------------")
                Log.e("checkConfig", "getRemoteConfig: $delayAfterInterAd")
            }
        }
        // The returned object is the same one FirebaseRemoteConfig.getInstance gives, so callers
        // can read other keys from it once the fetch completes.
        return remoteConfig
    }

}
