/*
 * Runs the app's home screen: a two-page ViewPager2 with tab buttons, a create button that opens a
 * bottom sheet, a banner ad and dialogs that ask for permissions. onCreate inflates the binding
 * and then launches main-thread coroutines that log an event, build the progress HUD, load the
 * banner and interstitial ads, and build the fragment list, which then sets up the pager. Tab
 * clicks and back presses move the pager, and pageChangeCallback writes the selected index into
 * currentPage, which back press reads. Permission results set needsSettingsPrompt, which
 * showPermissionDialog reads. Returning from settings with request code 101 checks the permissions
 * again.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards

import ads.AdManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import application.BaseApplication
import app.cardbackground.CardBackgroundFragment
import app.cardbackground.TemplatePickerFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.google.android.gms.ads.AdSize
import com.kaopiz.kprogresshud.KProgressHUD
import app.create.CreateOptionsBottomSheet
import databinding.CardsHomeBinding
import fontFamily.AdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.AttrIds
import resources.ColorIds
import resources.IdResources
import resources.ResourceIds
import java.util.Timer
import kotlin.math.abs

/**
 * Home screen with two tabs, Templates and Logos, shown in a ViewPager2 below a banner ad.
 */
class CardsHomeScreen  : AppCompatActivity() {
    /**
     * Inflated in onCreate before any coroutine is launched; every view access goes through it, so
     * touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding : CardsHomeBinding

    /* ---------- Fields ---------- */

    /* Set when the permission dialog should also offer the app settings button */
    private var needsSettingsPrompt: Boolean = false

    // Ad-readiness flag
    var adReady: Boolean = false

    /**
     * Cancelled in onDestroy, along with removing hideRunnable from handler, but only when there
     * is no network or the default prefs flag isAdsDisabled is true.
     */
    private var timer: Timer? = null

    /**
     * Both this editor and prefs are opened in onCreate on the same private "MY_PREFS_NAME" file.
     */
    private lateinit var prefsEditor: SharedPreferences.Editor
    private var defaultPrefs: SharedPreferences? = null
    private var hideRunnable: Runnable? = null
    /**
     * Read in onResume: when true and AdManager.canShowAppOpen is false, onResume sets
     * canShowAppOpen and clears this flag; otherwise it stays set.
     */
    private var pendingAdResume: Boolean = false
    /**
     * Loaded in onCreate from AttrIds animation resources.
     */
    private lateinit var fadeIn: Animation
    private lateinit var fadeOut: Animation

    /* ---------- Progress HUD ---------- */
    private var progressHud: KProgressHUD? = null

    /* ---------- Two-tab state: 0 = Templates, 1 = Logos ---------- */
    private var currentPage: Int = 0

    /* ---------- ViewPager data source ----------
     * Index 0 = TemplatePickerFragment (Templates tab)
     * Index 1 = CardBackgroundFragment (Logos tab). */
    lateinit var fragmentsList: ArrayList<Fragment>

    private var handler: Handler? = null
    private lateinit var prefs: SharedPreferences

