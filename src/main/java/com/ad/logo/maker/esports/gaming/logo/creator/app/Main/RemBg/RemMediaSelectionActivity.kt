/*
 * Lets the user pick a gallery image after a runtime permission check, decode it into a bitmap and
 * hand it to RemoverAndResultsActivity, then opens that screen and closes this one. The picker
 * result is decoded at full size first, then at one half and one quarter scale if memory runs out,
 * and the bitmap is stored with RemoverAndResultsActivity.setOriginal. An interstitial ad is
 * loaded when the screen opens and shown behind a progress HUD when the back button is pressed,
 * after which the screen finishes. The HUD is created in onCreate and dereferenced with !! by the
 * ad methods, so they depend on onCreate having run. AdManager.canShowAppOpen is switched off
 * while the picker is open and switched back on when it returns.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.RemBg

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import ads.AdManager

import application.BaseApplication

import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BitmapUtils
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

import databinding.ActivityRemMediaSelectionBinding

import fontFamily.AdCallback
import fontFamily.ResultCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemMediaSelectionActivity : AppCompatActivity() {
    /**
     * Holds the dialog last shown by showPermissionDialog; both of its buttons dismiss it through
     * this field, which builder.show() sets before any click can happen.
     */
    private var permissionDialog: AlertDialog? = null
    /**
     * Registered as a field initializer so the launcher exists before the activity starts;
     * launchPicker fires it only once every permission is granted.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            AdManager.canShowAppOpen = true
            // A cancelled pick skips everything, and the user stays on this screen.
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                try {
                    data?.let {
                        try {
                            Log.e("gallery", "${it.data}")
                            // decodeFile takes a file path, so the picked content Uri is first
                            // turned into one by BitmapUtils.
                            val bitmap = BitmapFactory.decodeFile(
                                BitmapUtils.getPathFromUri(it.data, this)
                            )
                            RemoverAndResultsActivity.setOriginal(bitmap)
                        } catch (e: OutOfMemoryError) {
                            Log.e("gallery", "Out of Memory Error: ${e.message}")

                            // Try to handle out of memory error by using a lower quality image
                            val options = BitmapFactory.Options().apply {
                                // With inSampleSize 2 the decoder keeps every second pixel in each
                                // dimension, so a 4000x3000 photo becomes 2000x1500, about a
                                // quarter of the memory.
                                inSampleSize = 2 // Reduce the image size by half
                            }

                            try {
                                val lowerQualityBitmap = BitmapFactory.decodeFile(
                                    BitmapUtils.getPathFromUri(it.data, this),
                                    options
                                )
                                RemoverAndResultsActivity.setOriginal(lowerQualityBitmap)
                            } catch (e: OutOfMemoryError) {
                                // Handle the second OutOfMemoryError if it still occurs
                                val moreOptions = BitmapFactory.Options().apply {
                                    // With 4 the same photo decodes to 1000x750, one sixteenth of
                                    // the full-size memory.
                                    inSampleSize = 4 // Reduce the image size further
                                }

                                try {
                                    val evenLowerQualityBitmap = BitmapFactory.decodeFile(
                                        BitmapUtils.getPathFromUri(it.data, this),
                                        moreOptions
                                    )
                                    RemoverAndResultsActivity.setOriginal(evenLowerQualityBitmap)
                                } catch (e: OutOfMemoryError) {
                                    // If all three decodes fail, setOriginal is not called, so the
                                    // check below sees whatever original() already held.
                                    Log.e("gallery", "Out of Memory Error (after downsampling): ${e.message}")
                                }
                            }
                        }
                        // The result screen opens only when a bitmap is stored; otherwise this
                        // screen stays open.
                        if (RemoverAndResultsActivity.original() != null) {
                            val intent = Intent(this, RemoverAndResultsActivity::class.java)
                            intent.putExtra("value", "image")
                            startActivity(intent)

                            // This screen is finished 700 ms after the next activity is started
                            // rather than at once.
                            Handler(Looper.getMainLooper()).postDelayed({
                                finish()
                            }, 700)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    /**
     * Assigned in onCreate; bindClickListeners and loadPreviewImage read it, so they must run
     * after inflation.
     */
    lateinit var binding: ActivityRemMediaSelectionBinding
    /**
     * Set to true when onLoaded fires from either the preload callback or the show callback.
     */
    var adCompleted = false
    /**
     * Stays null until createProgressHud runs from onCreate, and only this class can assign it.
     */
    var progressHud: KProgressHUD? = null
        private set

    /**
     * Wraps the base context in the saved language before onCreate, so resources resolve in that
     * locale; the prefs are initialised here if LanguageDialogFragment has none yet.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, LanguageDialogFragment.readSavedLanguage(prefs)))
    }


    /**
     * Asks the app container's ad manager to load an interstitial; if the container or the manager
     * is null, nothing is requested.
     */
    private fun preloadAd() {
        try {
            val appAds = (application as BaseApplication).appContainer?.adManager
            appAds?.loadInterstitial(this, object : AdCallback {
                override fun onResult(failed: Boolean) {
                }

                override fun onLoaded(completed: Boolean?) {
                    adCompleted = true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When an interstitial is ready, it shows the HUD, waits 1700 ms, then shows the ad and passes
     * the ad's result to shown. Otherwise, or on an exception, it dismisses the HUD and calls
     * shown(false) at once.
     */
    fun showInterstitialThen(shown: (shownAd: Boolean) -> Unit) {
        try {

            val interstitial = (application as BaseApplication).appContainer?.adManager?.getInterstitialAd()

            if (interstitial != null) {
                progressHud!!.show()
                Handler(Looper.getMainLooper()).postDelayed({
                    showAdThenOpen(this, shown)
                }, 1700)
            } else {
                progressHud!!.dismiss()
                shown(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            progressHud!!.dismiss()
            shown(false)
        }
    }

    /**
     * The ResultCallback is where the HUD is dismissed and the caller's shown lambda is finally
     * invoked with the ad outcome.
     */
    private fun showAdThenOpen(activity: RemMediaSelectionActivity, shown: (shownAd: Boolean) -> Unit) {
        val appAds = (activity.application as BaseApplication).appContainer?.adManager
        appAds?.showInterstitial(activity,

            object : AdCallback {
                override fun onResult(failed: Boolean) {
                }

                override fun onLoaded(completed: Boolean?) {
                    adCompleted = true
                }
            },
            object : ResultCallback {
                override fun onResult(result: Boolean?) {
                    progressHud!!.dismiss()
                    shown(result!!)
                }
            }
        )
    }

    fun launchPicker() {
        try {
            val photoPicker = Intent()
            photoPicker.type = "image/*"
            photoPicker.action = Intent.ACTION_PICK
            Dexter.withContext(this).withPermissions(getRequiredPermissions())
                .withListener(object : MultiplePermissionsListener {
                    // The toast and settings dialog appear, and the request is still continued, so
                    // the system prompt is shown as well.
                    override fun onPermissionRationaleShouldBeShown(
                        list: MutableList<PermissionRequest>,
                        permissionToken: PermissionToken
                    ) {

                        Toast.makeText(
                            this@RemMediaSelectionActivity,
                            "Please Grant Permission From Apps Settings!",
                            Toast.LENGTH_SHORT
                        ).show()
                        showPermissionDialog()
                        permissionToken.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
                        // The flag goes false only while the picker is on screen; galleryLauncher
                        // turns it back on when a result arrives.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            galleryLauncher.launch(photoPicker)
                            AdManager.canShowAppOpen = false
                        } else {
                            // Any denial, including a partial one, leads to the settings dialog
                            // instead of the picker.
                            Toast.makeText(
                                this@RemMediaSelectionActivity,
                                "All Permissions Are Required",
                                Toast.LENGTH_SHORT
                            ).show()
                            showPermissionDialog()
                        }
                    }
                }).check()

        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(this, "No Activity Found", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Builds a new dialog on each call and replaces the previous reference in permissionDialog.
     */
    private fun showPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Permission Required")
        builder.setMessage("You need to grant permission from settings to use this feature.")

        // Add "Go to Settings" button
        builder.setPositiveButton("Go to Settings") { dialog, which ->
            // Redirect to app settings
            openAppSettings()
            permissionDialog!!.dismiss()
        }

        // Add "Cancel" button
        builder.setNegativeButton("Cancel") { dialog, which ->
            permissionDialog!!.dismiss()
        }

        // Show the dialog
        permissionDialog = builder.show()
    }

    private fun getRequiredPermissions(): MutableList<String> {
        // On API 33 and above, image access needs READ_MEDIA_IMAGES. Older levels use the storage
        // read permission, and the write one up to API 29 (the manifest declares it no further, so
        // above that it would come back denied). CAMERA is asked for on both.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                CAMERA,
                READ_MEDIA_IMAGES
            ).toMutableList()
        } else {
            // listOfNotNull drops the null that takeIf gives above API 29, so API 31 asks for
            // CAMERA and READ_EXTERNAL_STORAGE, while API 28 asks for all three.
            listOfNotNull(
                CAMERA,
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE.takeIf { Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q },
            ).toMutableList()
        }
    }

    /**
     * Opens the system details page for this app via a "package" scheme Uri built from
     * packageName; NEW_TASK starts it in its own task.
     */
    private fun openAppSettings() {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null)
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * The HUD cannot be cancelled by the user and dims the screen by half, so it stays until the
     * ad code dismisses it.
     */
    private fun createProgressHud() {
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun bindClickListeners() {
        // Finishes whether or not the ad was shown, since the lambda ignores its argument.
        binding.backButton.setOnClickListener {
            showInterstitialThen {
                finish()
            }
        }

        binding.selectImageButton.setOnClickListener {
            launchPicker()
        }
    }

    /**
     * Glide loads the bundled preview drawable into previewImage from a Main-dispatcher coroutine;
     * any exception is printed.
     */
    private fun loadPreviewImage() {
        try {

            CoroutineScope(Dispatchers.Main).launch {

                Glide.with(this@RemMediaSelectionActivity)
                    .load(R.drawable.rem_bg_preview)
                    .into(binding.previewImage)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The layout is inflated and set before the listeners and preview use binding; the event log,
     * HUD creation and ad preload are launched as separate Main-dispatcher coroutines rather than
     * run inline.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemMediaSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        bindClickListeners()
        loadPreviewImage()

        CoroutineScope(Dispatchers.Main).launch {
            // Records the "LM_RemBG_Open" event through RemoteConfigManager each time the screen
            // is created.
            RemoteConfigManager.instance.logEvent(this@RemMediaSelectionActivity, "LM_RemBG_Open")
        }

        CoroutineScope(Dispatchers.Main).launch {
            createProgressHud()
        }

        CoroutineScope(Dispatchers.Main).launch {

            preloadAd()

        }
    }
}
