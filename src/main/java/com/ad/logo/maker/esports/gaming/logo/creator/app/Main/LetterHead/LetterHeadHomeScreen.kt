/*
 * Runs a two-page home screen: a ViewPager2 holds a templates fragment and a backgrounds fragment,
 * and only the two tab panels and the back action move between them, because swiping is turned
 * off. In onCreate the binding is inflated first; then an open event is logged, the progress HUD
 * is built, banner and interstitial ads are requested, the fragment list and pager are set up and
 * click listeners are wired. Several of these steps are queued as Main coroutines, so they run
 * after onCreate returns. The pager's page-change callback keeps currentPage up to date, and back
 * handling reads it. Permission results and returns from system settings re-check the camera and
 * storage grants, and a dialog opens again while any of them is still missing.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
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
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.binding.PagerScreenBinding2
import app.create.CreateOptionsBottomSheet
import app.templates.BackgroundsFragment
import app.templates.TemplatesFragment
import application.BaseApplication
import ads.AdManager
import ads.PrefsManager
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.google.android.gms.ads.AdSize
import com.kaopiz.kprogresshud.KProgressHUD
import fontFamily.AdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.AttrIds
import resources.ColorIds
import resources.IdResources
import resources.ResourceIds
import java.util.Timer

class LetterHeadHomeScreen : AppCompatActivity() {

    /**
     * Inflated at the start of onCreate; every queued coroutine and listener reads it, so nothing
     * that touches views may run before that point.
     */
    lateinit var binding: PagerScreenBinding2

    /**
     * Filled once by loadFragments. The pager adapter hands out these same instances, and its item
     * count is this list's size.
     */
    lateinit var fragmentsList: ArrayList<Fragment>

    private var handler: android.os.Handler? = null
    private var hideRunnable: Runnable? = null

    private var timer: Timer? = null
    /**
     * prefsEditor and prefs both point to the "MY_PREFS_NAME" file. defaultPrefs is read in
     * onDestroy for the "isAdsDisabled" flag.
     */
    private var prefsEditor: SharedPreferences.Editor? = null
    private var prefs: SharedPreferences? = null
    private var defaultPrefs: SharedPreferences? = null

    /**
     * Built inside a queued coroutine, so it can still be null if the activity is destroyed first;
     * onDestroy checks for that.
     */
    private var progressHud: KProgressHUD? = null

    /**
     * Set to true by the interstitial callback as soon as onLoaded fires, whatever value that
     * callback receives.
     */
    var adLoaded = false
    /**
     * Mirrors the pager position through pageChangeCallback; 0 is the templates page and 1 is the
     * backgrounds page.
     */
    private var currentPage = 0

    /**
     * onResume re-enables app-open ads only while this is true, and clears it only when it
     * actually changes that setting.
     */
    private var resumeCheckPending = false

    // Animations
    private lateinit var inAnimation: android.view.animation.Animation
    private lateinit var outAnimation: android.view.animation.Animation

    /**
     * Set when a permission check fails after a request. While it is true, showPermissionDialog
     * also shows the settings button.
     */
    private var permissionDenied = false

    // Launcher for the all-files access settings screen
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Registered as a field initializer so registration happens before the activity is
        // STARTED, which the Activity Result API requires.
        onPermissionResult(it)
    }

    /**
     * Enabled from the start. The action button also calls it directly, so the on-screen button
     * and system back behave the same.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            try {
                // Example: on the backgrounds page (1), back jumps to page 0 and repaints
                // leftPanel as selected. On page 0, back finishes the activity.
                if (currentPage != 0) {
                    binding.pager.setCurrentItem(0, true)
                    updateTabColors(binding.leftPanel, binding.rightPanel)
                } else {
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The pager fires this for programmatic setCurrentItem calls as well, which is the only way
     * pages change here.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PagerScreenBinding2.inflate(layoutInflater)
        setContentView(binding.root)


        inAnimation = AnimationUtils.loadAnimation(this, AttrIds.enterAnim)
        outAnimation = AnimationUtils.loadAnimation(this,AttrIds.exitAnim)

        // Dispatchers.Main posts to the main looper, so this block and the similar ones below run
        // after onCreate has returned.
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.logEvent(
                this@LetterHeadHomeScreen,
                "LML_Temps_Open"
            )
        }

        CoroutineScope(Dispatchers.Main).launch {
            createProgressHud()
        }

        // The banner size reads frameContainer's width, which is still 0 before layout;
        // getBannerAdSize falls back to the screen width in that case.
        CoroutineScope(Dispatchers.Main).launch {
            loadBannerAd()
        }
        // Returns at once; the fragment list and pager are built in a coroutine it queues.
        loadFragments()

        // Enable app-open ad after 5 seconds
        Handler(Looper.getMainLooper()).postDelayed(Runnable { AdManager.canShowAppOpen = true }, 5000)

        ImageRegistry.loadImages(this)
        // Passing this as the LifecycleOwner ties the callback to the activity's lifecycle, so it
        // is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Load interstitial ad
        CoroutineScope(Dispatchers.Main).launch {
            loadInterstitialAd()
        }

        try {
            val builder = StrictMode.VmPolicy.Builder()
            // Replaces the process-wide VM policy with the one built from this fresh builder.
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        } catch (e: Exception) {
            e.printStackTrace()
        }



        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        setupClickListeners()
    }

    /**
     * Listeners are attached inside a queued coroutine, so taps made before it runs have no
     * effect.
     */
    private fun setupClickListeners() {
        CoroutineScope(Dispatchers.Main).launch {
            // Tab listeners: leftPanel is the Templates tab, rightPanel the Backgrounds tab.
            binding.rightPanel.setOnClickListener {
                // The tapped panel is painted as selected before the page moves, so the highlight
                // does not wait for the scroll animation.
                updateTabColors(binding.rightPanel, binding.leftPanel)
                showBackgroundsPage()
            }
            binding.actionButton.setOnClickListener {
                backPressCallback.handleOnBackPressed()
            }
            binding.rightIcon.setOnClickListener {
                handleRatioClick(0)
            }

            binding.leftPanel.setOnClickListener {
                updateTabColors(binding.leftPanel, binding.rightPanel)
                showTemplatesPage()
            }

        }
    }

    /**
     * Only index 0 is mapped, and it opens the sheet with "1:1". Any other index does nothing.
     */
    private fun handleRatioClick(index: Int) {
        when (index) {
            0 -> {
                showRatioSheet("1:1")
            }
        }
    }

    /**
     * The width in dp is the pixel width divided by density. Example: 1080 px at density 2.75
     * gives 392.7. On API 30+ toInt truncates this to 392; on older devices Math.round gives 393.
     */
    private fun getBannerAdSize(): AdSize {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            var adWidth = binding.frameContainer.width.toFloat()
            // A view that has not been laid out yet reports width 0, so the full window bounds are
            // used instead.
            if (adWidth == 0f) {
                adWidth = bounds.width().toFloat()
            }
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this,
                resources.displayMetrics.density.let { adWidth.div(it).toInt() })
        }
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidth = binding.frameContainer.width.toFloat()
        if (adWidth == 0f) {
            adWidth = outMetrics.widthPixels.toFloat()
        }
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            Math.round(adWidth / density))
    }


    /**
     * Does nothing below API 30 or when access is already granted. It first opens this app's own
     * all-files settings page; if launching that intent throws, it falls back to the general
     * all-files settings screen.
     */
    private fun requestAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    intent.data = Uri.parse("package:${applicationContext.packageName}")
                    permissionLauncher.launch(intent)
                } catch (e: Exception) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    }
                    permissionLauncher.launch(intent)
                }
            }
        }
    }


    /**
     * Returns false when there is no active network; otherwise it returns whether that network
     * reports itself connected.
     */
    private fun isNetworkConnected(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val currentNetworkInfo = cm.activeNetworkInfo
        return currentNetworkInfo != null && currentNetworkInfo.isConnected
    }

    /**
     * Safe calls skip the request when appContainer is null. A failed application cast is caught
     * and printed.
     */
    private fun loadInterstitialAd() {
        try {
            val bApp = application as BaseApplication
            bApp.appContainer?.adManager?.loadInterstitial(this,object : AdCallback{
                override fun onResult(value: Boolean) {
                }

                override fun onLoaded(value: Boolean?) {
                    adLoaded = true
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().stackTrace
        }
    }

    /**
     * The isInitialized guard means a repeated call neither rebuilds the list nor sets up the
     * pager again. If a fragment constructor throws, the list keeps what was already added, and
     * the pager shows only those pages.
     */
    private fun loadFragments() {
        CoroutineScope(Dispatchers.Main).launch {
            // Check if already initialized
            if (!::fragmentsList.isInitialized) {
                try {
                    fragmentsList = ArrayList()
                    fragmentsList.add(TemplatesFragment())
                    fragmentsList.add(BackgroundsFragment())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setupViewPager()
            }
        }
    }


    /**
     * Page 1 is BackgroundsFragment, following the order loadFragments adds them in.
     */
    private fun showBackgroundsPage() {
        try {
            binding.pager.setCurrentItem(1, true)
            RemoteConfigManager.logEvent(this, "LMC_BG_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showTemplatesPage() {
        try {
            binding.pager.setCurrentItem(0, true)
            RemoteConfigManager.logEvent(this, "LMC_Temps_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ignores the returned result and checks the live grant instead. While access is missing, it
     * calls requestAllFilesAccess again, so the settings screen reopens every time the user
     * returns without granting.
     */
    private fun onPermissionResult(result: ActivityResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // Access still not granted, ask again
                requestAllFilesAccess()
            }
        }
    }

    private fun onPermissionDismissed() {
    }

    // Show the create options bottom sheet
    fun showRatioSheet(ratio: String) {
        // Each call creates and shows a new sheet under the tag "ModalBottomSheetDialog".
        val bottomSheetDialog: CreateOptionsBottomSheet = CreateOptionsBottomSheet()
        bottomSheetDialog.show(supportFragmentManager, "ModalBottomSheetDialog")
        RemoteConfigManager.logEvent(
            this,
            "LML_Plus_Click"
        )
    }

    /**
     * Pro users get a hidden banner container and no ad request. A null appContainer throws
     * here.
     */
    fun loadBannerAd() {
        val bApp = application as BaseApplication
        val prefsManager: PrefsManager =
            bApp.appContainer!!.prefsManager
        if (prefsManager.isProUser) {
            binding.frameContainer.setVisibility(View.GONE)
            return
        }
        binding.frameContainer.setVisibility(View.VISIBLE)

        val bApp1 = application as BaseApplication
        val prefsManager1: PrefsManager =
            bApp1.appContainer!!.prefsManager
        if (!prefsManager1.isProUser) {
            val bApp2 = application as BaseApplication
            // The banner size is computed at the moment of this call, so it uses frameContainer's
            // width at that time.
            bApp2.appContainer!!.adManager.loadBannerBigAd(
                binding.frameContainer,
                this,
                getBannerAdSize(),
                object : AdCallback {
                    override fun onResult(value: Boolean) {
                    }

                    // Only a loaded banner (true) shows the content container; a failed load or
                    // a click (false) hides it.
                    override fun onLoaded(value: Boolean?) {
                        if (value == true) {
                            binding.contentContainer.setVisibility(View.VISIBLE)
                            binding.leftIcon.setOnClickListener {}
                            Log.e("TAG", "Banner Ad Load successfully")
                        } else {
                            binding.contentContainer.setVisibility(View.GONE)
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

    /**
     * Runs before onCreate. It uses the cached language prefs, or initializes them from newBase,
     * then wraps the context so this activity's resources use the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        val savedLanguage = LanguageDialogFragment.readSavedLanguage(
            LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
        )
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, savedLanguage))
    }

    /**
     * The settings button opens this app's system details page with request code 101.
     * onActivityResult handles the return and reopens this dialog while camera or storage access
     * is missing.
     */
    fun showPermissionDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(ColorIds.permissionDialog)
        // setLayout is applied after setContentView so the dialog spans the full width and wraps
        // its height.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val btnClose = dialog.findViewById<View>(ResourceIds.dismissButton)
        btnClose.setOnClickListener {
            onPermissionDismissed()
            dialog.dismiss()
        }

        if (permissionDenied) {
            val settings = dialog.findViewById<TextView>(ResourceIds.settingsButton)

            settings.visibility = View.VISIBLE
            settings.setOnClickListener {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
                startActivityForResult(intent, 101)
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only returns from the app-details page launched by showPermissionDialog are handled;
        // other request codes pass through.
        if (requestCode == 101) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                showPermissionDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("LOG", "MainActivity onDestroy")
        // Dismissing a HUD that is still showing keeps its window from outliving the activity. Any
        // exception here is caught, so cleanup never crashes teardown.
        try {
            if (progressHud != null) {
                if (progressHud!!.isShowing()) {
                    progressHud!!.dismiss()
                }
            }

            if (!isNetworkConnected() || defaultPrefs!!.getBoolean("isAdsDisabled", false)) {
                if (timer != null) {
                    timer!!.cancel()
                    handler!!.removeCallbacks(hideRunnable!!)
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the existing fragment instances from screen.fragmentsList instead of creating new
     * ones. With both fragments added, the count is 2.
     */
    private class FragmentsPagerAdapter : FragmentStateAdapter {
        private val screen: LetterHeadHomeScreen

        constructor(screen: LetterHeadHomeScreen) : super(screen) {
            this.screen = screen
        }

        override fun createFragment(position: Int): Fragment {
            return screen.fragmentsList.get(position)
        }

        override fun getItemCount(): Int {
            return screen.fragmentsList.size
        }
    }

    /**
     * Shrinks pages vertically by distance from the center: position 0 gives scaleY 1.0, ±0.5
     * gives 0.925, ±1 gives 0.85. Beyond ±1 it keeps shrinking, for example 2 gives 0.7.
     */
    private class ScalePageTransformer : ViewPager2.PageTransformer {
        override fun transformPage(
            page: View,
            position: Float
        ) {
            val absPosition = Math.abs(position)
            page.scaleY = 0.85f + (1 - absPosition) * 0.15f
        }
    }

    /**
     * Only background colors change; the selected and unselected color resources come from
     * IdResources.
     */
    private fun updateTabColors(selected: android.view.View, unselected: android.view.View) {
        selected.setBackgroundColor(ContextCompat.getColor(this, IdResources.tabSelected))
        unselected.setBackgroundColor(ContextCompat.getColor(this, IdResources.tabUnselected))
    }

    /**
     * Results are handled in onRequestPermissionsResult only when they come back with this code.
     */
    private val permissionRequestCode = 100

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both branches run the same check on live grants: if camera, read-storage or
        // write-storage is still missing, permissionDenied is set and the dialog opens with its
        // settings button.
        if (requestCode == permissionRequestCode) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionDenied = true
                    showPermissionDialog()
                }
            } else {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionDenied = true
                    showPermissionDialog()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If app-open ads are already enabled, resumeCheckPending stays true until a later resume
        // finds them disabled.
        if(resumeCheckPending){
            if (AdManager.canShowAppOpen != true) {
                AdManager.canShowAppOpen = true
                resumeCheckPending = false
            }
        }
        CoroutineScope(Dispatchers.Main).launch {
            // On API 33+ only the notification permission is checked. Below that, read and write
            // storage are checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    onPermissionDismissed()
                }
            } else {
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {
                    onPermissionDismissed()
                }
            }
        }
    }

    private fun createProgressHud() {
        // Configured here but not shown: the HUD cannot be cancelled by the user and dims the
        // background by half.
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    /**
     * Swiping is disabled, so pages change only through setCurrentItem. An offscreen limit of 1
     * keeps the other page alive. Pages are spaced with a 40 px margin and scaled by
     * ScalePageTransformer.
     */
    private fun setupViewPager() {
        CoroutineScope(Dispatchers.Main).launch {
            val compositePageTransformer: CompositePageTransformer =
                CompositePageTransformer()
            compositePageTransformer.addTransformer(MarginPageTransformer(40))
            compositePageTransformer.addTransformer(ScalePageTransformer())

            binding.pager.setUserInputEnabled(false)
            binding.pager.setVisibility(View.VISIBLE)
            binding.pager.setAdapter(FragmentsPagerAdapter(this@LetterHeadHomeScreen))
            binding.pager.setOffscreenPageLimit(1)

            // Child 0 of a ViewPager2 is its internal RecyclerView; turning off its overscroll
            // removes the edge glow.
            val child = binding.pager.getChildAt(0)
            child.setOverScrollMode(View.OVER_SCROLL_NEVER)
            binding.pager.registerOnPageChangeCallback(pageChangeCallback)

            // The adapter was set just above, so this is non-null and refreshes the pager from the
            // current fragmentsList.
            val adapter: RecyclerView.Adapter<*>? = binding.pager.getAdapter()
            if (adapter != null) {
                adapter.notifyDataSetChanged()
            }
        }
    }
}