    /* ---------- Settings-return launcher for All-Files permission ---------- */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        onAllFilesResult(result)
    }

    /* ============================================================
       clickListeners
     ============================================================ */
    private fun setupClickListeners() { CoroutineScope(Dispatchers.Main).launch {
        // Colors change at once, but currentPage only updates when pageChangeCallback reports the
        // new page.
        binding.logosButton.setOnClickListener { updateTabColors(binding.logosButton,binding.templatesButton); showLogosPage() }
        // Sends the on-screen back button through the same callback as system back, so both go to
        // Templates first and finish only from page 0.
        binding.backButton.setOnClickListener { backPressCallback.handleOnBackPressed() }
        // Index 0 is the only value that opens the sheet; maybeShowPlanDialog does nothing for any
        // other index.
        binding.createButton.setOnClickListener { maybeShowPlanDialog(0) }
        binding.templatesButton.setOnClickListener { updateTabColors(binding.templatesButton,binding.logosButton);showTemplatesPage() }

    } }



    private fun maybeShowPlanDialog(index: Int) { if (index == 0) showPlanDialog("1:1") }

    private fun handlePermissionDenied() {
    }

    /**
     * Works out an anchored adaptive banner width in dp from the container width, or from the
     * window width when the container has not been measured yet (width 0, as it can be when
     * loadBannerAd runs from onCreate). Example: 1080 px at density 2.75 is 392.7 dp.
     */
    private fun getBannerAdSize(): AdSize {
        val sdkInt = Build.VERSION.SDK_INT
        val currentOrientationBannerAdSize: AdSize
        // On API 30+ the width comes from WindowMetrics; older versions fall back to
        // defaultDisplay metrics.
        if (sdkInt >= 30) {
            val rect = windowManager.currentWindowMetrics.bounds
            val bannerLayout = binding.bannerContainer
            val bannerLayoutWidth = if (bannerLayout.width.toFloat() != 0.0f) {
                bannerLayout.width.toFloat()
            } else {
                rect.width().toFloat()
            }
            // toInt truncates, so the 392.7 dp example gives 392 here, while the pre-30 branch
            // rounds the same value to 393.
            currentOrientationBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                (bannerLayoutWidth / resources.displayMetrics.density).toInt()
            )
        } else {
            val window = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            window.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = binding.bannerContainer.width.toFloat()
            if (adWidthPixels == 0.0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            currentOrientationBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                Math.round(adWidthPixels / density)
            )
        }
        return currentOrientationBannerAdSize
    }

    /* ---------- Storage access / network / ads ---------- */

    private fun requestAllFilesAccess() {
        // Does nothing below API 30 or once the app already holds all-files access.
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            try {
                // Tries the app-specific settings page first, with a "package:" URI; the return
                // skips the fallback.
                val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.parse(
                    String.format("package:%s", applicationContext.packageName)
                )
                settingsLauncher.launch(intent)
                return
            } catch (e: Exception) {
                // If the app-specific intent throws, opens the general all-files access screen
                // instead. Both paths use settingsLauncher, so onAllFilesResult runs when the user
                // comes back.
                val intent2 = Intent()
                intent2.action = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"
                settingsLauncher.launch(intent2)
            }
        }
    }

    private fun isNetworkConnected(): Boolean {
        // Gives false when there is no active network, and also when one exists but is not
        // connected.
        val cm = getSystemService("connectivity") as ConnectivityManager
        val ni = cm.activeNetworkInfo
        return ni != null && ni.isConnected
    }

    private fun loadAdsConsent() {
        try {
            // If appContainer is null, the safe calls skip the load and adReady stays false.
            val adManager = (application as BaseApplication).appContainer?.adManager
            adManager?.loadInterstitial(this, object : AdCallback {
                override fun onResult(closed: Boolean) {}

                // Readiness is set whenever a result arrives, whatever its value.
                override fun onLoaded(interstitial: Boolean?) {
                    adReady = true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().stackTrace
        }
    }

    /* ============================================================
       Tab + ViewPager plumbing
       ============================================================ */

    private fun showLogosPage() {
        try {
            // Swiping is off in the pager, so these buttons and back press are the only ways to
            // change pages; each tab logs its own event name.
            binding.viewPager.setCurrentItem(1, true)
            RemoteConfigManager.logEvent(this, "LMC_BG_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showTemplatesPage() {
        try {
            binding.viewPager.setCurrentItem(0, true)
            RemoteConfigManager.logEvent(this, "LMC_Temps_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* ============================================================
       Permission dialog handlers
       ============================================================ */

    private fun onDismissDialogClick(dialog: Dialog, view: View) {
        // handlePermissionDenied runs before the dialog closes.
        handlePermissionDenied()
        dialog.dismiss()
    }

    private fun onOpenSettingsClick(dialog: Dialog, view: View) {
        // Opens this app's details page in system settings; request code 101 is what
        // onActivityResult checks on return so it can show the dialog again.
        val intent = Intent(
            "android.settings.APPLICATION_DETAILS_SETTINGS",
            Uri.fromParts("package", packageName, null as String?)
        )
        startActivityForResult(intent, 101)
        dialog.dismiss()
    }

    /* ============================================================
       Progress HUD
       ============================================================ */

    private fun createProgressHud() {
        // Non-cancellable, with the background dimmed to half; onDestroy dismisses it if it is
        // showing.
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    /**
     * Enabled from construction, so it always takes back presses once onCreate registers it: from
     * any page other than 0 it goes back to Templates and recolors the tabs, and from page 0 it
     * finishes the activity.
     */
    private val backPressCallback : OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                // currentPage is kept by pageChangeCallback, so it reflects the page the pager
                // last reported as selected.
                if(currentPage != 0){
                    binding.viewPager.setCurrentItem(0,true)
                    updateTabColors(binding.templatesButton,binding.logosButton)
                } else {
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* ============================================================
       Tab styling + ViewPager
       ============================================================ */

    /** Highlights the active tab and resets the inactive one. */
    private fun updateTabColors(
        active: View,
        inactive: View,
    ) {
        // Only background colors change; both colors come from IdResources.
        active.setBackgroundColor(
            ContextCompat.getColor(
                this, IdResources.tabSelected))

        inactive.setBackgroundColor(
            ContextCompat.getColor(
                this, IdResources.tabUnselected))
    }

    /** Two-tab ViewPager — page 0 = TemplatePickerFragment (Templates), page 1 = CardBackgroundFragment (Logos). */
    private fun setupViewPager() { CoroutineScope(Dispatchers.Main).launch {
        // Built but never attached to the pager
        val transformer = CompositePageTransformer()
        transformer.addTransformer(MarginPageTransformer(40))
        // Vertical scale drops linearly with distance from center: position 0 gives 1.0, ±0.5
        // gives 0.925 and ±1 gives 0.85.
        transformer.addTransformer { page, position ->
            val r = 1f - abs(position)
            page.scaleY = 0.85f + r * 0.15f
        }
        binding.viewPager.apply {
            // Turns off swiping, so pages change only through setCurrentItem calls.
            isUserInputEnabled = false
            visibility = View.VISIBLE
            adapter = object : FragmentStateAdapter(this@CardsHomeScreen) {
                // Pages come straight from fragmentsList, so its order fixes the indices the tab
                // buttons and back press rely on (0 Templates, 1 Logos).
                override fun createFragment(position: Int): Fragment = fragmentsList[position]
                override fun getItemCount(): Int = fragmentsList.size
            }
            // With two pages and a limit of 1, the page that is not showing is kept as well.
            offscreenPageLimit = 1
            // The pager's first child is its internal RecyclerView; overscroll is set on that
            // view.
            getChildAt(0).overScrollMode = 2
            // Keeps currentPage in step with the page shown.
            registerOnPageChangeCallback(pageChangeCallback)
            adapter?.notifyDataSetChanged()
        }
    } }

    /**
     * The isInitialized guard builds the list once; if it is already set, setupViewPager is not
     * called again. setupViewPager launches its own coroutine, so pager setup runs after this
     * block returns.
     */
    private fun initFragmentsList() { CoroutineScope(Dispatchers.Main).launch {
        if (!::fragmentsList.isInitialized) {
            try {
                fragmentsList = ArrayList()
                fragmentsList.add(TemplatePickerFragment())    // index 0 = Templates
                fragmentsList.add(CardBackgroundFragment())    // index 1 = Logos
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setupViewPager()
        }
    } }

    /* ============================================================
       Result callbacks + lifecycle
       ============================================================ */

    private fun onAllFilesResult(result: ActivityResult) {
        // Ignores the result's contents and sends the user back to settings for as long as
        // all-files access is still missing on API 30+.
        if (Build.VERSION.SDK_INT >= 30 && !Environment.isExternalStorageManager()) {
            requestAllFilesAccess()
        }
    }

    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Fires for both button-driven and back-driven page changes.
            currentPage = position
        }
    }

    /* ---------- Dialogs ---------- */

    public fun showPlanDialog(aspectRatio: String) {
        // Each call creates a new sheet under the same tag and logs a click event.
        val modal = CreateOptionsBottomSheet()
        modal.show(supportFragmentManager, "ModalBottomSheetDialog")
        RemoteConfigManager.logEvent(this, "LMC_Plus_Click")
    }
    public fun loadBannerAd() {
        val appContext = (application as BaseApplication).appContainer
        // appContainer!! throws if the container is null; pro users get the banner container
        // hidden and no ad request.
        if (appContext!!.prefsManager.isProUser) {
            binding.bannerContainer.visibility = View.GONE
        } else {
            binding.bannerContainer.visibility = View.VISIBLE

            val appContainer = (application as BaseApplication).appContainer
            val prefsManager = appContainer!!.prefsManager
            if (!prefsManager.isProUser) {
                val adManager = (application as BaseApplication).appContainer!!.adManager

                // Passes the adaptive size from getBannerAdSize, a label, the remote-config
                // collapsible setting and a "bottom" placement string to the ad manager.
                adManager.loadBannerBigAd(
                    binding.bannerContainer,
                    this,
                    getBannerAdSize(),
                    object : AdCallback {
                        override fun onResult(closed: Boolean) {}

                        override fun onLoaded(result: Boolean?) {
                            // Only a loaded banner (true) shows the surrounding layout; a failed
                            // load or a click (false) hides it.
                            if (result == true) {
                                binding.bannerLayout.visibility = View.VISIBLE
                                binding.bannerActionButton.setOnClickListener {
                                }
                                Log.e("TAG", "Banner Ad Load successfully")
                            } else {
                                binding.bannerLayout.visibility = View.GONE
                                Log.e("TAG", "Banner Ad Load Failed")
                            }
                        }
                    },
                    "Home Screen Banner Ad",
                    RemoteConfigManager.bannerCollapsableHomeScreen,
                    "bottom"
                )
            }
        }
    }

    /**
     * Builds a new Dialog on each call with a transparent background. The dismiss button is always
     * wired; the settings button is shown only while needsSettingsPrompt is true, and no shown
     * code resets it to false.
     */
    public fun showPermissionDialog(){

        val permissionDialog = Dialog(this)
        permissionDialog.requestWindowFeature(1)
        permissionDialog.setCancelable(true)
        permissionDialog.setContentView(ColorIds.permissionDialog)
        permissionDialog.window!!.setLayout(-1, -2)
        permissionDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        permissionDialog.findViewById<View>(ResourceIds.dismissButton)
            .setOnClickListener { view -> onDismissDialogClick(permissionDialog, view) }
        if (needsSettingsPrompt) {
            // The view is cast to TextView before it is made visible and wired.
            val settingsButton = permissionDialog.findViewById<View>(ResourceIds.settingsButton) as TextView
            settingsButton.visibility = View.VISIBLE
            settingsButton.setOnClickListener { view -> onOpenSettingsClick(permissionDialog, view) }
        }
        permissionDialog.show()
    }

    /* ============================================================
       OVERRIDES
       ============================================================ */

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with the saved language before super sees it, so resources in
        // this activity resolve in that locale. If no prefs exist yet, they are first set up from
        // newBase.
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                LanguageDialogFragment.readSavedLanguage(
                    LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
                )
            )
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the return from onOpenSettingsClick (code 101) is handled: if any of the camera,
        // read-storage or write-storage checks still fails, the dialog reappears with
        // needsSettingsPrompt unchanged.
        if (requestCode == 101 &&
            (checkSelfPermission("android.permission.CAMERA") != 0 ||
                    checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0 ||
                    checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0)
        ) {
            showPermissionDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the coroutines below run. Each block launched on
        // Dispatchers.Main is posted and runs after onCreate returns, in the order it was
        // launched.
        binding = CardsHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        fadeIn = AnimationUtils.loadAnimation(this, AttrIds.fadeIn)
        fadeOut = AnimationUtils.loadAnimation(this, AttrIds.fadeOut)

        // Logs the Templates event because page 0 is the page shown first.
        CoroutineScope(Dispatchers.Main).launch { RemoteConfigManager.logEvent(this@CardsHomeScreen, "LMC_Temps_Open") }
        CoroutineScope(Dispatchers.Main).launch {
            createProgressHud() }
        CoroutineScope(Dispatchers.Main).launch {
            loadBannerAd() }
        initFragmentsList()
        // The app-open ad flag is only turned on 5000 ms after creation.
        Handler(Looper.getMainLooper()).postDelayed({
            AdManager.canShowAppOpen = true
        }, 5000L)

        ImageRegistry.loadImages(this)
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        CoroutineScope(Dispatchers.Main).launch {  loadAdsConsent() }

        try {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Also wires the click listeners through a posted coroutine, so the buttons respond only
        // after onCreate has finished.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        setupClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("LOG", "MainActivity onDestroy")
        try {
            // Dismisses the HUD only if it is still showing, then cancels timer work under the
            // network and ads-disabled condition. Any exception is printed instead of thrown.
            if (progressHud?.isShowing() == true) progressHud?.dismiss()
            if (!isNetworkConnected() || defaultPrefs!!.getBoolean("isAdsDisabled", false)) {
                timer?.let { t ->
                    t.cancel()
                    handler!!.removeCallbacks(hideRunnable!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handles request code 100 only. Whether or not the first permission was granted, the
        // result is the same: if any of the three permissions is still not granted,
        // needsSettingsPrompt is set and the dialog appears with the settings button.
        if (requestCode == 100) {
            if (grantResults[0] == 0) {
                if (checkSelfPermission("android.permission.CAMERA") != 0 ||
                    checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0 ||
                    checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0
                ) {
                    needsSettingsPrompt = true
                    showPermissionDialog()
                }
            } else if (checkSelfPermission("android.permission.CAMERA") != 0 ||
                checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0 ||
                checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0
            ) {
                needsSettingsPrompt = true
                showPermissionDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-enables app-open ads only when a resume is pending and the flag is currently off.
        if (pendingAdResume) {
            if (!AdManager.canShowAppOpen) {
                AdManager.canShowAppOpen = true
                pendingAdResume = false
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            // On API 33+ only the notification permission is checked; older versions check read
            // and write storage. In either case handlePermissionDenied runs on failure.
            if (Build.VERSION.SDK_INT >= 33) {
                if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                    handlePermissionDenied()
                }
            } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0 ||
                checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0
            ) {
                handlePermissionDenied()
            }
        }
    }

}
