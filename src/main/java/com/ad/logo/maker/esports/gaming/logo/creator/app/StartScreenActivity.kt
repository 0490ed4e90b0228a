package com.ad.logo.maker.esports.gaming.logo.creator.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.SubscriptionActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.WelcomeActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager

/**
 * The launcher: sets up remote config and the ads SDK, then opens the onboarding on the first run
 * (no launch counted yet; the home screen counts them through AppLaunchTracker) and the home
 * screen (or the paywall, when remote config asks for it) after that.
 */
class StartScreenActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        // Every later screen reads the saved language through these prefs.
        val prefs = LanguageDialogFragment.initPrefs(newBase)
        LanguageDialogFragment.setPrefs(prefs)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, LanguageDialogFragment.readSavedLanguage(prefs)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = (application as BaseApplication).appContainer!!
        val prefs = container.prefsManager
        RemoteConfigManager.instance.createRemoteConfig()
        container.adManager.initSdk(this) { openNextScreen(prefs.getAppLaunchCount() == 0, prefs.isProUser) }
    }

    private fun openNextScreen(firstRun: Boolean, proUser: Boolean) {
        if (isFinishing) return
        val remoteConfig = RemoteConfigManager.instance
        val intent = when {
            firstRun && remoteConfig.onboardingOn -> Intent(this, WelcomeActivity::class.java)
            remoteConfig.showPaywallOnLaunch && !proUser -> Intent(this, SubscriptionActivity::class.java)
                .putExtra(SubscriptionActivity.extraFromKey, SubscriptionActivity.splashScreenName)
            else -> Intent(this, MainActivity::class.java)
        }
        startActivity(intent)
        finish()
    }
}
