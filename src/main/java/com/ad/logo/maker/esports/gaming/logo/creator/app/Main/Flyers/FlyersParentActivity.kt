/*
 * Shows a two-page pager whose pages change only through the two tab bars and the back button, and
 * recolours the bars to match the page. Back first returns to page 0 and closes the screen only
 * from there. After the content view is set, a banner ad is requested unless the user is pro, and
 * its load result controls the banner layout. The base context is wrapped with the saved language
 * before any of this runs.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.adapters.TemplatePagerAdapter
import app.binding.PagerScreenBinding
import app.create.CreateOptionsBottomSheet
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.google.android.gms.ads.AdSize
import fontFamily.AdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class FlyersParentActivity : AppCompatActivity() {

    lateinit var binding: PagerScreenBinding

    /**
     * This callback is enabled from the start and registered in onCreate against this activity's
     * lifecycle. From page 1, one press returns to page 0 and re-highlights leftBar, so a second
     * press is needed to finish. Exceptions are printed and swallowed.
     */
    val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                if (binding.viewPager.currentItem != 0) {
                    binding.viewPager.currentItem = 0
                    updateTabHighlight(binding.leftBar, binding.rightBar)
                } else {
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PagerScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        RemoteConfigManager.instance.logEvent(this@FlyersParentActivity, "LMF_Screen_Open")
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        binding.viewPager.adapter = TemplatePagerAdapter(supportFragmentManager, lifecycle)
        // Swiping is off, so the page changes only through the tab listeners and the back
        // callback, which also set the highlight.
        binding.viewPager.isUserInputEnabled = false

        binding.iconRight.setOnClickListener {
            openBottomSheet(this, it)
        }

        // leftBar is the Templates tab, rightBar the Backgrounds tab.
        binding.leftBar.setOnClickListener {
            onTemplatesTabClick(binding, this, it)
        }

        binding.rightBar.setOnClickListener {
            onLogosTabClick(binding, this, it)
        }

        // The banner is requested on the main dispatcher after setContentView, because
        // loadBannerAd changes view visibility and reads the container's width.
        CoroutineScope(Dispatchers.Main).launch {
            loadBannerAd()
        }
    }

    private fun openBottomSheet(activity: FlyersParentActivity, view: View) {
        val modalBottomSheet = CreateOptionsBottomSheet()
        modalBottomSheet.show(activity.supportFragmentManager, "ModalBottomSheetDialog")
    }

    /**
     * The page is switched first, and then leftBar gets the selected colour and rightBar the
     * unselected one.
     */
    private fun onTemplatesTabClick(binding: PagerScreenBinding, activity: FlyersParentActivity, view: View) {
        binding.viewPager.currentItem = 0

        val templatesButton = activity.binding.leftBar
        val logosButton = activity.binding.rightBar

        activity.updateTabHighlight(templatesButton, logosButton)


    }

    /**
     * This mirrors onTemplatesTabClick for page 1, with rightBar passed first so it becomes the
     * selected tab.
     */
    private fun onLogosTabClick(binding: PagerScreenBinding, activity: FlyersParentActivity, view: View) {
        binding.viewPager.currentItem = 1

        val logosButton = activity.binding.rightBar
        val templatesButton = activity.binding.leftBar

        activity.updateTabHighlight(logosButton, templatesButton)


    }

    /**
     * The first argument always gets tab_selected and the second tab_unselected, so callers pass
     * the chosen tab first.
     */
    private fun updateTabHighlight(activeButton: View, inactiveButton: View) {
        activeButton.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_selected))
        inactiveButton.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected))
    }


    /**
     * For a pro user the container is hidden and the method returns before any ad request.
     * Otherwise the container is shown and the request is made with the adaptive size, a label,
     * the collapsible flag from remote config and "bottom".
     */
    fun loadBannerAd() {
        if ((application as BaseApplication).appContainer!!.prefsManager!!.isProUser) {
            binding.frameContainer.visibility = View.GONE
            return
        } else {
            binding.frameContainer.visibility = View.VISIBLE
        }
        if (!(application as BaseApplication).appContainer!!.prefsManager!!.isProUser) {
            (application as BaseApplication).appContainer!!.adManager.loadBannerBigAd(binding.frameContainer, this@FlyersParentActivity, getBannerAdSize(),
            object : AdCallback {
                override fun onResult(isLoading: Boolean) {

                }

                override fun onLoaded(success: Boolean?) {
                    // Only a loaded banner (true) shows the banner layout; a failed load or a
                    // click (false) hides it.
                    if (success == true) {
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.iconLeft.setOnClickListener {
                            onBannerClicked(it)
                        }
                        Log.e("TAG", "Banner Ad Load successfully")
                    } else {
                        binding.contentLayout.visibility = View.GONE
                        Log.e("TAG", "Banner Ad Load Failed")
                    }
                }

            }, "Home Screen Banner Ad",  RemoteConfigManager.instance.bannerCollapsableHomeScreen, "bottom")
        }
    }
    private fun onBannerClicked(view: View) {

    }
    /**
     * The ad width comes from the container's pixel width, or from the full window width while the
     * container is not yet laid out (width 0), converted to dp. For example, 1080 px at density
     * 2.75 gives 392.7, which is truncated to 392 here.
     */
    private fun getBannerAdSize(): AdSize {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = this.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            var adWidthPixels = binding.frameContainer.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }
            val adWidth = (adWidthPixels / resources.displayMetrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        } else {
            // On older versions the same width is rounded rather than truncated, so 1080 px at
            // density 2.75 gives 393 dp.
            val display = this.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density: Float = outMetrics.density
            var adWidthPixels = binding.frameContainer.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).roundToInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    }


    /**
     * This runs before onCreate. The saved language is read from the existing prefs, or from prefs
     * first initialised with newBase, so resources resolve in that locale.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                LanguageDialogFragment.readSavedLanguage(
                    LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
                )

            )
        )
    }

}
