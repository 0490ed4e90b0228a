/*
 * Shows a two-column grid of the built-in flyer templates for one category, read from a local
 * database, and opens FlyerMakerActivity for the template the user taps. onCreate reads the
 * category id and title from the intent, starts interstitial and native ad loading, then fills
 * templateItems on an IO coroutine while a Main coroutine hands that same list to
 * TemplateAdapter3. Every back press, and any tap by a non-pro user on a template whose id is not
 * in ImageRegistry.gallery, goes through showAdThenRun. That method shows an interstitial only
 * when adLoaded is true and then runs the follow-up action.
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

import app.adapter.AppSessionState
import app.adapter.TemplateAdapter3

import application.BaseApplication

import app.create.AssetLists

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerTempsDbHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LanguageDialogFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.LocaleContextWrapper
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.kaopiz.kprogresshud.KProgressHUD

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import fontFamily.AdCallback
import fontFamily.ResultCallback

import grayOverlay.TemplateItem

class FlyerTempsListActivity : AppCompatActivity() {
    private var titleText: TextView? = null
    var templateList: RecyclerView? = null
    /**
     * Stays -1 when the intent has no "category_id" extra, and is passed to the database query as
     * a string.
     */
    var categoryId = -1
    private var title = ""
    /**
     * The adapter holds this exact instance, so templates are only ever added to it and never
     * replaced.
     */
    private val templateItems: ArrayList<TemplateItem> = ArrayList()
    /**
     * Reloaded from the "isChanged" preference in onCreate, onResume and after an OK result for
     * request 1124.
     */
    private var isChanged = false
    var progressDialog: KProgressHUD? = null
    /**
     * Set by the interstitial load callback and again by the show callback; it decides whether
     * showAdThenRun shows an ad or skips straight to its action.
     */
    var adLoaded = false
    private var prefs: SharedPreferences? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    /**
     * Enabled from the start, so it handles every back press, including the iv_back click that
     * calls the dispatcher. The activity finishes after the ad step whether or not an ad was
     * shown, because the lambda ignores its Boolean.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showAdThenRun(true) {
                finish()
            }
        }
    }

    /**
     * Must run after titleText is looked up in onCreate; otherwise titleText!! throws and the
     * catch leaves the header unset.
     */
    private fun readIntentExtras() {
        try {
            val extras = intent.extras
            // When the "Title" extra is missing, title stays empty.
            // The header is set only when a title was passed.
            val titleExtra = extras?.getString("Title")
            title = titleExtra ?: ""
            categoryId = intent.getIntExtra("category_id", -1)
            titleExtra?.let { titleText!!.text = it }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Opens the singleton handler, reads that category's templates in ascending order and closes
     * the handler before returning. It is called only from the IO coroutine in onCreate.
     */
    private suspend fun loadTemplates(categoryId: Int): java.util.ArrayList<TemplateItem> {
        ArrayList<TemplateItem>().clear()
        val dbHandler = FlyerTempsDbHandler.getInstance(this)
        val items = dbHandler.getTemplateList(categoryId.toString(), "ASC")
        dbHandler.close()
        return items
    }

    private fun loadInterstitialAd() {
        try {
            val adManager =
                (application as BaseApplication).appContainer?.adManager


            // If appContainer or adManager is null, nothing loads and adLoaded stays false, so
            // later ad steps are skipped.
            adManager?.loadInterstitial(this@FlyerTempsListActivity, object : AdCallback {
                override fun onResult(showLoadingAd: Boolean) {
                }

                override fun onLoaded(success: Boolean?) {
                    // A null or false result both count as not loaded.
                    adLoaded = success == true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            Thread.currentThread().stackTrace
        }
    }

    private fun setupNativeAd() {
        // Unlike the interstitial path, this requires appContainer to be non-null and throws
        // otherwise.
        val appContainer = (application as BaseApplication).appContainer!!
        val preferencesManager = appContainer.prefsManager
        // Pro users get the native ad container hidden and no native ad request.
        if (!preferencesManager.isProUser) {
            findViewById<View>(R.id.ad_container_native).visibility = View.VISIBLE
            val adManager = (application as BaseApplication).appContainer!!.adManager
            adManager.loadNativeAd(
                this@FlyerTempsListActivity,
                true,
                "native_ad_list",
                findViewById<FrameLayout>(R.id.google_native_ad_list), true,
                object : AdCallback {
                    override fun onResult(load: Boolean) {
                        // no-op
                    }

                    override fun onLoaded(nullableShowed: Boolean?) {
                        // no-op
                    }
                })
        } else {
            findViewById<View>(R.id.ad_container_native).visibility = View.GONE
        }
    }

    /**
     * Not cancellable, so the user cannot dismiss the spinner while an ad is pending. It must
     * exist before showAdThenRun runs, since that method dereferences it with !!.
     */
    private fun setupProgressDialog() {
        progressDialog = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(.5f)
    }

    // Shows an interstitial after a short delay when one is loaded, then runs [shown].
    fun showAdThenRun(showLoadingAd: Boolean, shown: (Boolean) -> Unit) {
        // Both branches with adLoaded true behave the same. For example, adLoaded=true with
        // showLoadingAd=true shows the spinner, waits 1700 ms, requests the interstitial, and then
        // passes the ResultCallback value to shown.
        if (adLoaded && !showLoadingAd) {
            progressDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                val adManager = (application as BaseApplication).appContainer?.adManager
                adManager?.showInterstitial(this@FlyerTempsListActivity, object : AdCallback {
                    override fun onResult(showLoadingAd: Boolean) {
                    }

                    override fun onLoaded(success: Boolean?) {
                        adLoaded = true
                    }
                }, object : ResultCallback {
                    override fun onResult(success: Boolean?) {
                        progressDialog!!.dismiss()
                        // The spinner is dismissed before the caller's action runs, so that action
                        // can start a new activity or finish this one.
                        shown(success!!)
                    }
                })
            }, 1700)
        } else if (adLoaded && showLoadingAd) {
            progressDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                val adManager = (application as BaseApplication).appContainer?.adManager
                adManager?.showInterstitial(this@FlyerTempsListActivity, object : AdCallback {
                    override fun onResult(showLoadingAd: Boolean) {
                    }

                    override fun onLoaded(success: Boolean?) {
                        adLoaded = true
                    }
                }, object : ResultCallback {
                    override fun onResult(success: Boolean?) {
                        progressDialog!!.dismiss()
                        shown(success!!)
                    }
                })
            }, 1700)
        } else {
            // Dismissing also covers the case where the spinner was never shown; the action then
            // receives false.
            progressDialog!!.dismiss()
            shown(false)
        }
    }


    /**
     * Wraps the base context with the saved language, initialising the language prefs if they are
     * not yet loaded, so the layout inflates in that locale.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The flag is reread only for request 1124 with an OK result.
        if (resultCode == RESULT_OK && requestCode == 1124) {
            isChanged = prefs!!.getBoolean("isChanged", false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flyer_template55_list)
        setupNativeAd()
        onBackPressedDispatcher.addCallback(this@FlyerTempsListActivity, backPressCallback)
        titleText = findViewById(R.id.tv_Title)
        readIntentExtras()
        loadInterstitialAd()
        setupProgressDialog()
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE)
        // The editor writes to the same "MY_PREFS_NAME" file that prefs reads from.
        prefsEditor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit()
        isChanged = prefs!!.getBoolean("isChanged", false)
        findViewById<View>(R.id.iv_back).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        templateList = findViewById(R.id.newTempsList)


        // The adapter below is handed this same list instance. The templates are read on IO and
        // added to it on Main, where the adapter is then told about them.
        CoroutineScope(Dispatchers.IO).launch {
            // categoryId was already set by readIntentExtras above, so this query sees the intent
            // value or -1.
            val loaded = loadTemplates(
                categoryId
            )
            // The list and adapter are touched only on Main; the IO coroutine only produces the
            // loaded list.
            CoroutineScope(Dispatchers.Main).launch {
                templateItems.addAll(loaded)
                // This Main coroutine and the adapter-setup one below run in no fixed order. If
                // this one runs first, the adapter is still null and nothing is notified, but the
                // adapter later receives the already-filled list.
                templateList?.adapter?.notifyDataSetChanged()
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            templateList?.layoutManager = GridLayoutManager(this@FlyerTempsListActivity, 2)
            val homeAdapter = TemplateAdapter3(
                this@FlyerTempsListActivity,
                templateItems, { item: TemplateItem ->
                    val appContainer = (application as BaseApplication).appContainer!!
                    val preferences = appContainer.prefsManager
                    // Pro users, and templates whose id string is in ImageRegistry.gallery, open
                    // the editor directly; all others see the ad step first.
                    if (!preferences.isProUser && !ImageRegistry
                            .gallery.contains(
                                item.id.toString()
                            )
                    ) {
                        // The editor opens after the ad step whatever its result, because the
                        // lambda ignores the Boolean.
                        showAdThenRun(true) {
                            AppSessionState.openedFromTemplate = true
                            val intent =
                                Intent(this@FlyerTempsListActivity, FlyerMakerActivity::class.java)
                            // The editor receives the template id, is told not to load a user
                            // frame, and is marked as a built-in template.
                            intent.putExtra("templateId", item.id)
                            intent.putExtra("loadUserFrame", false)
                            intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
                            startActivity(intent)
                            // Logs the edit event with the template id and category as strings
                            // after the editor is launched.
                            RemoteConfigManager.logEvent(
                                this@FlyerTempsListActivity,
                                "LMF_TempSeeAllEdit",
                                item.id.toString(),
                                item.category.toString()
                            )
                        }
                    } else {
                        AppSessionState.openedFromTemplate = true
                        val intent =
                            Intent(this@FlyerTempsListActivity, FlyerMakerActivity::class.java)
                        intent.putExtra("templateId", item.id)
                        intent.putExtra("loadUserFrame", false)
                        intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
                        startActivity(intent)
                        RemoteConfigManager.logEvent(
                            this@FlyerTempsListActivity,
                            "LMF_TempSeeAllEdit",
                            item.id.toString(),
                            item.category.toString()
                        )
                    }
                }, {
                }

            )
            templateList?.setAdapter(homeAdapter)
            homeAdapter.notifyDataSetChanged()
        }
    }


    override fun onDestroy() {
        super.onDestroy()

        // Empties the shared AssetLists when this screen is destroyed.
        AssetLists.clear()


    }

    override fun onResume() {
        super.onResume()
        // Rereads the flag each time the screen returns to the foreground, picking up changes
        // written by other screens.
        isChanged = prefs!!.getBoolean("isChanged", false)
    }

    companion object
}
