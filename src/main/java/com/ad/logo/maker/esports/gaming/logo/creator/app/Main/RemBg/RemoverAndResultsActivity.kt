/*
 * Shows a bitmap held in the companion holder, removes its background on demand, and saves the
 * result as a PNG in a DCIM folder before offering to share it. onCreate queues the progress
 * dialog, the interstitial preload and then the click listeners. Remove runs BackgroundRemover's
 * flow on IO; once a result arrives, showAdThen may show an interstitial before the result is
 * displayed. Save writes the holder's result on IO, records the file path in savedPath and opens a
 * preview dialog whose button starts ShareImageActivity with that path. The original must be set
 * through setOriginal before this activity starts, since it only reads original().
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.RemBg

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import application.BaseApplication

import bgremover.BackgroundRemover

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.ShareImageActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD

import databinding.ActivityRemoverAndResultsBinding

import fontFamily.AdCallback
import fontFamily.ResultCallback

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RemoverAndResultsActivity : AppCompatActivity() {

    /**
     * Path of the last file named by saveImage; it is set before the write, so it holds the new
     * name even if writing fails, and is read by the preview dialog and the share intent.
     */
    private var savedPath = ""
    /**
     * Set to true when the interstitial reports it has loaded, from either loadAd or presentAd.
     */
    var adShown = false
    /**
     * Created in onCreate, before the listeners that use it are attached.
     */
    lateinit var bg: BackgroundRemover
    private lateinit var binding: ActivityRemoverAndResultsBinding
    /**
     * Null until createProgressDialog runs; the !! uses in click handlers rely on its coroutine
     * being queued before setupClickListeners.
     */
    var progressDialog: KProgressHUD? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRemoverAndResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each Main launch posts to the main looper, so these run after onCreate returns and in
        // the order queued, and the dialog exists before any listener can fire.
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.instance.logEvent(this@RemoverAndResultsActivity, "LM_RemBG_Result_Open")
        }
        CoroutineScope(Dispatchers.Main).launch {
            createProgressDialog()
        }
        // The ad preload starts on a background dispatcher, alongside the main-thread work.
        CoroutineScope(Dispatchers.Default).launch {
            loadAd()
        }

        bg = BackgroundRemover(this)
        CoroutineScope(Dispatchers.Main).launch {
            setupClickListeners()
            loadOriginalImage()
        }

    }


    /**
     * Runs before onCreate; the saved language code picks the locale of the wrapped context, and
     * prefs are initialised from newBase when not yet set up.
     */
    override fun attachBaseContext(newBase: Context) {
        val langCode = LanguageDialogFragment.readSavedLanguage(
            LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
        )
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, langCode))
    }

    private fun loadAd(){
        // A missing app container or ad manager skips the call through the safe calls; other
        // errors are caught and printed.
        try {
            (application as BaseApplication).appContainer?.adManager?.loadInterstitial(this, object : AdCallback {
                override fun onResult(b: Boolean) {
                }

                override fun onLoaded(b: Boolean?) {
                    adShown = true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Built once, dimmed and not cancellable; showSavingProgress relabels it, and the ad and save
     * paths show and dismiss it.
     */
    private fun createProgressDialog() {
        progressDialog = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun setupClickListeners() {
        binding.btnClose.setOnClickListener(this::onCloseClicked)
        binding.btnRemove.setOnClickListener(this::onRemoveClicked)
        binding.btnSave.setOnClickListener(this::onDownloadClicked)
    }

    private fun onCloseClicked(view: View) {

        // These names reach the companion's private fields. With a result present, the activity
        // closes at once; without one, an interstitial may run first, and the holder is cleared in
        // its callback. Either way both static bitmaps are emptied before finishing.
        if (resultBitmap != null){
            originalBitmap = null
            resultBitmap = null
            finish()
        }else{
            showAdThen {
                BitmapHolder.setOriginal(null)
                BitmapHolder.setResult(null)
                finish()
            }
        }
    }

    private fun onRemoveClicked(view: View) {
        // The loading view stays up until removeBackground's collector hides it, whichever way it
        // ends.
        binding.loadingView.visibility = View.VISIBLE
        removeBackground(originalBitmap)
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.instance.logEvent(this@RemoverAndResultsActivity, "LM_RemBG_Removed")
        }
    }

    private fun onDownloadClicked(view: View) {
        // The dialog is shown through a posted runnable, so it appears on a later pass of the main
        // looper and not within this click. With no result to save it is not shown.
        if (resultBitmap != null && !progressDialog!!.isShowing) {
            Handler(Looper.getMainLooper()).post {
                showSavingProgress()
            }
        }
        if (resultBitmap != null) {
            // The save runs on IO; the nested Main launch shows the Saving dialog if the posted
            // call above has not yet done so.
            CoroutineScope(Dispatchers.IO).launch {
                CoroutineScope(Dispatchers.Main).launch {
                    if (!progressDialog!!.isShowing) {
                        Handler(Looper.getMainLooper()).post {
                            showSavingProgress()
                        }
                    }
                }
                // Reads the holder again rather than the value checked above; false covers a
                // missing folder, a write error or a failed compress.
                val success = saveImage(this@RemoverAndResultsActivity, BitmapHolder.result())
                if (success) {
                    CoroutineScope(Dispatchers.Main).launch {
                        showPreviewDialog()
                        // The progress dialog stays up for one more second after the preview
                        // dialog appears.
                        if (progressDialog!!.isShowing) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                progressDialog?.dismiss()
                            }, 1000)
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        progressDialog?.dismiss()
                    }
                }
            }

        } else {
            // Shown whenever there is no result bitmap to save.
            Toast.makeText(this, "Failed to remove background!", Toast.LENGTH_SHORT).show()
        }
        // Logged on every tap, whether or not anything was saved.
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.instance.logEvent(this@RemoverAndResultsActivity, "LM_RemBG_Result_Saved")
        }
    }

    private fun showSavingProgress() {
        progressDialog?.setLabel("Saving")
        progressDialog?.show()
    }

    private fun loadOriginalImage() {
        try {
            // The try covers only the launch; Glide runs later, inside the coroutine.
            CoroutineScope(Dispatchers.Main).launch {
                Glide.with(this@RemoverAndResultsActivity)
                    .load(BitmapHolder.original())
                    .into(binding.ivImage)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the removal on IO; with no bitmap (none picked, or lost with the process) the result is
     * null, as for a failed removal. An error from the flow is reported the same way, as null.
     */
    private fun removeBackground(bitmapToRemoveBg: Bitmap?) {
        CoroutineScope(Dispatchers.IO).launch {
            (bitmapToRemoveBg?.let { bg.removeBackground(it) } ?: flowOf(null))
                .onStart { }
                .catch { emit(null) }
                .collect { results ->
                    CoroutineScope(Dispatchers.Main).launch {
                        // Logged once per emitted result, in addition to the event logged when
                        // Remove was tapped.
                        RemoteConfigManager.instance.logEvent(this@RemoverAndResultsActivity, "LM_RemBG_Removed")
                    }
                    CoroutineScope(Dispatchers.Main).launch {
                        // Each emitted result replaces the stored one; a null result restores the
                        // original image and the Remove button, and hides the loading view.
                        BitmapHolder.setResult(results)
                        if (BitmapHolder.result() != null) {
                            // The result view updates only after the ad callback, or at once when
                            // no ad is ready.
                            showAdThen {
                                loadResultImage()
                                binding.loadingView.visibility = View.GONE
                                binding.btnSave.visibility = View.VISIBLE
                                binding.btnRemove.visibility = View.GONE
                            }

                        } else {
                            loadOriginalImage()
                            binding.loadingView.visibility = View.GONE
                            binding.btnSave.visibility = View.GONE
                            binding.btnRemove.visibility = View.VISIBLE
                            Toast.makeText(
                                this@RemoverAndResultsActivity,
                                "Error removing bg",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
        }
    }

    private fun loadResultImage() {
        try {
            CoroutineScope(Dispatchers.Main).launch {
                // This inner try is the one that catches Glide errors, since the outer one only
                // guards the launch.
                try {
                    Glide.with(this@RemoverAndResultsActivity)
                        .load(BitmapHolder.result())
                        .into(binding.ivImage)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Forwards the ad manager's result to shown after dismissing the progress dialog that
     * showAdThen raised; b!! throws if the callback passes null.
     */
    private fun presentAd(shown: (Boolean) -> Unit) {
        (application as BaseApplication).appContainer?.adManager?.showInterstitial(this, object : AdCallback {
            override fun onResult(b: Boolean) {
            }

            override fun onLoaded(b: Boolean?) {
                adShown = true
            }

        }, object : ResultCallback {
            override fun onResult(b: Boolean?) {
                progressDialog!!.dismiss()
                shown.invoke(b!!)
            }

        })
    }

    private fun showPreviewDialog() {
        val dialog = android.app.Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_image_saved)
        // Full width, wrapped height and a transparent window background, so only the layout's own
        // shape is visible.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val titleTV: TextView = dialog.findViewById(R.id.tvSavedPath)
        titleTV.text = savedPath

        val headingTV: TextView = dialog.findViewById(R.id.tvPreview)
        headingTV.text = "Preview"

        // The Preview label also acts as the share button.
        dialog.findViewById<View>(R.id.tvPreview).setOnClickListener { view ->
            onPreviewShareClicked(dialog, view)
        }
        dialog.show()
    }

    private fun onPreviewShareClicked(dialog: android.app.Dialog, view: View) {
        val intent = Intent(this, ShareImageActivity::class.java)
        // savedPath goes under the uri key as a plain file path string, not as a Uri.
        intent.putExtra("uri", savedPath)
        intent.putExtra("way", "")
        intent.putExtra("fromRem", true )
        startActivity(intent)
        dialog.dismiss()
        // This activity finishes one second after the share screen is started.
        Handler(Looper.getMainLooper()).postDelayed({
            finishAfterShare()
        }, 1000)
    }

    private fun finishAfterShare() {
        finish()
    }

    /**
     * Writes bitmap into DCIM/ABLLogo Maker as Photo_ plus the current milliseconds plus
     * fileExtension, e.g. Photo_<millis>.png. The extension only changes the name; the encoding is
     * always PNG. Returns compress's result, or false when the folder cannot be made or any
     * exception occurs, in which case a toast is shown on the main thread.
     */
    suspend fun saveImage(activity : Activity, bitmap : Bitmap?, fileExtension: String = ".png") : Boolean {
        var outStream: FileOutputStream?
        var isSaved = false
        try {
            val sdCard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            val dir = File(sdCard, "/ABLLogo Maker")
            if (!dir.exists() && !dir.mkdirs()) {
                Log.d("", "Can't create directory to save image.")
                return false
            }
            val fileName = "Photo_" + System.currentTimeMillis() + fileExtension
            savedPath = dir.path + File.separator + fileName
            val outFile = File(savedPath)
            try {
                if (!outFile.exists()) outFile.createNewFile()
                outStream = FileOutputStream(outFile)
                // A null bitmap throws here and lands in the inner catch; PNG is lossless, so the
                // quality of 100 has no effect.
                val compressed = bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                outStream.flush()
                outStream.close()

                // The media scan broadcast lets gallery apps index the new file.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                val fileUri =  Uri.fromFile(outFile)
                intent.also { event ->
                    event.data = fileUri
                }
                activity.sendBroadcast(intent)
                isSaved = compressed

            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@RemoverAndResultsActivity, "Error saving image", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i("testing", "Exception" + e.message)
            withContext(Dispatchers.Main) {
                Toast.makeText(this@RemoverAndResultsActivity, "Error saving image", Toast.LENGTH_SHORT).show()
            }
        }
        return isSaved
    }

    /**
     * shown is called in every branch: after the ad closes when one is ready, otherwise at once
     * with false. When an ad is ready, the progress dialog stays on screen for 1700 ms before
     * presentAd runs.
     */
    private fun showAdThen(shown: (Boolean) -> Unit) {
        try {
            val addD = (application as BaseApplication).appContainer?.adManager?.getInterstitialAd()
            if (addD != null) {
                progressDialog!!.show()
                Handler(Looper.getMainLooper()).postDelayed({
                    presentAd { b ->
                        shown.invoke(b)
                    }
                }, 1700)

            } else {
                // With no ad ready, the dialog is dismissed and shown runs immediately with false.
                progressDialog!!.dismiss()
                shown.invoke(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            progressDialog!!.dismiss()
            shown.invoke(false)
        }
    }

    // Holds the original bitmap and its background-removed result.
    companion object BitmapHolder {
        /**
         * Static, so both bitmaps persist across activity instances until cleared; the activity
         * reads and clears these fields directly.
         */
        private var originalBitmap: Bitmap? = null
        private var resultBitmap: Bitmap? = null

        fun original(): Bitmap? {
            return originalBitmap;
        }

        fun result(): Bitmap? {
            return resultBitmap;
        }

        fun setOriginal(original: Bitmap?) {
            originalBitmap = original;
        }

        fun setResult(result: Bitmap?) {
            resultBitmap = result;
        }
    }
}
