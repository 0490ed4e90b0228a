/*
 * The home screen activity. It runs a four-page ViewPager2 of tab fragments that the header
 * buttons, the slide-in side menu and the back key switch between, and the side menu also offers
 * premium, language, sharing, feedback and policy entries. It also starts the photo paths that end
 * in the logo editor. A camera shot or a picked image is decoded into
 * BackgroundsSelectionActivity.selectedBitmap, CropActivityTwo is opened, and when the crop
 * returns OK an interstitial may run before LogoMakerActivity starts. The shared AdManager flags
 * canShowAppOpen and canShowInter are cleared while an outside app is in front and set again when
 * its result arrives. Banners load only for non-pro users, and on Android 13+ a notification grant
 * leads to a scheduled reminder.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.os.StrictMode.VmPolicy
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments.FragmentIcons
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.AppLaunchTracker
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.NotificationScheduler
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.PermissionManager
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdSize
import com.kaopiz.kprogresshud.KProgressHUD
import ads.AdManager
import app.create.CreateOptionsBottomSheet
import fontFamily.AdCallback
import fontFamily.ResultCallback
import databinding.ActivityMainBinding
import app.drafts.DraftChoiceFragment
import app.drafts.DraftTypeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ads.fragment.TemplatesFragment
import app.update.AppUpdateHandler
import app.update.AppUpdateListener
import app.update.InAppUpdateController
import viewmodel.EditorState
import java.io.File
import java.io.IOException
import java.util.Timer
import kotlin.math.abs
import kotlin.system.exitProcess
import androidx.appcompat.app.AlertDialog as AppAlertDialog

/**
 * Most setup work in onCreate is posted through CoroutineScope(Dispatchers.Main).launch, so it
 * runs only after onCreate returns. Until then progressHud is null and the pager has no adapter,
 * which is why readers of progressHud use safe calls or null checks.
 */
class MainActivity : AppCompatActivity() {
    private var hideRunnable: Runnable? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    private var handler: Handler? = null
    private var prefs: SharedPreferences? = null
    private var defaultPrefs: SharedPreferences? = null
    private var timer: Timer? = null
    /**
     * Gate read by showInterstitialThen. When true, the HUD shows and an interstitial is tried
     * after a delay. When false, the callback gets false at once. preloadInterstitialAd sets it
     * from the load result, openGalleryFlow clears it, and the camera and picker results set it to
     * true.
     */
    var adShown = false
    lateinit var binding: ActivityMainBinding
    private var slideInAnimation: Animation? = null
    private var slideOutAnimation: Animation? = null
    private lateinit var permissionManager: PermissionManager
    /**
     * Set by showFeedback when it blocks app-open ads for the mail app. onResume uses it once to
     * allow those ads again and then clears it.
     */
    private var feedbackSent = false
    var progressHud: KProgressHUD? = null
    /**
     * Filled by preloadRewardedAd. It is true when the ad manager already holds a rewarded ad or a
     * new load reports true, and false on a false or null report.
     */
    var adAvailable: Boolean = false
    /**
     * Points at temp.jpg in filesDir. The camera app writes the photo there through a FileProvider
     * URI, and onCameraResult decodes it from there.
     */
    var cameraFile: File? = null
    /**
     * Holds the permission dialog last shown, so its two buttons can dismiss it.
     * showPermissionDialog replaces it on each call.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Mirrors the selected pager page through tabChangeCallback. The back key reads it: any page
     * other than 0 sends the user back to the templates page, and page 0 opens the exit dialog.
     */
    private var currentTab = 0
    /**
     * Within this activity the pager adapter reads only the size of this list, 4 after
     * setupDefaults. createFragment builds fresh fragments by position and does not hand out these
     * instances.
     */
    lateinit var fragmentsList: ArrayList<Fragment>

    /**
     * Activity-scoped EditorState. Its cameraType LiveData is copied into the cameraType field
     * below.
     */
    private val viewModel: EditorState by viewModels()
    /**
     * Starts as a literal key and is overwritten by each value the view model's cameraType
     * LiveData emits while this activity is at least started.
     */
    private var cameraType: String = "camera_type"

