/*
 * Builds a flyer-template home screen from a fixed set of categories, each shown as a row with a
 * horizontal template list plus a heading in a second scroll area. onCreate starts an interstitial
 * load and fills fragmentData and categoryIndex, which onViewCreated then reads. onViewCreated
 * loads each category's templates from a database on an IO coroutine under a shared mutex, caching
 * them in the companion list, then switches to the main thread to add the rows and the shuffled
 * headings. Template and category taps go through showAd, which relies on adShown from the
 * interstitial callback and on the progress dialog created in onViewCreated.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import application.BaseApplication
import app.binding.LinearRootBinding
import app.binding.MainContentBinding
import app.binding.MaterialCardTextBinding
import app.binding.SectionBinding
import app.adapter.AppSessionState
import app.adapter.FlyerTemplateAdapter
import categories.CategoryTitleAndLogo
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.FlyerTempsDbHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.FlyerTempsListActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyersParentActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD
import fontFamily.AdCallback
import fontFamily.ResultCallback
import grayOverlay.TemplateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import textureName.CategoricalTemplates

class FlyerTemplates : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws an uninitialized-property exception.
     */
    private lateinit var binding: MainContentBinding
    /**
     * Set by the interstitial load callback; showAd only tries an ad while this is true.
     */
    var adShown = false

    /**
     * Created in createProgressDialog; showAd dereferences it with !!, so showAd must not run
     * before onViewCreated.
     */
    var progressDialog: KProgressHUD? = null

    /**
     * Categories in display order; a title becomes a row only if it is also a key in
     * categoryIndex.
     */
    val fragmentData = ArrayList<CategoryTitleAndLogo>()
    /**
     * Maps a localized category title to the numeric id used as the database key, e.g. cat14 maps
     * to 8, so that category is read with getTemplateList("8", "ASC").
     */
    val categoryIndex = HashMap<String, Int>()


    /**
     * Returns the database result for the category id as a string, in ascending order, and closes
     * the handler after each call.
     */
    private suspend fun loadTemplates(
        categoryId: Int
    ): ArrayList<TemplateItem> {
        val list = ArrayList<TemplateItem>()
        list.clear()

        val db = FlyerTempsDbHandler.getInstance(activity)
        val result = db.getTemplateList(categoryId.toString(), "ASC")
        db.close()
        return result
    }

    /**
     * Requests an interstitial. Any exception, such as a failed cast or a detached fragment, is
     * printed and swallowed, leaving adShown false.
     */
    private fun loadInterstitialAd() {
        try {

            val app = (requireActivity() as AppCompatActivity).application as BaseApplication

            val container = app.appContainer

            // A null container or adManager skips the load, so adShown stays false and showAd goes
            // straight to its no-ad branch.
            val adManager = container?.adManager

            adManager?.loadInterstitial(requireActivity(), object : AdCallback {
                override fun onResult(value: Boolean) {
                }

                // A successful load is what lets later showAd calls try an interstitial.
                override fun onLoaded(value: Boolean?) {
                    adShown = value == true
                }

            })
        } catch (e: Exception) {e.printStackTrace()}
    }

    /**
     * Logs the template id as the value and its category title as the label. Example: a template
     * with category 8 matches the fragmentData entry titled cat14, because categoryIndex maps
     * cat14 to 8. Only fragmentData entries are searched.
     */
    private fun logTemplateEdit(template: TemplateItem) {
       try {
           val eventName = "LMF_TemplateEdit"
           // Finds the fragmentData entry whose categoryIndex id matches the template's category.
           // No match throws, the catch swallows it, and no event is logged.
           val categoryTitle = fragmentData.first { categoryIndex[it.title] == template.category }
           val value: String = template.id.toString()
           RemoteConfigManager.logEvent(binding.root.context, eventName, value, categoryTitle.title)
       }
       catch (e : Exception){
           e.printStackTrace()
       }
    }

    /**
     * Non-cancellable spinner with half-strength dimming, shown while waiting for an interstitial.
     */
    private fun createProgressDialog() {
        progressDialog = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun onLoadComplete() {
    }

    /**
     * With adShown set, either firstRun value takes the same path: show the spinner, wait, show
     * the interstitial, then pass its result to shown. With adShown false, shown(false) runs at
     * once. Callers in this file navigate whatever Boolean they receive.
     */
    fun showAd(firstRun:Boolean = false,shown: (Boolean) -> Unit) {
        if (adShown && !firstRun) {
            progressDialog!!.show()
            // The 700 ms delay keeps the spinner up before the ad. If the fragment is detached by
            // then, the spinner is dismissed and shown is never called, so no navigation happens.
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) { progressDialog?.dismiss(); return@postDelayed }
                val app = (requireActivity() as AppCompatActivity).application as BaseApplication

                val container = app.appContainer

                val adManager = container?.adManager

                // With a null adManager neither callback runs, so the spinner stays up and shown
                // is not invoked.
                adManager?.showInterstitial(
                    requireActivity(),
                    object :
                        AdCallback {
                        override fun onResult(value: Boolean) {

                        }

                        override fun onLoaded(value: Boolean?) {
                            adShown = true
                        }
                    },object : ResultCallback {
                        // Dismisses the spinner, then continues the caller's action; a null value
                        // makes value!! throw.
                        override fun onResult(value: Boolean?) {
                            progressDialog!!.dismiss()
                            shown(value!!)
                        }
                    })
            }, 700)

        }
        else if (adShown && firstRun) {
            progressDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) { progressDialog?.dismiss(); return@postDelayed }
                val app = (requireActivity() as AppCompatActivity).application as BaseApplication

                val container = app.appContainer

                val adManager = container?.adManager

                adManager?.showInterstitial(
                    requireActivity(),
                    object :
                        AdCallback {
                        override fun onResult(value: Boolean) {

                        }

                        override fun onLoaded(value: Boolean?) {
                            adShown = true
                        }
                    },object : ResultCallback {
                        override fun onResult(value: Boolean?) {
                            progressDialog!!.dismiss()
                            shown(value!!)
                        }
                    })
            }, 700)
        }
        else {
            // Dismiss is harmless when the spinner was never shown; the caller's action runs
            // synchronously here.
            progressDialog!!.dismiss()
            shown(false)
        }

    }

    /**
     * Builds one category row in contentLayout. index is the position in categoricalTemplates, so
     * empty categories skipped below still count toward native-ad spacing.
     */
    private fun addCategoryRow(categoricalTemplates: CategoricalTemplates,index:Int) {
        // Empty categories add no view at all, but their index still counts because the caller
        // passes its own loop position.
        if (0 >= categoricalTemplates.templates.size) return
        val templateRootBinding = SectionBinding.inflate(layoutInflater)
        templateRootBinding.sectionText.text = categoricalTemplates.category.title
        // Native ad on every second row, except the first
        if(index % 2 == 0 && index != 0) {

            // Example: rows at index 2 and 4 qualify for the ad card, while index 0 and odd
            // indices hide it.
            val app = requireActivity().application as BaseApplication

            val container = app.appContainer

            // Both container and prefsManager are force-unwrapped, so a missing one throws here.
            val prefs = container!!.prefsManager

            if (!prefs!!.isProUser){
                templateRootBinding.sectionCardItem.root.visibility = View.VISIBLE

                val app = requireActivity().application as BaseApplication

                val container = app.appContainer

                val adManager = container!!.adManager

                val container1 = templateRootBinding.sectionCardItem.itemFrame

                // The native ad is loaded into this row's itemFrame under the "native_ad_list"
                // key.
                adManager.loadNativeAd(requireActivity(),
                    true,
                    "native_ad_list",
                    container1,
                    true, object :
                        AdCallback {
                        override fun onResult(value: Boolean) {

                        }

                        override fun onLoaded(value: Boolean?) {

                        }

                    }
                )
            }
            else templateRootBinding.sectionCardItem.root.visibility= View.GONE
        }else  templateRootBinding.sectionCardItem.root.visibility= View.GONE

        Glide.with(requireActivity())
            .load(categoricalTemplates.category.logo).into(templateRootBinding.sectionImage)

        // Set click listener to open FlyerTempsListActivity
        templateRootBinding.sectionCard.setOnClickListener {
            // The category id comes from the first template, which exists because empty categories
            // returned early above.
            showAd(firstRun = true) {
                val intent = Intent(requireContext(), FlyerTempsListActivity::class.java)
                intent.putExtra("Title", categoricalTemplates.category.title)
                intent.putExtra("is_category", true)
                intent.putExtra("category_id", categoricalTemplates.templates[0].category)
                intent.putExtra("Temp_Type", categoricalTemplates.category.title)
                startActivity(intent)
            }
        }

        // Set up RecyclerView
        val recyclerView = templateRootBinding.sectionList
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // No item animator, so the horizontal list has no change animations.
        recyclerView.itemAnimator = null

        // The adapter gets the cached template list itself; the first lambda handles template taps
        // and the second is empty.
        val adapter = FlyerTemplateAdapter(
            requireActivity(),
            categoricalTemplates.templates,
            { template ->
                val app = (requireActivity() as AppCompatActivity).application as BaseApplication
                val container = app.appContainer
                val prefs = container!!.prefsManager

                // Only non-pro users opening a template whose id is not in ImageRegistry.gallery
                // go through showAd; everyone else opens the editor directly.
                if (!prefs!!.isProUser && !ImageRegistry.gallery.contains(template.id.toString())) {
                    // Show ad only when opening template editor
                    showAd {
                        // The session flag is set before the editor starts, and the event is
                        // logged after startActivity in both branches.
                        AppSessionState.templateOpened = true

                        val intent = Intent(requireActivity(), FlyerMakerActivity::class.java)
                        intent.putExtra("templateId", template.id)
                        intent.putExtra("loadUserFrame", false)
                        intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
                        startActivity(intent)
                        logTemplateEdit(template)
                    }
                } else {
                    // Pro user or free template, open directly
                    AppSessionState.templateOpened = true

                    val intent = Intent(requireActivity(), FlyerMakerActivity::class.java)
                    intent.putExtra("templateId", template.id)
                    intent.putExtra("loadUserFrame", false)
                    intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
                    startActivity(intent)
                    logTemplateEdit(template)
                }
            },
            {
            })
        templateRootBinding.sectionList.adapter = adapter
        binding.contentLayout.addView(templateRootBinding.root)
        // Called after the adapter is attached and the row is added to contentLayout.
        adapter.notifyDataSetChanged()
    }

    /**
     * Adds a heading and a spacer to scrollLayout. Tapping the heading opens the full category list
     * directly, with no ad.
     */
    private fun addCategoryTitle(categoryTitleAndLogo: CategoryTitleAndLogo,flyerType : Int) {
        val linearHeading = MaterialCardTextBinding.inflate(layoutInflater)
        val linearSpace = LinearRootBinding.inflate(layoutInflater)
        linearHeading.title.text = categoryTitleAndLogo.title
        Glide.with(requireActivity())
            .load(categoryTitleAndLogo.logo).into(linearHeading.icon)
        linearHeading.root.setOnClickListener {
            val intent = Intent(requireContext(), FlyerTempsListActivity::class.java)
            intent.putExtra("Title", categoryTitleAndLogo.title)
            intent.putExtra("is_category", true)
            // The caller passes templates[0].category, so this matches the id that the row's card
            // tap sends.
            intent.putExtra("category_id", flyerType)
            intent.putExtra("Temp_Type", categoryTitleAndLogo.title)
            startActivity(intent)
            RemoteConfigManager.logEvent(binding.root.context, "LMF_Templates_SeeAll", "", categoryTitleAndLogo.title)
            Log.i("checkEvents",  "addTemplatesCategoryButtons: LM_Templates_SeeAll" +categoryTitleAndLogo.title)
        }
        // Each heading is followed by its own spacer view in scrollLayout.
        binding.scrollLayout.addView(linearHeading.root)
        binding.scrollLayout.addView(linearSpace.root)
    }

    /**
     * Runs before onViewCreated, so fragmentData and categoryIndex are filled before the load loop
     * reads them. The five fragmentData titles map to ids 62, 8, 63, 60 and 61.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This scope is not tied to the fragment lifecycle; loadInterstitialAd's own try/catch
        // absorbs failures after detachment.
        CoroutineScope(Dispatchers.Main).launch {
            loadInterstitialAd()
        }
        fragmentData.add(CategoryTitleAndLogo(getString(R.string.cat63), "file:///android_asset/slider_logo/62.webp"))
        fragmentData.add(CategoryTitleAndLogo(getString(R.string.cat14), "file:///android_asset/slider_logo/10.webp"))
        fragmentData.add(CategoryTitleAndLogo(getString(R.string.cat64), "file:///android_asset/slider_logo/63.webp"))
        fragmentData.add(CategoryTitleAndLogo(getString(R.string.cat61), "file:///android_asset/slider_logo/60.webp"))
        fragmentData.add(CategoryTitleAndLogo(getString(R.string.cat62), "file:///android_asset/slider_logo/61.webp"))
        // Only titles that also appear in fragmentData are looked up during loading.
        categoryIndex[getString(R.string.cat5)] = 0
        categoryIndex[getString(R.string.cat6)] = 1
        categoryIndex[getString(R.string.cat68)] = 2
        categoryIndex[getString(R.string.cat1)] = 3
        categoryIndex[getString(R.string.cat2)] = 4
        categoryIndex[getString(R.string.cat69)] = 5
        categoryIndex[getString(R.string.cat4)] = 6
        categoryIndex[getString(R.string.cat3)] = 7
        categoryIndex[getString(R.string.cat14)] = 8
        categoryIndex[getString(R.string.cat25)] = 9
        categoryIndex[getString(R.string.cat15)] = 10
        categoryIndex[getString(R.string.cat67)] = 11
        categoryIndex[getString(R.string.cat10)] = 12
        categoryIndex[getString(R.string.cat19)] = 13
        categoryIndex[getString(R.string.cat23)] = 14
        categoryIndex[getString(R.string.cat11)] = 15
        categoryIndex[getString(R.string.cat12)] = 16
        categoryIndex[getString(R.string.cat13)] = 17
        categoryIndex[getString(R.string.cat16)] = 18
        categoryIndex[getString(R.string.cat17)] = 19
        categoryIndex[getString(R.string.cat18)] = 20
        categoryIndex[getString(R.string.cat20)] = 21
        categoryIndex[getString(R.string.cat21)] = 22
        categoryIndex[getString(R.string.cat22)] = 23
        categoryIndex[getString(R.string.cat24)] = 24
        categoryIndex[getString(R.string.cat26)] = 25
        categoryIndex[getString(R.string.cat27)] = 26
        categoryIndex[getString(R.string.cat28)] = 27
        categoryIndex[getString(R.string.cat29)] = 28
        categoryIndex[getString(R.string.cat30)] = 29
        categoryIndex[getString(R.string.cat31)] = 30
        categoryIndex[getString(R.string.cat32)] = 31
        categoryIndex[getString(R.string.cat33)] = 32
        categoryIndex[getString(R.string.cat34)] = 33
        categoryIndex[getString(R.string.cat35)] = 34
        categoryIndex[getString(R.string.cat36)] = 35
        categoryIndex[getString(R.string.cat37)] = 36
        categoryIndex[getString(R.string.cat38)] = 37
        categoryIndex[getString(R.string.cat39)] = 38
        categoryIndex[getString(R.string.cat40)] = 39
        categoryIndex[getString(R.string.cat41)] = 40
        categoryIndex[getString(R.string.cat42)] = 41
        categoryIndex[getString(R.string.cat43)] = 42
        categoryIndex[getString(R.string.cat44)] = 43
        categoryIndex[getString(R.string.cat45)] = 44
        categoryIndex[getString(R.string.cat46)] = 45
        categoryIndex[getString(R.string.cat47)] = 46
        categoryIndex[getString(R.string.cat48)] = 47
        categoryIndex[getString(R.string.cat49)] = 48
        categoryIndex[getString(R.string.cat50)] = 49
        categoryIndex[getString(R.string.cat51)] = 50
        categoryIndex[getString(R.string.cat52)] = 51
        categoryIndex[getString(R.string.cat53)] = 52
        categoryIndex[getString(R.string.cat54)] = 53
        categoryIndex[getString(R.string.cat55)] = 54
        categoryIndex[getString(R.string.cat56)] = 55
        categoryIndex[getString(R.string.cat57)] = 56
        categoryIndex[getString(R.string.cat58)] = 57
        categoryIndex[getString(R.string.cat59)] = 58
        categoryIndex[getString(R.string.cat60)] = 59
        categoryIndex[getString(R.string.cat61)] = 60
        categoryIndex[getString(R.string.cat62)] = 61
        categoryIndex[getString(R.string.cat63)] = 62
        categoryIndex[getString(R.string.cat64)] = 63
        categoryIndex[getString(R.string.cat65)] = 64

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Hides mainList and shows nestedScroll, because rows go into contentLayout and headings
        // into scrollLayout.
        binding = MainContentBinding.inflate(inflater, container, false)
        binding.mainList.visibility = View.GONE
        binding.nestedScroll.visibility = View.VISIBLE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()

    }

    companion object {
        private var builtInTempType: String = "BUILT_IN_TEMP"

        /**
         * Shared by every instance and kept across view recreation; filled only while empty, so
         * later views reuse the cached templates without querying again.
         */
        var categoricalTemplates: ArrayList<CategoricalTemplates> = ArrayList()

        /**
         * Makes concurrent onViewCreated runs take turns, so only the first fills the cache and
         * the others see it as non-empty.
         */
        private val loadLock = Mutex()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Delegates to the host's back handler; the cast throws if the host is not
        // FlyersParentActivity.
        binding.actionButton.setOnClickListener{

            (requireActivity() as FlyersParentActivity).backPressCallback.handleOnBackPressed()
        }
        // Must precede any tap handler that calls showAd, which dereferences progressDialog with
        // !!.
        createProgressDialog()
        CoroutineScope(Dispatchers.IO).launch {
            loadLock.withLock {
            // If no fragmentData title has an id, the cache stays empty and the next view tries
            // loading again.
            if (categoricalTemplates.isEmpty()) {
                categoricalTemplates = ArrayList<CategoricalTemplates>()
                for (categoryTitleAndLogo in fragmentData) {
                    if (categoryIndex.containsKey(categoryTitleAndLogo.title)) {
                        val flyerType = categoryIndex[categoryTitleAndLogo.title]
                        val templates: ArrayList<TemplateItem> = loadTemplates((flyerType!!))
                        // This local shadows the companion property, hence the qualified name on
                        // the next line.
                        val categoricalTemplates = CategoricalTemplates(categoryTitleAndLogo, templates)
                        FlyerTemplates.categoricalTemplates.add(categoricalTemplates)
                    }
                }
            }
            }

            // Launched after the lock is released, so it reads the filled cache on the main
            // thread.
            CoroutineScope(Dispatchers.Main).launch {
                // Skips building if the fragment was detached or its view was recreated since this
                // load began; otherwise rows would be added to a view that no longer matches.
                if (!isAdded || this@FlyerTemplates.view !== view) return@launch
                // Rows keep the cached order, and each index feeds the native-ad spacing in
                // addCategoryRow.
                for (index in categoricalTemplates.indices) {
                    addCategoryRow(categoricalTemplates[index],index)
                }

                // A shuffled copy randomizes heading order on each build without reordering the
                // shared cache.
                val shuffledList = ArrayList(categoricalTemplates)
                shuffledList.shuffle()

                for (index in shuffledList) {
                    // Headings, like rows, appear only for categories that have at least one
                    // template.
                    if (0 < index.templates.size) {
                        addCategoryTitle(index.category, index.templates[0].category)
                    }
                }
            }
        }
        // Runs immediately, before the coroutine above has finished loading or building.
        onLoadComplete()
    }
}
