/*
 * Shows a two-column grid of built-in letterhead templates read from a local database, with native
 * ad items placed after every fourth template. onViewCreated loads the templates on an IO
 * coroutine, then on the main thread fills `templates` and calls setupRecycler, which builds the
 * adapter and then calls loadNativeAd. Once a first or second native ad is available,
 * loadThumbnails rebuilds the list with ads inserted and passes it to the adapter while a progress
 * HUD is shown. Tapping a template opens LetterHeadMakerActivity directly for pro users or
 * templates listed in ImageRegistry.gallery; other taps go through showAd, which depends on
 * `adShown` from the interstitial load started in onCreate.
 */
package app.templates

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
import app.adapter.TemplateAdapter5
import app.binding.ListBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LhTempsHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.kaopiz.kprogresshud.KProgressHUD
import fontFamily.AdCallback
import fontFamily.ResultCallback
import grayOverlay.TemplateItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TemplatesFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by setupRecycler and logTemplateEvent, so it must not be
     * used before the view exists.
     */
    private lateinit var binding:ListBinding
    /**
     * Holds only database rows, never ads; it is the list the adapter is constructed with, and
     * loadThumbnails reads it to build the list with ads.
     */
    private val templates = ArrayList<Any>()


    /**
     * Stays null until setupProgress runs in onViewCreated; showAd, showInterstitialAd and
     * showRewardAd dereference it with !!, so they need that call first.
     */
    var progressHud: KProgressHUD? = null
    /**
     * Assigned only in setupRecycler, and only when templates is non-empty; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var thumbsAdapter: TemplateAdapter5


    /**
     * Decides in showAd whether an ad is attempted; set from the load result in loadInterstitialAd
     * and set to true by the onLoaded callbacks of the show calls.
     */
    var adShown = false


    companion object {
        /**
         * Sent as the "Temp_Type" extra so the editor receives the built-in template type.
         */
        private  var builtInTempType = "BUILT_IN_TEMP"
    }

    private fun setupProgress() {

        // Not cancellable, so the user cannot dismiss it while ads or thumbnails load; the
        // background is dimmed by half.
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)

    }

    private fun loadThumbnails() {

        // The list is built off the main thread, and each UI change is posted back to
        // Dispatchers.Main.
        CoroutineScope(Dispatchers.IO).launch {

            CoroutineScope(Dispatchers.Main).launch {
               try {
                   if (!this@TemplatesFragment.isDetached) { progressHud?.show() }

               }catch (e: Exception){
                   e.printStackTrace()
               }
            }


            val list = ArrayList<Any>()
            val nativeAdType1 = 1
            val nativeAdType2 = 2

            try {
                for (i in 0 until templates.size){
                    // An ad slot is inserted before templates[i] for every i that is a non-zero
                    // multiple of 4. Example: i=4 gives 4/4=1, which is odd, so type 1 prefers the
                    // first ad; i=8 gives 2, which is even, so type 2 prefers the second ad. With
                    // 10 templates the order is t0..t3, ad, t4..t7, ad, t8, t9.
                    if ((i % 4 == 0 && i != 0)) {
                        val nativeAdType = if ((i / 4) % 2 == 1) nativeAdType1 else nativeAdType2
                        if(nativeAdType  == 1) {
                            // If the preferred ad is null, the other one is used; if both are
                            // null, no slot is added. The same ad object can fill several slots.
                            if((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst() != null){
                                list.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()!!) }
                            else if((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond() != null){
                                list.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()!!)
                            }
                        }
                        if(nativeAdType == 2){
                            if((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond() != null){
                                list.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()!!) }
                            else if((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst() != null){
                                list.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()!!)
                            }
                        }

                        list.add(templates[i])
                    } else {
                        list.add(templates[i])
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }


           var final =  list

            // The adapter is updated on the main thread, and the HUD is dismissed 1200 ms later so
            // it stays visible while the grid redraws.
            CoroutineScope(Dispatchers.Main).launch {
                thumbsAdapter.updateItems(final)
                Handler(Looper.getMainLooper()).postDelayed({
                    hideProgressDelayed()
                },1200)
            }
        }

    }

    /**
     * Returns every template in the order given by the "ALL" and "ASC" arguments, closes the
     * handler after the query, and copies the rows into an ArrayList<Any> for the adapter.
     */
    private suspend fun loadTemplatesFromDb(categoryId: Int): ArrayList<Any>{
        val items: ArrayList<Any> = ArrayList()
        items.clear()

        val handler = LhTempsHandler.getInstance(
            activity)
        val list = handler.getTemplateListDes("ALL", "ASC")
        handler.close()
        return ArrayList<Any>(list)
    }



    private fun setupRecycler(){

        // Check if list is empty
        if (templates.size <= 0) {
            return
        }


        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager


        // In the two-column grid, templates fill one cell and ads span both columns. Asking the
        // adapter for the view type keeps this in step with the list passed to updateItems.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (thumbsAdapter.getItemViewType(position)) {
                    thumbsAdapter.TEMPLATE_VIEW_TYPE -> 1   // Template item takes 1 span
                    thumbsAdapter.AD_VIEW_TYPE -> 2         // Ad item takes 2 spans (full width)
                    else -> 1                             // Default
                }
            }
        }

        // No item animator is set, so items are not animated when updateItems replaces the list.
        binding.recyclerView.itemAnimator = null

        thumbsAdapter = TemplateAdapter5(
            requireActivity(),
            templates,
            { template ->
                if (((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer!!.prefsManager.isProUser || ImageRegistry.gallery.contains(template.id.toString())) {
                    AppSessionState.templateOpened = true
                    val intent = Intent(requireActivity(), LetterHeadMakerActivity::class.java)
                    intent.putExtra("templateId", template.id)
                    intent.putExtra("loadUserFrame", false)
                    intent.putExtra("Temp_Type", builtInTempType)
                    startActivity(intent)
                    logTemplateEvent(template)

                }else {

                    showAd(shown ={
                        AppSessionState.templateOpened  = true
                        val intent = Intent(requireActivity(), LetterHeadMakerActivity::class.java)
                        intent.putExtra("templateId", template.id)
                        intent.putExtra("loadUserFrame", false)
                        intent.putExtra("Temp_Type", builtInTempType)
                        startActivity(intent)
                        logTemplateEvent(template)
                    })
                }

            },
            {
            }

        )

        // The adapter is attached before loadNativeAd runs, because loadThumbnails later calls
        // updateItems on it.
        binding.recyclerView.adapter = thumbsAdapter

        thumbsAdapter.notifyDataSetChanged()
        loadNativeAd()

    }

    /**
     * The isDetached check and the catch keep a late delayed call from failing after the fragment
     * leaves its activity.
     */
    private fun hideProgressDelayed() {

        try {
            if (!this@TemplatesFragment.isDetached) { progressHud?.dismiss() }

        }catch (e: Exception){
            e.printStackTrace()
        }

    }


    /**
     * When adShown is false, the HUD is dismissed and shown(false) runs at once. When it is true,
     * the HUD appears and the ad is requested 700 ms later; if the fragment is no longer added by
     * then, the HUD is dismissed and `shown` is never called.
     */
    fun showAd(forRewardAd: Boolean = false, shown: (Boolean) -> Unit) {
        if (adShown && !forRewardAd) {
            progressHud!!.show()
            Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) showInterstitialAd(shown) else progressHud?.dismiss() }, 700)
        } else if (adShown && forRewardAd) {
            progressHud!!.show()
            Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) showRewardAd(shown) else progressHud?.dismiss() }, 700)
        }
        else {
            progressHud!!.dismiss()
            shown(false)
        }
    }


    /**
     * The result callback dismisses the HUD and forwards the flag, so the caller's continuation
     * runs only after the ad flow reports back.
     */
    private fun showInterstitialAd(onAdShown: (Boolean) -> Unit) {
        ((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.showInterstitial(
            requireActivity(), object : AdCallback {
                override fun onResult(isAdLoaded: Boolean) {
                }

                override fun onLoaded(show: Boolean?) {
                    adShown = true
                }

            },
            object : ResultCallback {
                override fun onResult(show: Boolean?) {
                    progressHud!!.dismiss()
                    onAdShown(show!!)
                }

            })
    }


    /**
     * Follows the same flow as showInterstitialAd and calls the same showInterstitial method with
     * the same callbacks.
     */
    private fun showRewardAd(onAdShown: (Boolean) -> Unit) {
        ((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.showInterstitial(
            requireActivity(), object : AdCallback {
                override fun onResult(isAdLoaded: Boolean) {
                }

                override fun onLoaded(show: Boolean?) {
                    adShown = true
                }

            },
            object : ResultCallback {
                override fun onResult(show: Boolean?) {
                    progressHud!!.dismiss()
                    onAdShown(show!!)
                }

            })
    }


    /**
     * Records whether the interstitial loaded; a null or false result leaves adShown false, so
     * later taps skip the ad.
     */
    private fun loadInterstitialAd() {

        try {

            ((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.loadInterstitial(
                requireActivity(), object : AdCallback {
                    override fun onResult(isAdLoaded: Boolean) {
                    }

                    override fun onLoaded(show: Boolean?) {
                        adShown = show == true

                    }

                }
            )

        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the interstitial load as soon as the fragment is created, so it can be ready
        // before the first tap.
        CoroutineScope(Dispatchers.Main).launch {
            loadInterstitialAd()

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupProgress()

        // The database read runs on IO; the main-thread step applies the result only if the
        // fragment is still added and its view is the same one this call was made for, so a stale
        // load cannot fill a recreated view.
        CoroutineScope(Dispatchers.IO).launch {
           val loaded = loadTemplatesFromDb(0 )

            CoroutineScope(Dispatchers.Main).launch {
                if (this@TemplatesFragment.isAdded && this@TemplatesFragment.view === view) {
                    templates.clear()
                    templates.addAll(loaded)
                    setupRecycler()
                }
            }
        }

    }



    /**
     * Pro users return early, so loadThumbnails never runs and the grid shows templates only. A
     * cached first ad triggers loadThumbnails at once; otherwise the first ad is loaded, and only
     * if that load fails is the second ad tried through preloadAd.
     */
    private fun loadNativeAd() {
        try {
            val weakActivity = WeakReference(requireActivity()).get()
            if (weakActivity != null && !weakActivity.isFinishing && this@TemplatesFragment.isAdded) {




                //Template Fragment native ad logic


                if ((weakActivity.application as BaseApplication).appContainer?.prefsManager!!.isProUser) {
                    return

                }
                val nativeAd = (weakActivity.application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()
                if (nativeAd == null) {

                    CoroutineScope(Dispatchers.IO).launch {

                        (weakActivity.application as BaseApplication).appContainer?.adManager?.loadFirstNativeAd(weakActivity, object : AdCallback {
                                    override fun onResult(isAdLoaded: Boolean) {
                                    }

                                    override fun onLoaded(show: Boolean?) {

                                        // The isAdded check stops loadThumbnails from calling
                                        // requireActivity after the fragment has been removed.
                                        if (this@TemplatesFragment.isAdded) {
                                            if(show == true) {
                                                loadThumbnails()
                                            }
                                            else{
                                                preloadAd(weakActivity)
                                            }
                                        }
                                    }

                                }

                            )
                    }

                } else {
                    if((weakActivity.application as BaseApplication).appContainer?.adManager?.getNativeAdFirst() != null) {
                        loadThumbnails()
                    }

                }


            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }


    /**
     * Only a successful load of the second ad triggers loadThumbnails; if it fails, the grid keeps
     * showing the templates without ads.
     */
    private fun preloadAd(activity: Activity) {
        CoroutineScope(Dispatchers.IO).launch {

            (activity.application as BaseApplication).appContainer?.adManager?.loadSecondNativeAd(
                activity, object : AdCallback {
                    override fun onResult(isAdLoaded: Boolean) {
                    }

                    override fun onLoaded(show: Boolean?) {

                        if (this@TemplatesFragment.isAdded && show == true) {
                            loadThumbnails()
                        }
                    }

                }
            )
        }
    }

    // Log Event for Tracking Template
    private fun logTemplateEvent(template: TemplateItem) {
        // Logs the edit event with the template id as its value, taking the context from the bound
        // root view.
        RemoteConfigManager.logEvent(
            binding.root.context, "LML_LetterTemp_Edit", template.id.toString(), "CardMaker"

        )
    }

}
