/*
 * Runs a two-page home screen whose ViewPager2 switches between a template picker and a card
 * background page, with a banner ad, an interstitial preload and permission prompts around it.
 * onCreate inflates the binding first, then queues most setup on Dispatchers.Main, so the fragment
 * list, pager, banner and click listeners are built after onCreate returns. The fragment list is
 * shared with StampsPagerAdapter and must exist before the adapter is attached. The page-change
 * callback keeps currentPage, which decides whether back returns to page 0 or finishes the
 * activity. Tab buttons and back handling both move pages and repaint the tab colours through
 * updateTabColors.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps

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
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import application.BaseApplication
import app.binding.PagerScreenBinding3
import app.create.CreateOptionsBottomSheet
import ads.AdManager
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
import resources.LayoutIds
import resources.ResourceIds
import sticker.cardbackground.CardBackgroundFragment
import sticker.cardbackground.TemplatePickerFragment
import java.util.ArrayList
import java.util.Timer

class StampsHomeScreen : AppCompatActivity() {

    private var handler: Handler? = null
    /**
     * Set by onRequestPermissionsResult; once true, showPermissionDialog also shows the settings
     * button that opens this app's details screen.
     */
    private var permissionGranted = false
    private var prefsEditor: SharedPreferences.Editor? = null
    private var sharedPrefs: SharedPreferences? = null
    private var defaultPrefs: SharedPreferences? = null
    private var timer: Timer? = null
    /**
     * Set to true by the interstitial callback in loadAppOpenAd on any load result; it is public,
     * so code outside this class can read it.
     */
    var adLoaded = false
    private var backHandlerRunnable: Runnable? = null
    private var animationOut: Animation? = null
    private var animationIn: Animation? = null
    /**
     * When true, onResume sets AdManager.canShowAppOpen back to true, but only if it is currently
     * false, and then clears this flag.
     */
    private var resumeCheckPending = false
    private var progressHud: KProgressHUD? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. On Android 11+ it reopens the all-files-access screen each
     * time the user returns without granting access.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    requestAllFilesAccess()
                }
            }
        }

    /**
     * Assigned first thing in onCreate; getAdSize, the click listeners, the pager setup and the
     * back handling all read it, so none of them may run earlier.
     */
    lateinit var binding: PagerScreenBinding3

    /**
     * Returns an anchored adaptive banner size from the banner container width in dp. Example: a
     * 1080 px container at density 2.75 gives 392.7, truncated to 392 dp on Android 11+. Before
     * layout the container reports 0 px, so the screen width is used instead.
     */
    private fun getAdSize(): AdSize {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            var adWidthPixels = binding.frameLayout.width.toFloat()

            // Fall back to the screen width if the container width is 0
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }

            val density = resources.displayMetrics.density
            val adWidth = (adWidthPixels / density).toInt()
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        } else {
            // Below Android 11 the width comes from the default display's metrics, whose
            // widthPixels is the full display width.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = binding.frameLayout.width.toFloat()

            // Fall back to the screen width if the container width is 0
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // This branch rounds to the nearest value, while the Android 11+ branch truncates, so
            // 392.7 dp becomes 393 here and 392 there.
            val adWidth = Math.round(adWidthPixels / density)
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
    }

    /**
     * Index of the page on screen. pageChangeCallback writes it and backCallback reads it.
     */
    private  var currentPage = 0

    /**
     * The listeners are attached inside a coroutine posted to the main thread, so taps made before
     * that coroutine runs do nothing. Each tab click paints the clicked tab as selected and the
     * other as unselected, then switches the page.
     */
    private fun setupClickListeners() {
        CoroutineScope(Dispatchers.Main).launch {
            // Logos (backgrounds) tab: linearLayout2; templates tab: linearLayout.
            binding.linearLayout2.setOnClickListener { _ ->
                val logosButton = binding.linearLayout2
                val templatesButton = binding.linearLayout


                updateTabColors(logosButton, templatesButton)

                openLogosTab()
            }

            // Back button
            binding.imageButton.setOnClickListener { view ->
                backCallback.handleOnBackPressed()
            }

            // Opens the create-options bottom sheet through handleTabClick(0); it does not change
            // pages.
            binding.imageView2.setOnClickListener { _ ->
                    handleTabClick(0)
            }
            binding.linearLayout.setOnClickListener { _ ->
                val templatesButton = binding.linearLayout
                val logosButton = binding.linearLayout2

                updateTabColors(templatesButton, logosButton)

                openTemplatesTab()
            }
        }
    }

    /**
     * Acts only on Android 11+ and only while all-files access is missing. It first targets this
     * package's own settings page. If building or launching that intent throws, for example when
     * no activity handles it, it opens the general all-files-access list instead.
     */
    private fun requestAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                try {
                    val intent =
                        Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION).apply {
                            addCategory("android.intent.category.DEFAULT")
                            data =
                                Uri.parse(
                                    String.format(
                                        "package:%s",
                                        applicationContext.packageName
                                    )
                                )
                        }
                    permissionLauncher.launch(intent)
                } catch (_: Exception) {
                    val intent = Intent()
                    intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                    permissionLauncher.launch(intent)
                }
            }
        }
    }

    /**
     * Enabled from creation, so it receives every back press while the activity is resumed. Away
     * from page 0 it scrolls back to the templates page and marks linearLayout as selected. On
     * page 0 it finishes the activity. Exceptions, such as reading binding before it is set, are
     * only printed.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            try {
                    if (currentPage != 0) {
                        binding.viewPager.setCurrentItem(0, true)
                        updateTabColors(binding.linearLayout, binding.linearLayout2)
                    } else {
                        this@StampsHomeScreen.finish()
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Fires for programmatic page changes too, since user swiping is turned off.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentPage = position
        }
    }

    /**
     * Work launched on Dispatchers.Main here is posted to the main looper, not run inline. It runs
     * after onCreate in launch order: event log, HUD creation, banner, fragment list,
     * interstitial, then the click listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PagerScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)

        animationIn = AnimationUtils.loadAnimation(this, AttrIds.animation_in)
        animationOut = AnimationUtils.loadAnimation(this, AttrIds.animation_out)

        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.logEvent(
                this@StampsHomeScreen,
                "LMS_Temps_Open"
            )
        }

        CoroutineScope(Dispatchers.Main).launch {
            showLoadingDialog()
        }

        CoroutineScope(Dispatchers.Main).launch {
            setupBannerAd()
        }
        initFragments()

        // This local handler shadows the handler field, which stays as it was. After 5000 ms it
        // sets AdManager.canShowAppOpen to true.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            AdManager.canShowAppOpen = true
        }, 5000)

        ImageRegistry.loadImages(this)

        // Passing this activity as the lifecycle owner ties the callback to it, so the callback is
        // removed automatically when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backCallback)

        CoroutineScope(Dispatchers.Main).launch {
            loadAppOpenAd()
        }

        try {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The editor and the reader both point at the same private MY_PREFS_NAME file.
        // defaultPrefs is the store that onDestroy checks for isAdsDisabled.
        prefsEditor = this.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit()
        sharedPrefs = this.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE)
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        setupClickListeners()
    }

    /**
     * Only index 0 has an action, which opens the bottom sheet with ratio "1:1". Any other index
     * is silently ignored.
     */
    private fun handleTabClick(index: Int) {
        when (index) {
            0 -> {
                showPlusBottomSheet("1:1")
            }
        }
    }

    /**
     * The colours are not stored anywhere. Callers swap the argument order, so the tabs show
     * whichever page was last chosen by a tab click or by back.
     */
    private fun updateTabColors(
        selectedButton: View,
        unSelectedButton: View
    ) {
        selectedButton.setBackgroundColor(
            ContextCompat.getColor(
                this,
                ColorIds.tab_selected
            )
        )
        unSelectedButton.setBackgroundColor(
            ContextCompat.getColor(
                this,
                ColorIds.tab_unselected
            )
        )
    }

    /**
     * Must run after fragmentsList is filled, because StampsPagerAdapter reads the list's size and
     * items as soon as it is attached.
     */
    private fun initViewPager() {
        CoroutineScope(Dispatchers.Main).launch {
            val pager = binding.viewPager
            val transformer = CompositePageTransformer()

            transformer.addTransformer(MarginPageTransformer(40))
            transformer.addTransformer(ZoomOutPageTransformer())

            // Swiping is disabled, so pages change only through setCurrentItem calls from the tab
            // buttons and back handling.
            pager.setUserInputEnabled(false)
            pager.setVisibility(View.VISIBLE)

            pager.adapter = StampsPagerAdapter(this@StampsHomeScreen)

            // With two pages, a limit of 1 keeps the other page's fragment created while one page
            // is shown.
            pager.setOffscreenPageLimit(1)

            // The first child of a ViewPager2 is its internal RecyclerView; turning off
            // over-scroll removes the edge glow.
            pager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER)

            pager.registerOnPageChangeCallback(pageChangeCallback)



            pager.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Pages in pager order: 0 is TemplatePickerFragment and 1 is CardBackgroundFragment.
     * openTemplatesTab, openLogosTab and backCallback rely on this order.
     */
    lateinit var fragmentsList: ArrayList<Fragment>

    private fun initFragments() {

        CoroutineScope(Dispatchers.Main).launch {
        // The guard keeps a repeat call from rebuilding the list and attaching a second adapter.
        if (!::fragmentsList.isInitialized) {
           try {
               fragmentsList = ArrayList<Fragment>()
               fragmentsList.add(TemplatePickerFragment())
               fragmentsList.add(CardBackgroundFragment())
           }catch (e : Exception) { e.printStackTrace() }
            // initViewPager posts yet another main-thread coroutine, so the adapter is attached
            // only after the coroutines already queued in onCreate have run.
            initViewPager()
        }
        }
    }

    /**
     * Runs before onCreate, so every resource this screen resolves uses the saved language. If the
     * language preferences are not yet loaded, they are initialised from newBase.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
        val lang = LanguageDialogFragment.readSavedLanguage(prefs)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang))
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("LOG", "MainActivity onDestroy")
        try {
            // Dismisses the HUD only if it exists and is showing.
            if (progressHud != null && progressHud?.isShowing!!) progressHud?.dismiss()

            // Timer cleanup is attempted only when the device is offline or isAdsDisabled is true.
            // Any exception raised here is printed rather than allowed to escape onDestroy.
            if (!isNetworkConnected() || defaultPrefs!!.getBoolean("isAdsDisabled", false)) {
                if (timer != null) {
                    timer?.cancel()
                    handler!!.removeCallbacks(backHandlerRunnable!!)
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Request code 101 is the app-details settings screen opened from showPermissionDialog. On
     * return, if camera, read storage or write storage is still denied, the dialog is shown again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        ) {
            showPermissionDialog()
        }
    }

    /**
     * Handles request code 100 only and expects grantResults to be non-empty. Both branches behave
     * the same: if any of camera, read storage or write storage is still denied, permissionGranted
     * is set and the dialog opens with the settings shortcut.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionGranted = true
                    showPermissionDialog()
                }
            } else {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    permissionGranted = true
                    showPermissionDialog()
                }
            }
        }
    }

    /**
     * Runs on every resume, including returns from the settings screens. On Android 13+ it checks
     * notification permission; below that it checks storage read and write.
     */
    override fun onResume() {
        super.onResume()

        if (resumeCheckPending && !AdManager.canShowAppOpen) {
            AdManager.canShowAppOpen = true
            resumeCheckPending = false
        }
        CoroutineScope(Dispatchers.Main).launch {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    requestNotificationPermission()
                }

            } else {
                if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED)
                ) {
                    requestNotificationPermission()
                }
            }
        }
    }

    private fun requestNotificationPermission() {
    }


    /**
     * Reads the deprecated activeNetworkInfo and returns false when there is no active network.
     */
    private fun isNetworkConnected(): Boolean {
        val cm = this.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Preloads the interstitial, as the other hubs do on creation (the ad manager has no
     * app-open call for screens).
     */
    private fun loadAppOpenAd() {
        try {
            // Needs BaseApplication as the application class. If appContainer is null, nothing is
            // loaded and adLoaded stays false.
            val application = application as BaseApplication
            application.appContainer?.let {
                it.adManager.loadInterstitial(this, object : AdCallback {
                    override fun onResult(e: Boolean) {

                    }

                    // adLoaded becomes true on any result, true or false.
                    override fun onLoaded(t: Boolean?) {
                        adLoaded = true
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().stackTrace
        }
    }

    /**
     * Shows page 0 and logs the same event as onCreate, so each return to templates is also
     * counted as an open.
     */
    private fun openTemplatesTab() {
        try {
            binding.viewPager.setCurrentItem(0, true)
            RemoteConfigManager.logEvent(
                this,
                "LMS_Temps_Open"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows page 1 and logs LMS_BG_Open.
     */
    private fun openLogosTab() {
        try {   binding.viewPager.setCurrentItem(1, true)
            RemoteConfigManager.logEvent(
                this,
                "LMS_BG_Open"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each call shows a new CreateOptionsBottomSheet under the tag ModalBottomSheetDialog and logs
     * LMS_Plus_Click.
     */
    fun showPlusBottomSheet(ratio : String) {
        val bottomSheetDialog = CreateOptionsBottomSheet()
        bottomSheetDialog.show(
            supportFragmentManager,
            "ModalBottomSheetDialog"
        )
        RemoteConfigManager.logEvent(
            this,
            "LMS_Plus_Click"
        )
    }

    /**
     * Pro users get the container hidden and no ad request. For everyone else the container is
     * shown and a banner sized by getAdSize is loaded into frameLayout. The !! calls throw if
     * appContainer is null.
     */
    fun setupBannerAd(){
        if ((application as BaseApplication).appContainer!!.prefsManager.isProUser) {
            binding.frameLayout.visibility = View.GONE
        } else {
            binding.frameLayout.visibility = View.VISIBLE
            if ((application as BaseApplication).appContainer!!.prefsManager.isProUser) return
            (application as BaseApplication).appContainer!!.adManager.loadBannerBigAd(
                binding.frameLayout,
                this,
                getAdSize(),
                object : AdCallback {
                    override fun onResult(e: Boolean) {
                    }

                    override fun onLoaded(t: Boolean?) {
                        // Only a loaded banner (true) shows constraintLayout; a failed load or a
                        // click (false) hides it.
                        if (t == true) {
                            binding.constraintLayout.visibility = View.VISIBLE
                            binding.imageView.setOnClickListener {  }
                            Log.e("TAG", "Banner Ad Load successfully")
                        } else {
                            binding.constraintLayout.visibility = View.GONE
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
     * Only builds and stores the HUD: spinner, "Loading" label, not cancellable, 50% dim.
     * onDestroy dismisses it if it is showing.
     */
    private fun showLoadingDialog() {
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    /**
     * Builds a title-less dialog at full width on a transparent background, so the layout's own
     * shape is what shows. The dismiss button calls requestNotificationPermission and closes the
     * dialog.
     */
    fun showPermissionDialog(){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(LayoutIds.permissions_layout)
        val window = dialog.window
        window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val yesBtn = dialog.findViewById<View>(ResourceIds.dismissButton)
        yesBtn.setOnClickListener {
            requestNotificationPermission()
            dialog.dismiss()
        }
        // The settings shortcut appears only after a permission result has set permissionGranted.
        // It opens this app's details screen with request code 101, which onActivityResult checks.
        if (permissionGranted) {
            val settings = dialog.findViewById<TextView>(ResourceIds.settingsButton)

            settings.visibility = View.VISIBLE
            settings.setOnClickListener {
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivityForResult(intent, 101)
                dialog.dismiss()
            }
        }
        dialog.show()
    }




}
