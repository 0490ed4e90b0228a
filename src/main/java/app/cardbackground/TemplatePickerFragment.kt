/*
 * Shows the built-in card templates from a local database in a two-column grid, inserting native
 * ads when one is cached, and opens the card editor for a tapped template. onViewCreated reads the
 * templates on an IO coroutine, then on the main thread stores them and calls setupGrid, which
 * builds the adapter and starts preloadAds. When a native ad is available, buildItemList rebuilds
 * the list with ads between templates and swaps it into the adapter. The adShown flag, set mainly
 * by the interstitial load started in onCreate, decides whether a tap on a locked template waits
 * on an ad first. progressHud is created in onViewCreated and must exist before showAdWithProgress
 * or buildItemList use it.
 */
package app.cardbackground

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
import application.BaseApplication
import app.adapter.AppSessionState
import app.adapter.TemplateAdapter2
import app.binding.ListBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.CMTemplatesDBHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity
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

class TemplatePickerFragment : Fragment() {


    /**
     * Assigned in onCreateView; as a lateinit it throws if read before the view is inflated.
     */
    private lateinit var binding: ListBinding
    /**
     * Null until setupProgressHud runs in onViewCreated; showAdWithProgress dereferences it with
     * !!, so it must not run earlier.
     */
    var progressHud: KProgressHUD? = null
    /**
     * Holds only the TemplateItem rows from the database; the ad-mixed list is built separately
     * and handed to the adapter.
     */
    private var templates = ArrayList<Any>()
    /**
     * True once an interstitial reports it loaded; showAdWithProgress reads it to choose between
     * showing an ad and running the callback at once.
     */
    public var adShown = false

