/*
 * Runs the onboarding screen. It applies the saved language before resources load, asks the ad
 * manager for consent, shows the language sheet on first run, and holds three onboarding pages in
 * a ViewPager2 whose swiping is turned off. Pages move forward only through goToNextPage.
 * showAdThen runs a follow-up once the interstitial flow reports a result, and fadeIn is a
 * reusable alpha animation.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import display.EdgeToEdgeHelper
import fontFamily.AdCallback
import fontFamily.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.create.IntroTwoFragment

class WelcomeActivity : AppCompatActivity(){
    private lateinit var viewPager: ViewPager2
    private var consentGiven: Boolean = false

    /**
     * Reads the stored language, building the prefs from newBase when none are cached yet. It then
     * wraps the base context in that locale before the superclass attaches it, so string resources
     * resolve in the chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LanguageDialogFragment.readSavedLanguage(LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase))
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.setEdgeToEdge(this)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )


        setContentView(R.layout.activity_welcome)

        (application as BaseApplication).appContainer!!.adManager.requestConsent(this, object : AdCallback {
                override fun onResult(success: Boolean) {
                }

                // Stores the consent answer in consentGiven; a null answer throws a
                // NullPointerException.
                override fun onLoaded(isConsentTaken: Boolean?) {
                    this@WelcomeActivity.consentGiven = isConsentTaken!!
                }
            })

        // Prefs load on an IO thread, but the sheet has to be shown on the UI thread, hence the
        // runOnUiThread below.
        CoroutineScope(Dispatchers.IO).launch {
            val savedPrefs = LanguageDialogFragment.initPrefs(this@WelcomeActivity)
            if (savedPrefs != null) {
                LanguageDialogFragment.setPrefs(savedPrefs)

                // Ask for a language only until the sheet has been shown once
                if (!LanguageDialogFragment.isShownOnce(this@WelcomeActivity)) {
                    runOnUiThread {
                        // Skips the sheet if the activity is closing or its state is already
                        // saved, because a fragment transaction at that point throws
                        // IllegalStateException.
                        if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
                            val sheet = LanguageDialogFragment()
                            sheet.show(supportFragmentManager, "LanguageBottomSheet")
                        }
                    }
                }
            }
        }



        this.viewPager = findViewById(R.id.activity_welcome_view_pager)
        // Pages are added in order one, two, three. The third page uses the OnboardingFragment
        // from this package, not the one in app.create.
        val adapter = PageAdapter(this,  supportFragmentManager, lifecycle)
        adapter.addItem(PageAdapter.PageItem(getString(R.string.onboarding_one), app.create.OnboardingFragment::class.java.name))
        adapter.addItem(PageAdapter.PageItem(getString(R.string.onboarding_two), IntroTwoFragment::class.java.name))
        adapter.addItem(PageAdapter.PageItem(getString(R.string.onboarding_three), OnboardingFragment::class.java.name))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                adapter.itemCount
            }
        })
        viewPager.setUserInputEnabled(false)
        viewPager.setAdapter(adapter)
    }

    /**
     * Advances one page with a smooth scroll. On the last page ViewPager2 clamps the index, so the
     * pager stays where it is.
     */
    fun goToNextPage() {
        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
    }
    // Runs [shown] once the ads manager reports completion
    fun showAdThen(shown: () -> Unit) {
        (application as BaseApplication).appContainer!!
            .adManager
            .showInterstitial(this, object : AdCallback {
                override fun onResult(success: Boolean) {}
                override fun onLoaded(isShown: Boolean?) {}
            }, object : ResultCallback {
                // Only this result callback runs shown, since the AdCallback above ignores both
                // events. isLoaded is not checked, so shown runs for any value, null included.
                override fun onResult(isLoaded: Boolean?) {
                    shown()
                }
            })
    }


    companion object {
        /**
         * Sets alpha to 0 first so the view starts invisible, then animates it to 1 over duration
         * ms. listener runs in onAnimationEnd, which Animator also calls after a cancel.
         */
        fun fadeIn(view: View, duration: Long, listener: () -> Unit) {
            view.setAlpha(0f)
            val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
            animator.setDuration(duration)
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    listener()
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }
    }


}
