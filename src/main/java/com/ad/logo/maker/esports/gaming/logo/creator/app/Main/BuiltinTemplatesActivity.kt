/*
 * Shows one category's built-in templates in a grid and opens a tapped template in the editor.
 * onCreate reads the category from the intent, loads the list from the template database on the IO
 * dispatcher and fills the grid on the main thread. Ads run alongside: non-pro users get a native
 * ad, an interstitial is preloaded, and showAdThen gates both leaving the screen and opening
 * locked templates, based on the adShown flag that the load callbacks set.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import application.BaseApplication

import app.adapter.TemplateAdapter6
import app.create.AssetLists

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LMTemplatesDBHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.kaopiz.kprogresshud.KProgressHUD

import grayOverlay.TemplateItem

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import resources.LayoutIds
import resources.ResourceIds

class BuiltinTemplatesActivity : AppCompatActivity() {

    /**
     * Backs the grid; it is filled once, on the main thread, after the database read.
     */
    private val templates: ArrayList<TemplateItem> = ArrayList()
    var recyclerView: RecyclerView? = null
        private set
    /**
     * Stays -1 when the intent has no category_id extra, and that value goes to the query
     * unchanged.
     */
    var categoryId: Int = -1
        private set

    private var titleView: TextView? = null
    private var title = ""
    private var isChanged = false
    /**
     * Read by showAdThen; written by the interstitial load callback and by AdLoadListener.
     */
    var adShown = false

    private lateinit var prefs: SharedPreferences
    private lateinit var prefsEditor: SharedPreferences.Editor
    var progressHud: KProgressHUD? = null
        private set

    /**
     * Prefs are created from newBase if none exist yet, and only the wrapped context passed to
     * super carries the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = LanguageDialogFragment.readSavedLanguage(
            LanguageDialogFragment.getPrefs() ?: LanguageDialogFragment.initPrefs(newBase)
        )
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang))
    }

    private fun onBackClicked(view: View) { onBackPressedDispatcher.onBackPressed() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1124 re-reads the saved isChanged flag.
        if (resultCode == RESULT_OK && requestCode == 1124) {
            isChanged = prefs.getBoolean("isChanged", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_builtin_templates)

        // appContainer!! throws if the application has no container. Pro users get the ad layout
        // hidden and no native ad request.
        if (!(application as BaseApplication).appContainer!!.prefsManager.isProUser) {
            findViewById<View>(ResourceIds.native_ad_layout).visibility = View.VISIBLE
            val adManager = (application as BaseApplication).appContainer!!.adManager
            adManager.loadNativeAd(
                this,
                true,
                "native_ad_list",
                findViewById<FrameLayout>(ResourceIds.native_ad_frame),
                true,
                NoOpAdListener()
            )
        } else {
            findViewById<View>(ResourceIds.native_ad_layout).visibility = View.GONE
        }

        // Replaces the default back action: the interstitial is tried first, and FinishOnShown
        // closes the screen whether or not it showed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showAdThen(true, FinishOnShown(this@BuiltinTemplatesActivity))
            }
        })

        // titleView must be found before readIntentExtras writes into it, and categoryId must be
        // read before the load below starts.
        titleView = findViewById(ResourceIds.title_text)
        readIntentExtras()
        loadInterstitialAd()
        // showAdThen calls progressHud!!, so the HUD must exist before any back press.
        createProgressHud()

        prefs       = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
        prefsEditor = prefs.edit()
        isChanged   = prefs.getBoolean("isChanged", false)

        // The on-screen back button goes through the dispatcher, so it reaches the same
        // ad-then-finish callback.
        findViewById<View>(ResourceIds.back_button).setOnClickListener { onBackClicked(it) }
        recyclerView = findViewById(ResourceIds.templates_recycler)
        // This load and the adapter setup below are separate coroutines. If the list arrives
        // first, the null-safe refresh does nothing because no adapter is attached yet.
        CoroutineScope(Dispatchers.IO).launch {
            val loaded = loadTemplates(categoryId)
            // The list is filled on the main thread, where the grid reads it, and then redrawn.
            withContext(Dispatchers.Main) {
                templates.addAll(loaded)
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            // Three columns, so seven templates fill rows of 3, 3 and 1.
            recyclerView?.layoutManager = GridLayoutManager(this@BuiltinTemplatesActivity, 3)
            val adapter = TemplateAdapter6(
                this@BuiltinTemplatesActivity,
                templates,
                selectedItem = TemplateClickHandler(activity = this@BuiltinTemplatesActivity),
                longSelectedItem = NoOpTemplateAction
            )
            recyclerView?.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * adShown becomes true only for a true load report; false or null set it false. Exceptions are
     * printed and swallowed, so the screen still opens without ads.
     */
    private fun loadInterstitialAd() {
        try {
            (application as BaseApplication).appContainer?.adManager?.loadInterstitial(
                this,
                object : fontFamily.AdCallback {
                    override fun onResult(z: Boolean) {}
                    override fun onLoaded(z: Boolean?) { adShown = z == true }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().stackTrace
        }
    }

    /**
     * A missing Title extra gives an empty title and leaves the view's text as it is; exceptions
     * are printed and ignored.
     */
    private fun readIntentExtras() {
        try {
            val extras = intent.extras
            title      = extras?.getString("Title") ?: ""
            categoryId = intent.getIntExtra("category_id", -1)
            if (title.isNotEmpty()) titleView!!.text = title
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Called on the IO dispatcher; the handler is fetched, queried for the category with "ASC",
     * and closed before the list returns.
     */
    private suspend fun loadTemplates(categoryId: Int): ArrayList<TemplateItem> {
        ArrayList<TemplateItem>().clear()
        val handler = LMTemplatesDBHandler.getInstance(this)
        var list = handler.getTemplateListDes(categoryId, "ASC")
        handler.close()
        return list
    }

    private fun createProgressHud() {
        // It cannot be cancelled, so only showAdThen and InterstitialResultHandler hide it.
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    /**
     * Shows the interstitial after a short delay when one is loaded and [show] is set;
     * otherwise hides the progress HUD and reports `false` right away.
     */
    fun showAdThen(show: Boolean, afterShow: (Boolean) -> Unit) {
        if (adShown && show) {
            // The HUD covers the 700 ms wait and stays up until InterstitialResultHandler
            // dismisses it.
            progressHud!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                val adManager = (application as BaseApplication).appContainer?.adManager
                adManager?.showInterstitial(
                    this,
                    AdLoadListener(this),
                    InterstitialResultHandler(this, afterShow)
                )
            }, 700)
        } else {
            progressHud!!.dismiss()
            afterShow(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads isChanged each time the screen returns to the foreground.
        isChanged = prefs.getBoolean("isChanged", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        AssetLists.clear()
    }

    companion object
}