    /**
     * The spinner is only configured here, not shown; it cannot be cancelled by the user, so every
     * show path needs a matching dismiss.
     */
    private fun setupProgressHud() {
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    // Builds the item list with a native ad before every 4th template
    private fun buildItemList() {

        var itemsWithBanner: ArrayList<Any> = ArrayList()

        // The list is built on an IO thread, while progress UI and adapter updates are posted to
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch {


            // Switch to Main thread to show the progress bar
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (!isDetached)
                        progressHud?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            try {
                itemsWithBanner = ArrayList()
                val totalItems = templates.size
                var i = 0
                while (i < totalItems) {
                    // After every 4 items, add a native ad before the next item
                    if (i > 0 && i % 4 == 0) {
                        val column = i % 2
                        // The first native ad is preferred and the second is the fallback; the
                        // same ad object is added at every insertion point.
                        if ((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst() != null) {
                            itemsWithBanner.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()!!)
                        } else if ((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond() != null) {
                            itemsWithBanner.add((requireActivity().application as BaseApplication).appContainer?.adManager?.getNativeAdSecond()!!)
                        }
                    }

                        // Add the template item (original data)
                        itemsWithBanner.add(templates[i])

                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On any failure, such as requireActivity throwing once the fragment is detached,
                // the grid falls back to the plain template list without ads.
                itemsWithBanner = ArrayList(templates)
            }

            // Switch to Main thread to show the items and dismiss the progress bar later
            CoroutineScope(Dispatchers.Main).launch {
                // thumbsAdapter is already set here, because buildItemList is only reached through
                // preloadAds, which setupGrid calls after assigning the adapter.
                thumbsAdapter.replaceTemplates(itemsWithBanner)
                // Keeps the spinner up for 1200 ms after the swap before hiding it.
                Handler(Looper.getMainLooper()).postDelayed({
                    dismissProgressDelayed()
                }, 1200)
            }
        }
    }

    private fun dismissProgressDelayed() {
        try {
            if (!isDetached)
                progressHud?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * With no templates it returns early, so no layout manager, adapter or ad preload is set up.
     */
    private fun setupGrid() {
        if (templates.size <= 0) return
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)


        val layoutManager = binding.recyclerView.layoutManager as GridLayoutManager
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            // Ads span both columns so they sit on their own row; in the example above, position 4
            // is an ad filling the third row, and T4 starts the next row.
            override fun getSpanSize(position: Int): Int {
                val itemViewType = thumbsAdapter.getItemViewType(position)
                if (itemViewType == thumbsAdapter.templateViewType) {
                    return 1 // Template views take 1 span
                }

                else if (itemViewType == thumbsAdapter.nativeViewType) {
                    return 2 // Native ad views take the full row
                }
                return 1 // Default
            }
        })


        // Disable item animations
        binding.recyclerView.itemAnimator = null



        // Pro users, and templates whose id is in ImageRegistry.gallery, open the editor directly;
        // all others go through showAdWithProgress first. The second callback does nothing.
        thumbsAdapter = TemplateAdapter2(
            requireActivity(),
            templates,
            { template ->

                if(((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer!!.prefsManager.isProUser || ImageRegistry.gallery.contains(template.id.toString()))
                {
                    // The flag is set before the editor starts so the editor can see it on launch.
                    AppSessionState.openedFromTemplate = true
                    val intent = Intent(requireActivity(), CardMakerActivity::class.java)
                    intent.putExtra("templateId",  template.id)
                    intent.putExtra("loadUserFrame",  false)
                    intent.putExtra("Temp_Type",  builtInTempType)
                    startActivity(intent)

                    logTemplateEvent(template)
                }
                else{
                    // The Boolean passed to the callback is ignored, so the editor opens whether
                    // the ad succeeded, failed or was never ready.
                    showAdWithProgress {
                        AppSessionState.openedFromTemplate = true
                        val intent = Intent(requireActivity(), CardMakerActivity::class.java)
                        intent.putExtra("templateId",  template.id)
                        intent.putExtra("loadUserFrame",  false)
                        intent.putExtra("Temp_Type",  builtInTempType)
                        startActivity(intent)

                        logTemplateEvent(template)
                    }
                }

            },
            {
            }
        )

        binding.recyclerView.adapter = thumbsAdapter
        thumbsAdapter.notifyDataSetChanged()

        preloadAds()
    }

    /**
     * Three cases: an ad is ready and interstitial is false, so showRewardedAd runs after 700 ms;
     * an ad is ready and interstitial is true, so showInterstitialAd runs after 700 ms; otherwise
     * the spinner is hidden and the callback gets false at once. If the fragment is gone when the
     * delay ends, only the spinner is dismissed and the callback never runs.
     */
    fun showAdWithProgress(interstitial: Boolean = false, onAdDismiss: (Boolean) -> Unit) {

        if (adShown && !interstitial) {
            progressHud!!.show()
            // Show the ad after a short delay once it is ready
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) showRewardedAd(onAdDismiss) else progressHud?.dismiss()
            }, 700)
        } else if (adShown && interstitial) {
            progressHud!!.show()
            // Show the ad after a short delay once it is ready
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) showInterstitialAd(onAdDismiss) else progressHud?.dismiss()
            }, 700)
        } else {
            // Immediately execute the callback if no ad is ready
            progressHud!!.dismiss()
            onAdDismiss(false)
        }
    }

    /**
     * The result callback hides the spinner and passes the ad's success flag to the caller.
     */
    private fun showRewardedAd(onAdDismiss: (Boolean) -> Unit) {
        ((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.showInterstitial(
            requireActivity(),
            object : AdCallback {
                override fun onResult(loading: Boolean) {}

                override fun onLoaded(loaded: Boolean?) {
                    adShown = true
                }
            },
            object : ResultCallback {
                override fun onResult(success: Boolean?) {
                    progressHud!!.dismiss()
                    onAdDismiss(success!!) // Trigger the callback with the success parameter from the ad
                }
            }
        )
    }

    private fun showInterstitialAd(onAdDismiss: (Boolean) -> Unit) {
        ((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.showInterstitial(
            requireActivity(),
            object : AdCallback {
                override fun onResult(loading: Boolean) {}

                override fun onLoaded(loaded: Boolean?) {
                    adShown = true
                }
            },
            object : ResultCallback {
                override fun onResult(success: Boolean?) {
                    progressHud!!.dismiss()
                    onAdDismiss(success!!) // Trigger the callback with the success parameter from the ad
                }
            }
        )
    }

    /**
     * Sets adShown to true only when the load reports true; any exception from the ad manager is
     * logged and dropped.
     */
    private fun loadInterstitialAd() {
        try {
            ((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer?.adManager?.loadInterstitial(
                requireActivity(),
                object : AdCallback {
                    override fun onResult(loading: Boolean) {}

                    override fun onLoaded(loaded: Boolean?) {
                        adShown = loaded == true
                    }
                }
            )
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Loads native ads for the grid unless the user is pro or the activity is finishing. If the
     * first ad is missing it is loaded, and on failure the second ad is tried; if it is already
     * cached, the list is rebuilt at once.
     */
    private fun preloadAds() {
        try {
            val activityRef = WeakReference(requireActivity())

            val activity = activityRef.get() ?: return

            if (activity.isFinishing || !isAdded) return

            if (
                ((activity!!.application) as BaseApplication).appContainer?.prefsManager!!.isProUser)
                return

            if (((activity!!.application) as BaseApplication).appContainer?.adManager?.getNativeAdFirst() == null) {

                CoroutineScope(Dispatchers.IO).launch {

                    ((activity!!.application) as BaseApplication).appContainer?.adManager?.loadFirstNativeAd(activity,
                        object : AdCallback {
                            override fun onResult(loading: Boolean) {}

                            override fun onLoaded(loaded: Boolean?) {
                                // The load can finish after the fragment is removed, and
                                // buildItemList needs an attached fragment.
                                if (!isAdded) return

                                if (loaded == true) {
                                    buildItemList()
                                } else {
                                    loadAdForActivity(activity)
                                }
                            }
                        })

                }

            } else {
                if (((activity!!.application) as BaseApplication).appContainer?.adManager?.getNativeAdFirst() != null)
                    buildItemList()
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fallback loader for the second native ad; the grid is rebuilt only if it loaded and the
     * fragment is still added.
     */
    private fun loadAdForActivity(activity: Activity)
    {

        CoroutineScope(Dispatchers.IO).launch {
            ((activity.application) as BaseApplication).appContainer?.adManager?.loadSecondNativeAd(activity,
                object : AdCallback {
                    override fun onResult(loading: Boolean) {}

                    override fun onLoaded(loaded: Boolean?) {
                        if (isAdded && loaded == true) {
                            buildItemList()
                        }
                    }
                })
        }
    }

    /**
     * Logs an edit event carrying the template id under the CardMaker category.
     */
    private fun logTemplateEvent(template: TemplateItem) {
       val context = binding.root.context

        RemoteConfigManager.logEvent(context, "LMC_CardTemp_Edit", template.id.toString(), "CardMaker")

    }

    /**
     * Opens the database handler, reads every template in ascending order and closes the handler
     * before returning the list.
     */
    suspend private fun loadTemplates(start: Int): ArrayList<TemplateItem> {
        val result = ArrayList<Any>()
        result.clear()

        // Load built-in templates from the database
        val dbHandler = CMTemplatesDBHandler.getInstance(activity)
        val templateList = dbHandler.getTemplateListDes("ALL", "ASC")
        dbHandler.close()
        return templateList
    }

    companion object {

        /**
         * Sent as the Temp_Type extra on every editor launch from this grid.
         */
        private var builtInTempType = "BUILT_IN_TEMP"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts the interstitial load at creation so adShown may already be true when the user
        // taps a template.
        CoroutineScope(Dispatchers.Main).launch {
            loadInterstitialAd()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupProgressHud()

        // The database read runs off the main thread; its result is applied on the main thread.
        CoroutineScope(Dispatchers.IO).launch {

            val loaded = loadTemplates(0)
            CoroutineScope(Dispatchers.Main).launch {

            // If the view was destroyed or recreated during the read, getView no longer matches,
            // and the stale result is dropped.
            if (isAdded && getView() === view) {
                // Clearing first means a repeated load replaces the list instead of appending
                // duplicates.
                templates.clear()
                templates.addAll(loaded)
                setupGrid()
            }
        } }

    }

    /**
     * Assigned in setupGrid and read by the span lookup and by buildItemList.
     */
    lateinit var thumbsAdapter: TemplateAdapter2




    override fun onDestroyView() {
        super.onDestroyView()
    }
}