    // Modern permission launchers
    private val requestRuntimePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean -> onPermissionResult(isGranted) }

    /**
     * Carries the all-files-access settings screen. On return, onManageStorageResult opens that
     * screen again while access on Android 11+ is still missing.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onManageStorageResult(result) }

    /**
     * Enabled from creation, so it takes every back press. The order matters: an open side menu
     * closes first, then a non-home tab goes back to the templates page, and only on page 0 does
     * the exit dialog appear. Any exception is printed and the press is consumed.
     */
    private val backCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    if (binding.menuLayout.visibility == View.VISIBLE) {
                        hideMenu()
                    } else {
                        // The templates button is passed first so it gets the selected color and
                        // the other three get the unselected one, which matches the page being
                        // restored.
                        if (currentTab != 0) {
                            applyTabColors(
                                binding.appBarMain.templatesButton,
                                binding.appBarMain.draftsBtn,
                                binding.appBarMain.logosButton,
                                binding.appBarMain.myCreationsButton
                            )
                            // Selecting page 0 fires tabChangeCallback, which sets currentTab to
                            // 0. The next back press therefore reaches showExitDialog.
                            binding.appBarMain.viewPager.setCurrentItem(0, true)
                        } else {
                            showExitDialog()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    /**
     * Built on first use, which is the posted coroutine in onCreate. showDialogForUpdate later
     * calls completeUpdate on the same instance.
     */
    private val updateController: AppUpdateHandler by lazy { InAppUpdateController(this) }

    /**
     * Carries the crop screen that openGalleryFlow's picker result starts, not the picker itself.
     * Its OK result leads through onGalleryResult to the logo editor.
     */
    private val galleryResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onGalleryResult(result) }

    /**
     * Carries the crop screen for a camera photo. Its result goes to onCropResult, which opens the
     * logo editor.
     */
    private val cropResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onCropResult(result) }

    /**
     * Carries the external camera intent. The photo lands in cameraFile rather than in the result
     * data.
     */
    private val cameraResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> onCameraResult(result) }

    /**
     * The system photo picker, limited to images. It delivers a null Uri when the user backs out
     * without choosing.
     */
    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? -> onPickResult(uri) }

    /**
     * Only a finished download gets a reaction, the install prompt. Failure, status and no-update
     * reports are ignored.
     */
    private val updateListener by lazy {
        object : AppUpdateListener {
            override fun onFailure(exception: Exception) {}

            override fun onDownloaded() {
                showDialogForUpdate()
            }

            override fun onStatus(status: Int) {}

            override fun onNoUpdate() {}
        }
    }

    /**
     * Registered on the pager in setupPager. It keeps currentTab equal to the page shown,
     * including changes made by setCurrentItem.
     */
    private val tabChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            currentTab = position
        }
    }

    /**
     * The base context is wrapped with the saved language before any resource lookup, so this
     * activity's layouts and strings use that locale. Because this runs before onCreate, the
     * language sheet's prefs are created from newBase here if nothing has made them yet.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, savedLanguageCode(newBase)))
    }

    /** The language code saved by the language sheet ("en" until one is chosen). */
    private fun savedLanguageCode(context: Context): String =
        LanguageDialogFragment.readSavedLanguage(
            LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(context)
        )

    /**
     * The binding must be inflated and set first, because every posted coroutine below reads
     * binding. The prefs assigned near the end are also in place before any of those coroutines
     * run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate using View Binding
        binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        // Load animations
        slideInAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.slide_in
        )
        slideOutAnimation = AnimationUtils.loadAnimation(
            this,
            R.anim.slide_out
        )

        // Dispatchers.Main is not the immediate dispatcher, so each launch here queues its block
        // on the main looper instead of running it inline.
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.logEvent(this@MainActivity, "LM_Home_ScreenOpn")
        }

        CoroutineScope(Dispatchers.Main).launch {
            initProgressHud()
        }

        // Posts the one-time fragment list and pager setup. The pager stays without an adapter
        // until that post runs.
        setupDefaults()

        // showMenu and hideMenu act only from GONE and VISIBLE respectively, so the menu must
        // start GONE for the first tap on the menu button to open it.
        binding.menuLayout.visibility = View.GONE

        CoroutineScope(Dispatchers.Main).launch {
            updateVersionLabel()
        }

        CoroutineScope(Dispatchers.Main).launch {
            loadHomeBanner()
        }

        // Five seconds after creation, app-open ads are allowed on the shared AdManager flag. The
        // flag is set to true at that moment whatever value it holds then.
        Handler(Looper.getMainLooper()).postDelayed({
            AdManager.canShowAppOpen = true
        }, 5000)

        AppLaunchTracker.track(this)

        CoroutineScope(Dispatchers.Main).launch {
            startPulse()
        }

        // Set up the onBackPressedCallback
        onBackPressedDispatcher.addCallback(
            this,
            backCallback
        )

        // The observer is tied to this activity's lifecycle, so updates stop after destroy.
        viewModel.cameraType.observe(
            this
        ) { type ->
            cameraType = type
        }

        // openCameraFlow and openGalleryFlow both go through this manager, so neither may run
        // before this assignment.
        permissionManager = PermissionManager(this)

        // Both ads are requested early so that adShown and adAvailable are already settled when a
        // photo flow or another screen part checks them.
        CoroutineScope(Dispatchers.Main).launch {
            preloadInterstitialAd()
            preloadRewardedAd()
        }

        try {
            val builder = VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This throws if the application has not made its appContainer.
        if ((application as BaseApplication).appContainer!!.prefsManager.isProUser) {
            // Pro users lose both premium entry points, the header button and the side-menu row.
            binding.appBarMain.goPremium.visibility = View.GONE
            binding.menuPremium.visibility = View.GONE
        } else {
            binding.appBarMain.goPremium.visibility = View.VISIBLE
            binding.menuPremium.visibility = View.VISIBLE
        }

        // prefsEditor and prefs point at the same private file. defaultPrefs is read in onDestroy
        // for the isAdsDisabled flag.
        prefsEditor = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
        prefs = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // Posts the premium-button animation, the flag image and all click listeners. Taps do
        // nothing until that post runs.
        setupHomeUi()

        // The listener is set before the listeners are registered, so a download that completes
        // right away still reaches showDialogForUpdate.
        CoroutineScope(Dispatchers.Main).launch {
            updateController.setListener(updateListener)
            updateController.registerUpdateListeners()
        }

        // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older versions
        // skip the request entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    /**
     * Dismissing the HUD here keeps a showing progress window from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.e("LOG", "MainActivity onDestroy")
        try {
            if (progressHud != null && progressHud!!.isShowing) {
                progressHud!!.dismiss()
            }

            // The timer and runnable are cleaned up only when the device is offline or the
            // isAdsDisabled preference is true. A null field in this path throws, and the catch
            // below absorbs it.
            if (!isNetworkAvailable() || defaultPrefs!!.getBoolean(
                    "isAdsDisabled",
                    false
                )
            ) {
                if (timer != null) {
                    timer!!.cancel()
                    handler!!.removeCallbacks(hideRunnable!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request codes map to flows: 0 for camera, 1 for storage or gallery, and 3 for
     * notifications in the denial message. A grant starts the matching flow again from the top. A
     * denial shows a toast and a dialog that leads to the app settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Check if the request was canceled or denied
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            // Only the first requested permission's current state decides the result, and
            // grantResults is checked only for being non-empty. For example, code 1 with
            // permissions[0] granted calls openGalleryFlow.
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 0) {
                    openCameraFlow()
                } else if (requestCode == 1) {
                    openGalleryFlow()
                }
            } else {
                if (requestCode == 3) {
                    Toast.makeText(
                        this,
                        "Please Grant Notification Permission From Apps Settings!",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Code 3 makes showPermissionDialog use the notification message. Every other
                    // code gets the storage message.
                    showPermissionDialog(requestCode)
                } else {
                    Toast.makeText(
                        this,
                        "Please Grant Permission From Apps Settings!",
                        Toast.LENGTH_SHORT
                    ).show()
                    showPermissionDialog(requestCode)
                }
            }
        } else {
            // Permission request was canceled or denied
            Toast.makeText(this, "Permission request was canceled or denied.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // The check and clear happen only while app-open ads are still blocked, so a return from
        // the mail app allows them again once.
        if (feedbackSent && !AdManager.canShowAppOpen) {
            AdManager.canShowAppOpen = true
            feedbackSent = false
        }
        // The saved language is read again on every resume, so the flag updates after a return
        // from the language sheet or any other screen.
        try {
            CoroutineScope(Dispatchers.Main).launch { applyFlagImage() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * activeNetworkInfo is null when there is no default network, which yields false. It reports
     * the connection state only, not whether the internet can be reached.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * The HUD cannot be cancelled by the user and dims the window behind it by half.
     * showInterstitialThen and the update Install button show it.
     */
    private fun initProgressHud() {
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun updateVersionLabel() {
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        // versionName can be null, and the string template then prints the word null after the
        // prefix.
        binding.versionText.text = ":     $version"
    }

    /**
     * The create button cycles through scale 1.05, 1.0, 1.05 over 2500 ms. Because the keyframes
     * are symmetric, the REVERSE repeat plays the same pulse in both directions, forever.
     */
    private fun startPulse() {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.05f, 1.0f, 1.05f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.05f, 1.0f, 1.05f)
        val pulse = ObjectAnimator.ofPropertyValuesHolder(binding.appBarMain.createButton, scaleX, scaleY)
        pulse.duration = 2500
        pulse.repeatCount = ObjectAnimator.INFINITE
        pulse.repeatMode = ObjectAnimator.REVERSE
        pulse.start()
    }

    private fun setupHomeUi() {
        CoroutineScope(Dispatchers.Main).launch {
            animateLogo()
        }
        CoroutineScope(Dispatchers.Main).launch {
            applyFlagImage()
        }
        CoroutineScope(Dispatchers.Main).launch {
            setClickListeners()
        }
    }

    /**
     * Two endless animations on the premium button run together at different speeds. Opacity
     * swings between 1 and 0.4 every 700 ms, and scale runs 1.2, 0.8, 1.2 over 1500 ms, so the two
     * drift in and out of step.
     */
    private fun animateLogo() {
        val alphaAnimator = ObjectAnimator.ofFloat(binding.appBarMain.goPremium, "alpha", 1f, 0.4f)
        alphaAnimator.duration = 700
        alphaAnimator.repeatCount = ObjectAnimator.INFINITE
        alphaAnimator.repeatMode = ObjectAnimator.REVERSE

        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f, 0.8f, 1.2f)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f, 0.8f, 1.2f)
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.appBarMain.goPremium, scaleX, scaleY)
        scaleAnimator.duration = 1500
        scaleAnimator.repeatCount = ObjectAnimator.INFINITE
        scaleAnimator.repeatMode = ObjectAnimator.REVERSE

        val animatorSet = AnimatorSet().apply {
            playTogether(alphaAnimator, scaleAnimator)
        }
        animatorSet.start()
    }

    /**
     * Each language code the sheet offers has its own flag drawable. Any other code falls back to
     * the default flag.
     */
    private fun applyFlagImage() {
        val flagImage = binding.flagImage
        val localeCode = savedLanguageCode(this)
        // The flags follow the language sheet's order: en, ar, de, hi, fr, it, pt, id, es, tr, vi.
        flagImage.setImageResource(
            when (localeCode) {
                LanguageDialogFragment.getEnglishCode() -> R.drawable.flag_default
                LanguageDialogFragment.getArabicCode() -> R.drawable.flag_second
                LanguageDialogFragment.getGermanCode() -> R.drawable.flag_third
                LanguageDialogFragment.getHindiCode() -> R.drawable.flag_fourth
                LanguageDialogFragment.getFrenchCode() -> R.drawable.flag_fifth
                LanguageDialogFragment.getItalianCode() -> R.drawable.flag_sixth
                LanguageDialogFragment.getPortugueseCode() -> R.drawable.flag_seventh
                LanguageDialogFragment.getIndonesianCode() -> R.drawable.flag_eighth
                LanguageDialogFragment.getSpanishCode() -> R.drawable.flag_ninth
                LanguageDialogFragment.getTurkishCode() -> R.drawable.flag_tenth
                LanguageDialogFragment.getVietnameseCode() -> R.drawable.flag_eleventh
                else -> R.drawable.flag_default
            }
        )
    }

    /**
     * Several menu rows forward to the header buttons with performClick. That way the tab colors
     * and the page switch for Drafts and My Creations are set in one place, and each menu row then
     * closes the menu.
     */
    private fun setClickListeners() {
        binding.appBarMain.goPremium.setOnClickListener {
            val intent = Intent(this@MainActivity, SubscriptionActivity::class.java)
            intent.putExtra(SubscriptionActivity.extraFromKey, SubscriptionActivity.mainScreenName)
            startActivity(intent)
        }
        binding.menuPremium.setOnClickListener {
            val intent = Intent(this@MainActivity, SubscriptionActivity::class.java)
            intent.putExtra(SubscriptionActivity.extraFromKey, SubscriptionActivity.mainScreenName)
            startActivity(intent)
            hideMenu()
        }
        binding.menuBack.setOnClickListener {
            hideMenu()
        }
        binding.menuDrafts.setOnClickListener {
            binding.appBarMain.draftsBtn.performClick()
            hideMenu()
        }
        binding.menuMyCreations.setOnClickListener {
            AdManager.interCounter = 0
            binding.appBarMain.myCreationsButton.performClick()
            hideMenu()
        }
        binding.menuTemplates.setOnClickListener {
            showTemplatesTab()
            hideMenu()
        }
        binding.menuLogos.setOnClickListener {
            showLogosTab()
            hideMenu()
        }
        // With no app that can handle the link, ACTION_VIEW throws ActivityNotFoundException, and
        // the user sees a toast instead.
        binding.menuMoreApps.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this@MainActivity, "Unable to open web page", Toast.LENGTH_SHORT).show()
            }
            hideMenu()
        }
        // The logos page is index 1. hideMenu is harmless here when the menu is already closed,
        // because it checks visibility first.
        binding.appBarMain.logosButton.setOnClickListener {
            applyTabColors(
                binding.appBarMain.logosButton,
                binding.appBarMain.draftsBtn,
                binding.appBarMain.templatesButton,
                binding.appBarMain.myCreationsButton
            )
            showLogosTab()
            hideMenu()
        }
        binding.menuLanguage.setOnClickListener {
            LanguageDialogFragment().show(supportFragmentManager, "LanguageBottomSheet")
            hideMenu()
        }
        binding.menuFeedback.setOnClickListener {
            showFeedback()
            hideMenu()
        }
        // trimIndent drops the leading blank line, so the shared text is the recommendation line,
        // an empty line, then the store link.
        binding.menuShare.setOnClickListener {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    ("\nLet me recommend you this application\n\n" +
                            "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID").trimIndent()
                )
                // The chooser lets the user pick a target app each time. A failure is printed and
                // the menu still closes afterwards.
                startActivity(Intent.createChooser(shareIntent, "choose one"))
            } catch (e: Exception) {
                e.printStackTrace()
                Thread.currentThread().stackTrace[3].lineNumber
            }
            hideMenu()
        }
        binding.menuPrivacy.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.policy.example/privacy-policy.html")
            )
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this@MainActivity, "Unable to open web page", Toast.LENGTH_SHORT).show()
            }
            hideMenu()
        }
        // The menu button only opens the menu. Closing goes through menuBack, the other rows or
        // the back key.
        binding.appBarMain.menuButton.setOnClickListener {
            showMenu()
        }
        // Index 0 in openSection opens the create-options bottom sheet rather than a pager page.
        binding.appBarMain.createButton.setOnClickListener {
            openSection(0)
        }
        // My Creations is drawn as selected, and openSection(2) moves the pager to page 3, the
        // saved logos and PDFs page.
        binding.appBarMain.myCreationsButton.setOnClickListener {
            applyTabColors(
                binding.appBarMain.myCreationsButton,
                binding.appBarMain.draftsBtn,
                binding.appBarMain.logosButton,
                binding.appBarMain.templatesButton
            )
            openSection(2)
        }
        binding.appBarMain.templatesButton.setOnClickListener {
            applyTabColors(
                binding.appBarMain.templatesButton,
                binding.appBarMain.draftsBtn,
                binding.appBarMain.logosButton,
                binding.appBarMain.myCreationsButton
            )
            showTemplatesTab()
        }
        binding.appBarMain.draftsBtn.setOnClickListener {
            applyTabColors(
                binding.appBarMain.draftsBtn,
                binding.appBarMain.templatesButton,
                binding.appBarMain.logosButton,
                binding.appBarMain.myCreationsButton
            )
            showDraftsTab()
        }
    }

    /**
     * Swiping is turned off, so pages change only through setCurrentItem from the buttons, the
     * menu and the back key.
     */
    private fun setupPager() {
        CoroutineScope(Dispatchers.Main).launch {
            val compositePageTransformer = CompositePageTransformer().apply {
                // Adds a 40-pixel gap between neighboring pages.
                addTransformer(MarginPageTransformer(40))
                addTransformer { page, position ->
                    val visibleFraction = 1 - abs(position)
                    // Height scales with distance from center. The centered page (position 0)
                    // keeps 1.0, a page half a width away (±0.5) gets 0.925, and one a full width
                    // away (±1) gets 0.85.
                    page.scaleY = 0.85f + visibleFraction * 0.15f
                }
            }
            val viewPager = binding.appBarMain.viewPager
            viewPager.isUserInputEnabled = false
            viewPager.visibility = View.VISIBLE
            // The item count comes from fragmentsList, and createFragment builds a new fragment
            // each time the pager asks for a position. Position 0 is templates, 1 is icons, 2 is
            // draft types, and 3 or any higher position is the saved drafts page.
            viewPager.adapter = object : FragmentStateAdapter(this@MainActivity) {
                override fun getItemCount(): Int {
                    return fragmentsList.size
                }

                override fun createFragment(position: Int): Fragment {
                    return when (position) {
                        0 -> TemplatesFragment()
                        1 -> FragmentIcons()
                        2 -> DraftTypeFragment()
                        else -> DraftChoiceFragment()
                    }
                }
            }
            // Keeping two pages on each side alive means a jump between neighboring tabs reuses
            // existing fragments. With 4 pages, most of the set stays in memory.
            viewPager.offscreenPageLimit = 2
            // Child 0 of a ViewPager2 is its internal RecyclerView, and turning off its overscroll
            // removes the edge glow.
            viewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            viewPager.registerOnPageChangeCallback(tabChangeCallback)
            // The templates event is logged here because page 0 is what the user sees once the
            // pager is ready.
            viewPager.adapter?.notifyDataSetChanged()
            RemoteConfigManager.logEvent(this@MainActivity, "LM_Home_Templates_Tab_Open")
        }
    }

    // Builds the tab fragments once, then sets up the pager
    private fun setupDefaults() {
        CoroutineScope(Dispatchers.Main).launch {
            // The isInitialized check makes the setup happen only on the first call. A second call
            // leaves the list and the adapter as they are.
            if (!this@MainActivity::fragmentsList.isInitialized) {
                try {
                    // If a fragment constructor throws, the list keeps only the fragments added
                    // before the failure, and the pager then reports that smaller count.
                    fragmentsList = ArrayList()
                    fragmentsList.add(TemplatesFragment())
                    fragmentsList.add(FragmentIcons())
                    fragmentsList.add(DraftTypeFragment())
                    fragmentsList.add(DraftChoiceFragment())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // setupPager is called after the list assignment because the adapter's
                // getItemCount reads the lateinit list, which throws if it is read before being
                // set.
                setupPager()
            }
        }
    }

    /**
     * The menu opens only from GONE, so repeated taps do not restart the slide-in animation.
     */
    private fun showMenu() {
        if (binding.menuLayout.visibility == View.GONE) {
            binding.menuLayout.visibility = View.VISIBLE
            binding.menuLayout.startAnimation(slideInAnimation)
        }
    }

    /**
     * The menu closes only from VISIBLE. The back key relies on this same visibility check to
     * decide whether to close it.
     */
    private fun hideMenu() {
        if (binding.menuLayout.visibility == View.VISIBLE) {
            binding.menuLayout.startAnimation(slideOutAnimation)
            binding.menuLayout.visibility = View.GONE
        }
    }

    /**
     * Page 1 is the icons fragment.
     */
    private fun showLogosTab() {
        try {
            binding.appBarMain.viewPager.setCurrentItem(1, true)
            RemoteConfigManager.logEvent(this, "LM_Home_Logos_Tab_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showTemplatesTab() {
        try {
            binding.appBarMain.viewPager.setCurrentItem(0, true)
            RemoteConfigManager.logEvent(this, "LM_Home_Templates_Tab_Open")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Page 2 is DraftTypeFragment. Drafts is the one tab that logs its event before the page
     * switch.
     */
    private fun showDraftsTab() {
        try {
            RemoteConfigManager.logEvent(this, "LM_Home_Drafts_Tab_Open")
            binding.appBarMain.viewPager.setCurrentItem(2, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only 0, 1 and 2 do anything. Any other value is ignored.
     */
    private fun openSection(type: Int) {
        when (type) {
            0 -> showCreateOptions("1:1")
            1 -> startActivity(Intent(this, TemplatesActivity::class.java))
            2 -> {
                RemoteConfigManager.logEvent(this, "LM_Home_Savedlogos_Open")
                // Index 3 is DraftChoiceFragment (saved logos, saved PDFs) in fragmentsList.
                binding.appBarMain.viewPager.setCurrentItem(3, true)
            }
        }
    }

    /**
     * A plain Dialog with no title bar. It is cancellable by a back press or an outside tap.
     */
    fun showExitDialog() {
        val dialog = Dialog(
            this@MainActivity
        )
        dialog.requestWindowFeature(
            Window.FEATURE_NO_TITLE
        )
        dialog.setCancelable(true)
        dialog.setContentView(
            R.layout.exit_dialog
        )

        val window = dialog.window
        // Full width with a transparent window background, so the layout's own shape and
        // background are all that show.
        window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        Glide.with(this@MainActivity)
            .load(R.drawable.exit_image)
            .into(dialog.findViewById<ImageView>(R.id.exit_image))

        dialog.findViewById<TextView>(
            R.id.exit_title
        ).text = this@MainActivity.getString(
            R.string.exit_title
        )
        dialog.findViewById<TextView>(
            R.id.exit_message
        ).text = this@MainActivity.getString(
            R.string.exit_message
        )

        dialog.findViewById<View>(R.id.exit_cancel).setOnClickListener {
            dialog.dismiss()
        }

        // Confirm finishes every activity in the task and then ends the process with status 0.
        // Nothing after exitProcess runs.
        dialog.findViewById<View>(R.id.exit_confirm).setOnClickListener {
            dialog.dismiss()
            finishAffinity()
            finish()
            exitProcess(0)
        }

        // Non-pro users get a medium-rectangle banner inside the dialog. The slot is hidden when
        // the load reports anything but true, and for pro users it is hidden without loading.
        if (!(application as BaseApplication).appContainer!!.prefsManager.isProUser
        ) {
            val layout = dialog.findViewById<FrameLayout>(
                R.id.exit_banner_container
            )
            (application as BaseApplication).appContainer!!.adManager
                .loadBannerAd(
                    layout, this@MainActivity,
                    AdSize.MEDIUM_RECTANGLE,
                    object : AdCallback {
                        override fun onResult(closed: Boolean) {}

                        override fun onLoaded(loaded: Boolean?) {
                            // Here a null or false result means the load failed, and the empty
                            // banner slot is hidden.
                            if (loaded != true) {
                                layout.visibility = View.GONE
                            }
                        }
                    },
                    ""
                )
        } else {
            dialog.findViewById<FrameLayout>(
                R.id.exit_banner_container
            ).visibility = View.GONE
        }

        // The dialog shows at once. The banner fills in later, when its load completes.
        dialog.show()
    }

    /**
     * The first footer card of the home tabs: start a logo from a new photo (camera, then crop,
     * then the Logo editor).
     */
    fun handleFooterContainerClick() {
        openCameraFlow()
    }

    /**
     * The second footer card of the home tabs: start a logo from a gallery picture (picker, then
     * crop, then the Logo editor).
     */
    fun handleFooterPanelClick() {
        openGalleryFlow()
    }

    /**
     * The permission list goes to permissionManager with request code 0, the same code
     * onRequestPermissionsResult maps back to this method after a grant.
     */
    fun openCameraFlow() {
        permissionManager.requestPermissions(permissionManager.getCameraPermissions(), 0) {
            // Ads are switched off while the camera app has the foreground. onCameraResult turns
            // them back on when the camera returns.
            AdManager.canShowAppOpen = false
            AdManager.canShowInter = false
            // The action string is the standard image-capture action. The camera app saves the
            // full-size picture to the URI passed under the output key.
            val openCameraIntent = Intent("android.media.action.IMAGE_CAPTURE")
            try {
                // Building a File object does not touch the disk. The same path is reused for
                // every capture, so each new photo replaces the last one.
                cameraFile = File(filesDir, "temp.jpg")
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this@MainActivity,
                    "Unable to perform this action please contact developers to resolve this issue",
                    Toast.LENGTH_SHORT
                ).show()
            }
            val context: Context = this@MainActivity
            // The authority packageName + ".provider" must match a FileProvider declared for this
            // app, and filesDir must be one of its shared paths. Otherwise getUriForFile throws.
            val photoUri = FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                cameraFile!!
            )
            // The "output" key is the standard extra through which the capture app receives the
            // target URI.
            openCameraIntent.putExtra("output", photoUri)
            cameraResultLauncher.launch(openCameraIntent)
        }
    }

    /**
     * Request code 1 ties a later grant in onRequestPermissionsResult back to this flow. The catch
     * handles only ActivityNotFoundException.
     */
    fun openGalleryFlow() {
        try {
            permissionManager.requestPermissions(permissionManager.getStoragePermissions(), 1) {
                // App-open ads are blocked while the picker is in front. Clearing adShown is
                // undone in onPickResult for both a chosen image and a cancel.
                AdManager.canShowAppOpen = false
                adShown = false
                pickMediaLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Pro users get an empty, hidden container and no ad request. For everyone else the banner
     * layout appears only after a successful load.
     */
    fun loadHomeBanner() {
        if ((application as BaseApplication).appContainer!!.prefsManager.isProUser) {
            binding.appBarMain.bannerContainer.visibility = View.GONE
            return
        }
        binding.appBarMain.bannerContainer.visibility = View.VISIBLE
        if (!(application as BaseApplication).appContainer!!.prefsManager.isProUser) {
            val container = binding.appBarMain.bannerContainer
            (application as BaseApplication).appContainer!!.adManager.loadBannerBigAd(
                container,
                this,
                getAdSize(),
                object : AdCallback {
                    override fun onResult(closed: Boolean) {}

                    override fun onLoaded(loaded: Boolean?) {
                        // A true result means the banner loaded. The remove-ads button then
                        // leads to the subscription screen through goPremium.
                        if (loaded == true) {
                            binding.appBarMain.bannerLayout.visibility = View.VISIBLE
                            binding.appBarMain.removeAdsButton.setOnClickListener {
                                binding.appBarMain.goPremium.performClick()
                            }
                            Log.e("TAG", "Banner Ad Load successfully")
                        } else {
                            binding.appBarMain.bannerLayout.visibility = View.GONE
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
     * Returns an adaptive banner size for the current orientation, with the width in dp. Before
     * the container has been laid out its width is 0, so the window width is used instead. For
     * example, 1080 px at density 2.75 gives 392 dp on API 30+ (truncated) and 393 dp below
     * (rounded).
     */
    private fun getAdSize(): AdSize {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            var adWidthPixels = binding.appBarMain.bannerContainer.width.toFloat()
            // A zero width means the container has not been measured yet, so the full window
            // bounds stand in.
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }
            val density = resources.displayMetrics.density
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = binding.appBarMain.bannerContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Math.round is used here, while the API 30+ branch truncates with toInt. The two paths
        // can therefore differ by one dp.
        val adWidth = Math.round(adWidthPixels / density)
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    /**
     * Safe calls mean nothing is requested when appContainer or adManager is null, and adShown
     * keeps its current value.
     */
    private fun preloadInterstitialAd() {
        try {
            (application as BaseApplication).appContainer?.adManager?.loadInterstitial(
                this,
                object : AdCallback {
                    override fun onResult(closed: Boolean) {}

                    override fun onLoaded(loaded: Boolean?) {
                        // adShown is set by a successful load only. It lets showInterstitialThen
                        // try an ad.
                        adShown = loaded == true
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().stackTrace
        }
    }

    private fun preloadRewardedAd() {
        // A rewarded ad the manager already holds counts as available without a new load.
        if ((application as BaseApplication).appContainer!!.adManager.getRewardedAd() == null) {
            (application as BaseApplication).appContainer!!.adManager.loadRewardedAd(
                this,
                object : AdCallback {
                    override fun onResult(closed: Boolean) {}

                    override fun onLoaded(loaded: Boolean?) {
                        // A null report counts as not loaded.
                        adAvailable = loaded == true
                    }
                }
            )
        } else {
            adAvailable = true
        }
    }

    /**
     * There are three outcomes. Already granted schedules the reminder. When the system says a
     * rationale is due, the user gets a toast and the settings dialog with code 3. Otherwise the
     * system prompt appears, and its answer arrives in onPermissionResult.
     */
    private fun requestNotificationPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            scheduleReminder()
        } else if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            Toast.makeText(
                this,
                "Please Grant Permission From Apps Settings!",
                Toast.LENGTH_SHORT
            ).show()
            showPermissionDialog(3)
        } else {
            // The literal is the standard notification permission name. The launcher's callback is
            // onPermissionResult.
            requestRuntimePermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        }
    }

    private fun scheduleReminder() {
        NotificationScheduler.scheduleReminder(this, true)
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            scheduleReminder()
        } else {
            Toast.makeText(
                this,
                "Please Grant Notification Permission From Apps Settings!",
                Toast.LENGTH_SHORT
            ).show()
            showPermissionDialog(3)
        }
    }

    /**
     * Code 3 picks the notification wording and any other code picks the storage wording. The
     * Settings button opens this app's details page before closing the dialog.
     */
    private fun showPermissionDialog(forWhat: Int) {
        val msgid: Int
        msgid = if (forWhat == 3) {
            R.string.notification_permission_message
        } else {
            R.string.storage_permission_message
        }

        val builder = AlertDialog.Builder(this)
            .setTitle(this.getString(R.string.permission_title))
            .setMessage(this.getString(msgid))
        builder.setPositiveButton(
            this.getString(
                R.string.settings
            )
        ) { dialog: DialogInterface?, which: Int ->
            openAppSettings()
            alertDialog!!.dismiss()
        }
        builder.setNegativeButton(
            this.getString(
                R.string.cancel
            )
        ) { dialog: DialogInterface?, which: Int -> alertDialog!!.dismiss() }
        // builder.show() both displays the dialog and returns it, so alertDialog is set before
        // either button can be pressed.
        alertDialog = builder.show()
    }

    /**
     * Opens this app's system details page. NEW_TASK lets the settings screen start in its own
     * task.
     */
    private fun openAppSettings() {
        val intent =
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null)
            )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Android 11+ without all-files access opens the settings screen again, so the user goes back
     * there until access is granted.
     */
    private fun onManageStorageResult(result: ActivityResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            requestAllFilesAccess()
        }
    }

    /**
     * First tries the per-app all-files page. If that launch throws, it falls back to the general
     * list of apps for that permission.
     */
    private fun requestAllFilesAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            try {
                val intent = Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                )
                // The URI formats to "package:" followed by the application package name, which
                // tells the settings screen which app to show.
                intent.addCategory("android.intent.category.DEFAULT")
                intent.setData(
                    Uri.parse(
                        String.format(
                            "package:%s",
                            *arrayOf<Any?>(applicationContext.packageName)
                        )
                    )
                )
                requestPermissionLauncher.launch(intent)
            } catch (e: Exception) {
                val intent = Intent()
                intent.setAction(
                    Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                )
                requestPermissionLauncher.launch(intent)
            }
        }
    }

    /**
     * The result of the crop screen that onPickResult started. On OK the editor opens with the
     * profile extra set to "no".
     */
    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent = Intent(
                this@MainActivity,
                LogoMakerActivity::class.java
            )
            val b = Bundle()
            b.putString("profile", "no")
            intent.putExtras(b)
            // The editor starts whether or not an ad actually showed, because the Boolean passed
            // to the lambda is ignored.
            showInterstitialThen { startActivity(intent) }
        }
    }

    /**
     * Restores canShowAppOpen and canShowInter in all three outcomes: an OK shot, an exception
     * while processing it, and a cancelled capture. openCameraFlow cleared them before the camera
     * opened.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            try {
                var rotate = 0
                try {
                    val photoPath = cameraFile!!.absolutePath
                    val exif = ExifInterface(photoPath)

                    val orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED
                    )
                    // The keys are the standard EXIF orientation codes 3, 6 and 8 for 180°, 90°
                    // and 270° clockwise. Mirrored or undefined values give 0, and so does a
                    // failed EXIF read. For example, code 6 turns a 4000×3000 decode into
                    // 3000×4000.
                    rotate = when (orientation) {
                        3 -> 180
                        6 -> 90
                        8 -> 270
                        else -> 0
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // decodeFile returns null for an unreadable file. The bitmap.width read below then
                // throws, and the outer catch restores the flags without opening the crop screen.
                var bitmap = BitmapFactory.decodeFile(cameraFile?.absolutePath)
                var matrix = Matrix()
                // createBitmap with this matrix returns a rotated copy. With rotate at 0 the
                // matrix is identity and the image is unchanged.
                matrix.postRotate(rotate.toFloat())
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height,
                    matrix, true
                )
                // The photo reaches the next screen through this shared static field. The intent
                // carries only the "value" extra.
                BackgroundsSelectionActivity.selectedBitmap = bitmap

                if (BackgroundsSelectionActivity.selectedBitmap != null) {
                    val intent = Intent(this, CropActivityTwo::class.java)
                    intent.putExtra("value", "image")
                    cropResultLauncher.launch(intent)
                }

                // These are the same flag resets as in the catch block. adShown is also set to
                // true, so showInterstitialThen will try an ad after the crop.
                AdManager.canShowAppOpen = true
                AdManager.canShowInter = true
                adShown = true
            } catch (exception: Exception) {
                exception.printStackTrace()
                AdManager.canShowAppOpen = true
                AdManager.canShowInter = true
                adShown = true
            }
        } else {
            AdManager.canShowAppOpen = true
            AdManager.canShowInter = true
        }
    }

    /**
     * The result of the crop screen started for a camera photo. It ends the same way as
     * onGalleryResult: an interstitial attempt, then the editor.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val intent = Intent(
                this@MainActivity,
                LogoMakerActivity::class.java
            )
            val b = Bundle()
            b.putString("profile", "no")
            intent.putExtras(b)
            showInterstitialThen { startActivity(intent) }
        }
    }

    /**
     * A null uri means the user closed the picker. Otherwise the image is decoded from its file
     * path into the shared selectedBitmap, and the crop screen opens only when the decode gave a
     * bitmap.
     */
    private fun onPickResult(uri: Uri?) {
        if (uri != null) {
            try {
                try {
                    Log.e("gallery", "" + uri)
                    // BitmapUtils turns the content Uri into a file path for decodeFile. A null
                    // path or an undecodable file gives a null bitmap rather than an exception.
                    BackgroundsSelectionActivity.selectedBitmap = BitmapFactory.decodeFile(
                        BitmapUtils.getPathFromUri(
                            uri,
                            this
                        )
                    )
                } catch (oom: OutOfMemoryError) {
                    Log.e("gallery", "Out of Memory Error: " + oom.message)
                    val options = BitmapFactory.Options()
                    // Each step down after an OutOfMemoryError halves both dimensions: sample
                    // sizes 2, 4, then 8. For example, an 8000×6000 photo decodes at 4000×3000,
                    // then 2000×1500, then 1000×750, with a quarter of the pixels at each step.
                    options.inSampleSize = 2
                    try {
                        BackgroundsSelectionActivity.selectedBitmap = BitmapFactory.decodeFile(
                            BitmapUtils.getPathFromUri(
                                uri,
                                this
                            ), options
                        )
                    } catch (oom1: OutOfMemoryError) {
                        val options1 = BitmapFactory.Options()
                        options1.inSampleSize = 4
                        try {
                            BackgroundsSelectionActivity.selectedBitmap = BitmapFactory.decodeFile(
                                BitmapUtils.getPathFromUri(
                                    uri,
                                    this
                                ), options1
                            )
                        } catch (oom2: OutOfMemoryError) {
                            Log.e("gallery", "Out of Memory Error (after downsampling): " + oom2.message)
                            val options3 = BitmapFactory.Options()
                            // This step doubles the previous sample size of 4, giving 8. An
                            // OutOfMemoryError here is the last level, after which it is only
                            // logged.
                            options3.inSampleSize = options1.inSampleSize * 2
                            try {
                                BackgroundsSelectionActivity.selectedBitmap = BitmapFactory.decodeFile(
                                    BitmapUtils.getPathFromUri(
                                        uri,
                                        this
                                    ), options3
                                )
                            } catch (oom3: OutOfMemoryError) {
                                Log.e("gallery", "Out of Memory Error (after downsampling): " + oom3.message)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // Picked images go through galleryResultLauncher, so their crop result lands in
                // onGalleryResult and not in onCropResult.
                if (BackgroundsSelectionActivity.selectedBitmap != null) {
                    val intent = Intent(this, CropActivityTwo::class.java)
                    intent.putExtra("value", "image")
                    galleryResultLauncher.launch(intent)
                }
                AdManager.canShowAppOpen = true
                adShown = true
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        } else {
            // A cancelled picker still restores app-open ads and adShown, which openGalleryFlow
            // had changed.
            Log.d("PhotoPicker", "No media selected")
            AdManager.canShowAppOpen = true
            adShown = true
        }
    }

    /**
     * When adShown is true, the HUD shows, then after 1700 ms showAdThen tries the interstitial
     * and reports whether it showed. When adShown is false or an exception occurs, the HUD is
     * dismissed and the callback gets false at once.
     */
    fun showInterstitialThen(shown: (Boolean) -> Unit) {
        try {
            if (adShown) {
                // KProgressHUD.show() returns the HUD itself, so a null result here means
                // progressHud had not been created yet.
                if (progressHud?.show() == null) {
                    Log.e("MainActivity", "HUD is null")
                }
                // The delay gives the HUD time on screen before the ad covers it. The posted block
                // runs on the main looper.
                val handlerThread = Handler(Looper.getMainLooper())
                handlerThread.postDelayed({
                    showAdThen(shown)
                }, 1700)
            } else {
                if (progressHud != null) {
                    progressHud!!.dismiss()
                } else {
                    Log.e("MainActivity", "HUD is null")
                }
                // The callback runs synchronously in this branch, so the caller's next screen
                // opens right away.
                shown(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (progressHud != null) {
                progressHud!!.dismiss()
            } else {
                Log.e("MainActivity", "HUD is null")
            }
            shown(false)
        }
    }

    /**
     * The first callback dismisses the HUD. The result callback dismisses it again and passes true
     * only for a true result, so a null or false result counts as not shown.
     */
    private fun showAdThen(shown: (Boolean) -> Unit) {
        (application as BaseApplication).appContainer?.adManager?.showInterstitial(
            this,
            AdCallback { progressHud?.dismiss() },
            ResultCallback { result ->
                progressHud?.dismiss()
                // result == true maps a null result to false.
                shown(result == true)
            }
        )
    }

    /**
     * Builds a feedback mail whose body ends with the OS release, for example "Android OS Version:
     * 14". App-open ads are then blocked, and onResume allows them again on return.
     */
    fun showFeedback() {
        val mMsg = "Dear developer,\n\nI would like to provide feedback for your app.\n\nAndroid OS Version: " +
                Build.VERSION.RELEASE + "\n"
        val feedbackIntent = Intent(Intent.ACTION_SENDTO)
        // A bare mailto: data URI limits the chooser to email apps. The recipient comes from the
        // EXTRA_EMAIL array instead.
        feedbackIntent.data = Uri.parse("mailto:")
        feedbackIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf<String>("feedback@mail.example")
        )
        feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for LOGO MAKER App")
        feedbackIntent.putExtra(Intent.EXTRA_TEXT, mMsg)
        val chooser = Intent.createChooser(feedbackIntent, "Send Feedback using...")
        try {
            startActivity(chooser)
        } catch (e: Exception) {
            Toast.makeText(
                this,
                "No default Email application found",
                Toast.LENGTH_SHORT
            ).show()
        }
        // These flags are set even when the chooser failed to start. The next onResume then allows
        // app-open ads again.
        AdManager.canShowAppOpen = false
        feedbackSent = true
    }

    /**
     * The first view gets the selected color and the other three get the unselected color. For
     * example, passing draftsBtn first highlights Drafts and dims Templates, Logos and My
     * Creations.
     */
    private fun applyTabColors(
        topLogoLine: View,
        topTemplateLine: View,
        topStickerLine: View,
        topIconLine: View
    ) {
        topLogoLine.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_selected))
        topTemplateLine.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected))
        topStickerLine.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected))
        topIconLine.setBackgroundColor(ContextCompat.getColor(this, R.color.tab_unselected))
    }

    /**
     * Shows the create-options sheet under a fixed tag. The ratio argument is not passed to the
     * sheet.
     */
    private fun showCreateOptions(ratio: String) {
        val modalBottomSheet = CreateOptionsBottomSheet()
        modalBottomSheet.show(
            supportFragmentManager,
            "ModalBottomSheetDialog"
        )
    }

    /**
     * Appears when the update listener reports a finished download. Install shows the HUD and asks
     * the controller to complete the update, and Cancel only closes the prompt.
     */
    fun showDialogForUpdate() {
        val alertDialogBuilder = AppAlertDialog.Builder(
            this
        )
        alertDialogBuilder.setMessage("An update has just been downloaded")
        alertDialogBuilder.setPositiveButton(
            "Install"
        ) { dialog, which ->
            CoroutineScope(Dispatchers.Default).launch {
                Log.d("MainActivity", "Completing update")
            }
            // The HUD show is posted to the main thread, so it runs after this click handler
            // returns and after completeUpdate has been called.
            CoroutineScope(Dispatchers.Main).launch {
                progressHud?.show()
            }
            updateController.completeUpdate()
            dialog.dismiss()
        }
        alertDialogBuilder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.dismiss() }
        val dialog = alertDialogBuilder.create()
        dialog.show()
    }
}
