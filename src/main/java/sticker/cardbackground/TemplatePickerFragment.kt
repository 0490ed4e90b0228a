/*
 * Shows built-in templates from a database in a two-column grid, mixes native ads into the list
 * and opens the stamp editor when a template is tapped. onCreate starts an interstitial load that
 * sets adReady. onViewCreated reads the templates on an IO coroutine and then builds the grid and
 * adapter on the main thread, which starts native ad loading. Once a native ad is available,
 * buildAdList rebuilds the adapter items with an ad before every fourth template. The progress HUD
 * created in onViewCreated is shared by buildAdList and showAdThen.
 */
package sticker.cardbackground

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.AppSessionState
import app.adapter.TemplateAdapter
import app.binding.RecyclerBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.StampsTempsDBHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.kaopiz.kprogresshud.KProgressHUD
import fontFamily.AdCallback
import fontFamily.ResultCallback
import grayOverlay.TemplateItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class TemplatePickerFragment : Fragment() {
    /**
     * Decides whether showAdThen shows an interstitial. requestConsent sets it to true only when
     * the load reports true. The interstitial's own onLoaded also sets it to true, whatever value
     * it receives.
     */
    var adReady = false

    // Data
    private var templates: ArrayList<TemplateItem> = java.util.ArrayList()

    /**
     * Assigned only in setupTemplateList, after its empty check. buildAdList is reached only
     * through loadNativeAds, which runs after this assignment.
     */
    lateinit var thumbsAdapter: TemplateAdapter

    /**
     * Stays null until onViewCreated calls initProgressHud. The !! uses in showAdThen depend on
     * that having happened.
     */
    var progressDialog: KProgressHUD? = null

    private fun initProgressHud() {
        progressDialog= KProgressHUD.create(requireContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading")
                .setCancellable(false)
                .setDimAmount(0.5f)
    }


    /**
     * Example with 10 templates and both ads cached: i=4 gives (4/4)%2=1, so the first ad goes in.
     * i=8 gives 2%2=0, so the second ad goes in. The result is t0..t3, ad, t4..t7, ad, t8, t9,
     * which is 12 items. The first ad object is reused at every odd slot (i=4, 12, 20, ...).
     */
    private fun buildAdList() {
        var adList = java.util.ArrayList<Any>()
        var firstAdSlot = 1
        var secondAdSlot = 2

        CoroutineScope(Dispatchers.IO).launch {
            // Showing the HUD touches views, so it is posted to the main thread while the list is
            // built on IO.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (!isDetached) {
                        progressDialog?.show();
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // If anything throws, such as requireActivity after the fragment detaches, adList
            // becomes all the templates, without ads, and is still handed to the adapter.
            try {
                adList = ArrayList()
                for (i in 0 until templates.size) {
                    if (i % 4 == 0 && i != 0) {
                        // Alternates the preferred ad for each insertion point. When the preferred
                        // ad is null, the other one is used. When both are null, no ad is inserted
                        // and only the template is added.
                        val adPosition = if ((i / 4) % 2 == 1) firstAdSlot else secondAdSlot
                        if (adPosition == 1) {
                            if (null != (requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()) {
                                adList.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()!!)
                            } else if (null != (requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()) {
                                adList.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()!!)
                            }
                        }
                        if (adPosition == 2) {
                            if (null != (requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()) {
                                adList.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()!!)
                            } else if (null != (requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()) {
                                adList.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()!!)
                            }
                        }
                        // The ad is added first, so it sits just before the template at index i.
                        adList.add(templates[i])
                    } else adList.add(templates[i])
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                adList = ArrayList<Any>(templates)
            }
            // The adapter is updated on the main thread. The HUD is dismissed 1200 ms later, and
            // only if the fragment is not detached.
            CoroutineScope(Dispatchers.Main).launch {
                thumbsAdapter.updateItems(adList)
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        if (!isDetached) {
                            progressDialog?.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 1200)
            }
        }
    }

    private lateinit var binding: RecyclerBinding

    /**
     * With no templates it returns early. The adapter then stays unassigned and native ads are
     * never requested.
     */
    private fun setupTemplateList() {
        if (templates.size <= 0) return

        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        (binding.recyclerView.layoutManager as GridLayoutManager).setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Ads span both columns. Four templates therefore fill two rows, and the ad that
            // follows takes a full row of its own. Any view type other than template or ad gets
            // span 1.
            override fun getSpanSize(position: Int): Int {
                // if ads are shown, give the ad items span 2, else give span 1 to template items
                val viewType = thumbsAdapter.getItemViewType(position)
                if (viewType == thumbsAdapter.templateViewType) {
                    return 1
                } else if (viewType == thumbsAdapter.adViewType) {
                    return 2
                }
                return 1
            }
        })

        // Removing the item animator means updateItems swaps in the ad list without change
        // animations.
        binding.recyclerView.setItemAnimator(null)

        // The adapter starts with the templates list itself, without ads. The second callback is
        // empty.
        thumbsAdapter = TemplateAdapter(requireActivity(),
            templates as ArrayList<Any>,
            { template: TemplateItem ->
                // check if is pro user
                if (((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer!!.prefsManager.isProUser || ImageRegistry.gallery.contains(template.id.toString())) {
                    // The session flag is set before the editor activity is started.
                    AppSessionState.openedFromTemplate = true
                    val intent = Intent(requireActivity(), StampMakerActivity::class.java)
                    intent.putExtra("templateId", template.id)
                    intent.putExtra("loadUserFrame", false)
                    intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
                    startActivity(intent)
                    logTemplateSelected(template)
                } else {
                    // SHOW AD HERE OPT - SHOW / NO SHOW
                    showAdThen(shown={
                        AppSessionState.openedFromTemplate = true
                        val intent = Intent(requireActivity(), StampMakerActivity::class.java)
                        intent.putExtra("templateId",template.id)
                        intent.putExtra("loadUserFrame",false)
                        intent.putExtra("Temp_Type", "BUILT_IN_TEMP")
                        startActivity(intent)
                        logTemplateSelected(template)
                    })

                }
            }, {
            })

        binding.recyclerView.setAdapter(thumbsAdapter)
        thumbsAdapter.notifyDataSetChanged()
        loadNativeAds()
    }

    /**
     * When adReady is true, both opt values take the same path. The HUD is shown, and after 700 ms
     * the interstitial is shown. When the ad flow finishes, the HUD is dismissed and shown
     * receives its result. When adReady is false, the HUD is dismissed and shown(false) is called
     * at once.
     */
    fun showAdThen(opt: Boolean= false, shown: (Boolean) -> Unit) {
        if (adReady && !opt) {
            // Needs initProgressHud to have run, otherwise the !! throws.
            progressDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                // If the fragment was removed during the 700 ms wait, the HUD is closed and shown
                // is never called, so no navigation happens.
                if (!isAdded) {
                    progressDialog?.dismiss()
                    return@postDelayed
                }
                val app = (requireActivity() as AppCompatActivity).application as BaseApplication
                app.appContainer?.adManager?.showInterstitial(
                    requireActivity(),
                    object : AdCallback {
                        override fun onResult(complete: Boolean){}
                        override fun onLoaded(loaded: Boolean?) {
                            adReady=true
                        }
                    },
                    object : ResultCallback {
                        override fun onResult(success: Boolean?) {
                            progressDialog!!.dismiss()
                            // The non-null assertion expects the ad manager to always report a
                            // non-null success value.
                            shown(success!!)
                        }

                    })
            }, 700)
        }else if (adReady && opt) {
            progressDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) {
                    progressDialog?.dismiss()
                    return@postDelayed
                }
                val app = (requireActivity() as AppCompatActivity).application as BaseApplication
                app.appContainer?.adManager?.showInterstitial(
                    requireActivity(),
                    object : AdCallback {
                        override fun onResult(complete: Boolean){}
                        override fun onLoaded(loaded: Boolean?) {
                            adReady=true
                        }
                    },
                    object : ResultCallback {
                        override fun onResult(success: Boolean?) {
                            progressDialog!!.dismiss()
                            shown(success!!)
                        }

                    })
            }, 700)
        }
        else {
         progressDialog!!.dismiss()
            shown(false)
        }
    }

    companion object {
        private var builtInTempType: String = "BUILT_IN_TEMP"

    }

    /**
     * Gets the handler singleton for the current activity and reads the "ALL" list in ascending
     * order. It closes the handler before returning that list. The function runs on the caller's
     * dispatcher, which is IO in onViewCreated.
     */
    private suspend fun queryTemplates(category: Int): ArrayList<TemplateItem> {
        val temps = java.util.ArrayList<TemplateItem>()
        temps.clear()
        val dbHandler = StampsTempsDBHandler.getInstance(this.getActivity())
        val temps1 = dbHandler.getTemplateListDes("ALL", "ASC")
        dbHandler.close()
        return temps1


    }


    /**
     * Starts an interstitial load. adReady becomes true for a loaded value of true and false for
     * false or null. Exceptions, such as requireActivity failing after detach, are printed and
     * swallowed.
     */
    private fun requestConsent(){
        try {
            val app = (requireActivity() as AppCompatActivity).application as BaseApplication
            app.appContainer?.adManager?.loadInterstitial(requireActivity(),
                object : AdCallback {
                    override fun onResult(complete: Boolean){}
                    override fun onLoaded(loaded: Boolean?) {
                        adReady = loaded == true
                    }
                },
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Pro users get no native ads. If the first native ad is already cached, the list is rebuilt
     * at once. Otherwise the first ad is requested. On success the list is rebuilt, and on failure
     * the second ad is tried.
     */
    private fun loadNativeAds() {
        try {
            val ref_activity = WeakReference(requireActivity())
            // The activity is read from the reference immediately, so the local variable holds it
            // for the rest of the method.
            val activity = ref_activity.get()
            if (activity != null && !activity.isFinishing && isAdded) {
                if((activity.application as BaseApplication).appContainer?.prefsManager!!.isProUser){
                    return
                }
                //fill native ad slot with an ad
                val native_ad_1 = (activity.application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()
                if (native_ad_1== null) {//load native ad list
                    CoroutineScope(Dispatchers.IO).launch {
                        //request for ad
                        val app = activity.application as BaseApplication
                        app.appContainer?.adManager?.loadFirstNativeAd(activity, object : AdCallback {
                            override fun onResult(complete: Boolean){}
                            override fun onLoaded(loaded: Boolean?) {
                                // Ad callbacks can arrive after the fragment is removed. The
                                // isAdded check skips rebuilding the list in that case.
                                if (isAdded) {
                                    if (loaded == true) {
                                        buildAdList()
                                    }
                                    else {
                                        // try the second native ad
                                        registerAdCallback(activity)
                                    }
                                }
                            }
                        })
                    }
                } else {
                    //show first ad if ad found
                    val native_ad =
                        (activity.application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()
                    if (native_ad != null) {

                        buildAdList()
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Requests the second native ad and rebuilds the list only if it loads. If it fails, the grid
     * keeps showing templates without ads.
     */
    private fun registerAdCallback(activity: Activity) {
        //request for second ad
        CoroutineScope(Dispatchers.IO).launch {
            val app = activity.application as BaseApplication
            app.appContainer?.adManager?.loadSecondNativeAd(activity, object : AdCallback {
                override fun onResult(complete: Boolean){}
                override fun onLoaded(loaded: Boolean?) {
                    if (isAdded) {
                        if (loaded == true) {
                            buildAdList()
                        }
                    }
                }
            })
        }
    }


    // Inflate layout and initialize UI components
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // binding is assigned here and later read by setupTemplateList and logTemplateSelected.
        binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Load the templates in the background, then set up the list
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initProgressHud()

        // The database read happens off the main thread. templates is cleared and refilled with
        // the result.
        CoroutineScope(Dispatchers.IO).launch {
            val loaded = queryTemplates(65)
            templates.clear()
            templates.addAll(loaded)

            CoroutineScope(Dispatchers.Main).launch {
                // Sets up the list only if the fragment is still added and the view it loaded for
                // is still current. A view that was destroyed and recreated in the meantime is
                // left alone.
                if (isAdded && getView() === view) {
                    setupTemplateList()
                }
            }
        }
    }

    /**
     * Logs the selected template's id through RemoteConfigManager. It uses the binding's context,
     * so it needs a created view.
     */
    private fun logTemplateSelected(selectedItem: TemplateItem) {
        RemoteConfigManager.instance.logEvent(binding.root.context,
            "LMS_CardTemp_Edit", selectedItem.id.toString(), "CardMaker")

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the interstitial load on the main thread as soon as the fragment is created, so
        // adReady may be set before the grid appears.
        CoroutineScope(Dispatchers.Main).launch {
            requestConsent()
        }

    }



    // Handle destruction of the view
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
