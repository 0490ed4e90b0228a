/*
 * Builds a screen of template categories and weaves native ads into it. populateCategories defines
 * the category titles with asset logos and a title-to-database-id map. It then reads each
 * category's templates from LMTemplatesDBHandler on an IO coroutine, keeps the non-empty ones and
 * hands them to the main thread, which adds a shortcut card per category and binds the list
 * adapter. checkAndLoadAd then fetches native ads through the application's ad manager, and
 * fillAdSlots rebuilds categorical with ad objects between category rows before swapping it into
 * the adapter. Separately, onCreate preloads an interstitial and adReady records whether it is
 * ready, which showAd reads before running the caller's callback.
 */
package app.ads.fragment

import android.app.Activity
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
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.BaseApplication
import app.adapter.TemplateListAdapter
import databinding.FragmentTemplatesBinding
import app.binding.LinearRootBinding
import app.binding.MaterialCardTextBinding
import categories.CategoryTitleAndLogo
import grayOverlay.TemplateItem
import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.LMTemplatesDBHandler
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.BuiltinTemplatesActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardsHomeScreen
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyersParentActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Invitations.InvitationMakerCpActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadHomeScreen
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampsHomeScreen
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD
import resources.StringIds
import fontFamily.AdCallback
import fontFamily.ResultCallback
import java.lang.ref.WeakReference
import java.util.Collections
import textureName.CategoricalTemplates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemplatesFragment : Fragment() {
    /**
     * Built by bindListAction; fillAdSlots reaches it later through showProgressDelayed, so
     * bindListAction must have run first.
     */
    lateinit var mainAdapter: TemplateListAdapter
    /**
     * Set from the interstitial load result in setupAdLoading and to true by
     * MarkAdWatchedCallback; showAd shows an ad only while it is true.
     */
    var adReady = false
    /**
     * Created in onViewCreated; showAd and DismissProgressThen dereference it with !!, so they
     * need onViewCreated to have run.
     */
    var loadingDialog: KProgressHUD? = null
    /**
     * Items handed to the adapter by showProgressDelayed. It first holds a copy of
     * categoricalTemplates, then fillAdSlots rebuilds it with native ad objects mixed in, hence
     * the Any? element type.
     */
    var categorical = ArrayList<Any?>()

      private lateinit var binding: FragmentTemplatesBinding
    /**
     * Every category that may get a shortcut, in listing order before shuffling; rebuilt on each
     * populateCategories call.
     */
    var categoryTitleAndLogo = ArrayList<CategoryTitleAndLogo>()
    /**
     * Categories that had at least one template in the database; kept across view recreation, so
     * populateCategories skips the database reads once it is filled.
     */
    var categoricalTemplates = ArrayList<CategoricalTemplates>()

    companion object {

        private var BUILT_IN_TEMP = "BUILT_IN_TEMP"
    }

    /**
     * Maps a category title, as resolved by getString in the current locale, to its database
     * category id, so two categories with the same text would share one key.
     */
    var categoryIndex = HashMap<String, Int>()

     /**
      * The interstitial load starts before any view exists, so it may be ready by the time showAd
      * is first called.
      */
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoroutineScope(Dispatchers.Main).launch {
            setupAdLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTemplatesBinding.inflate(inflater, container, false)
        // Set visibility to VISIBLE programmatically
        binding.itemList.visibility = View.VISIBLE
        binding.scrollContent.visibility = View.VISIBLE
        binding.summaryCard.visibility = View.VISIBLE
        binding.infoCard.visibility = View.VISIBLE
        // badgeRow starts GONE; bindListAction later switches it to INVISIBLE, which keeps its
        // space in the layout.
        binding.badgeRow.visibility = View.GONE
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The HUD has to exist before populateCategories starts, because the ad work it triggers
        // shows and dismisses it.
        createLoadingDialog()

        populateCategories()


    }

    /**
     * Adds one card for a category to summaryRow, followed by a second inflated layout, so each
     * call adds two children. Glide loads the logo from its asset URI and is bound to the host
     * activity, so this must run while the fragment is attached. The click opens
     * BuiltinTemplatesActivity in category mode with the id and title, then logs the event.
     */
    private fun addCategoryButton(categoryTitleLogo: CategoryTitleAndLogo, categoryId: Int) {


        val button = MaterialCardTextBinding.inflate(layoutInflater)
        val view = LinearRootBinding.inflate(layoutInflater)

            button.title.text = categoryTitleLogo.title

        Glide.with(requireActivity())
            .load(categoryTitleLogo.logo)
            .into(button.icon)

        button.root.setOnClickListener {
            val intent = Intent(requireContext(), BuiltinTemplatesActivity::class.java).apply {
                putExtra("Title", categoryTitleLogo.title)
                putExtra("is_category", true)
                putExtra("category_id", categoryId)
                putExtra("Temp_Type", categoryTitleLogo.title)
            }
            startActivity(intent)

                            // The event carries the title as its last value, so the logged text
                            // depends on the current locale.
                            RemoteConfigManager.instance
                                    .logEvent(binding.root.context, "LM_Templates_SeeAll", "", categoryTitleLogo.title)
                            Log.i("checkEvents", "addTemplatesCategoryButtons: LM_Templates_SeeAll"+categoryTitleLogo.title)

        }

         binding.summaryRow.addView(button.root)
        binding.summaryRow.addView(view.root)
    }

    /**
     * Reads one category's templates in ascending order and closes the handler afterwards. An id
     * with no rows gives an empty list, which populateCategories then drops. It has no suspension
     * point, so it runs wholly on the caller's dispatcher, which is IO in populateCategories.
     */
    private suspend fun loadTemplatesForCategory(categoryId: Int): ArrayList<TemplateItem> {
        val data = ArrayList<Any?>()
        data.clear()
        val handler = LMTemplatesDBHandler.getInstance(activity)
        val categoryItems = handler.getTemplateListDes(categoryId, "ASC")
        handler.close()
         return categoryItems
    }

    /**
     * Asks the ad manager to preload an interstitial and records whether it loaded. With a null
     * appContainer no load starts. If the fragment is detached, requireActivity throws into the
     * catch and adReady keeps its old value.
     */
    private fun setupAdLoading() {
        try {

            val activity = requireActivity() as AppCompatActivity
            val appClass = activity.application as BaseApplication
            val adManager = appClass.appContainer?.adManager

            adManager?.loadInterstitial(requireActivity(),
                object : AdCallback {
                    override fun onResult(isLoading: Boolean) {}
                override fun onLoaded(success: Boolean?) {
                    adReady = success == true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decides how to get native ads once the list work has started. Pro users get none. With no
     * first native ad cached, it loads one on IO through loadAdAction, whose callback fills the
     * slots or falls back to the second ad. With one cached, it fills the slots at once.
     */
    private fun checkAndLoadAd() {
        try {
             val activity = WeakReference(requireActivity()).get()
            if (activity != null && !activity.isFinishing && isAdded) {
                val appClass = activity.application as BaseApplication
                // A null appContainer fails this !! and lands in the catch, so no ad is requested.
                val prefs = appClass.appContainer?.prefsManager!!
                if (prefs.isProUser)
                    return

                val adManager = (activity.application as BaseApplication).appContainer?.adManager

                if (adManager?.getNativeAdFirst() == null) {
                    CoroutineScope(Dispatchers.IO).launch {
                        loadAdAction(activity)
                    }
                } else if (adManager?.getNativeAdFirst() != null) {
                    fillAdSlots()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fallback from ReloadAfterAdCallback when the first native ad does not load: it requests the
     * second native ad on IO.
     */
    private fun loadAdsForActivity(activity: Activity) {

        CoroutineScope(Dispatchers.IO).launch {
            showAdAction(activity)
        }


    }

    /**
     * Defines the categories, then starts the background load and the UI binding.
     * setupClickListeners at the end runs at once, before that coroutine finishes.
     */
    private fun populateCategories() {


        categoryTitleAndLogo = ArrayList()
        categoryIndex = HashMap()

         // Titles come from string resources and logos from asset URIs; several entries share a
         // logo file.
         categoryTitleAndLogo.addAll(listOf(

            CategoryTitleAndLogo(getString(StringIds.cat55), "file:///android_asset/slider_logo/55.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat53), "file:///android_asset/slider_logo/52.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat57), "file:///android_asset/slider_logo/56.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat56), "file:///android_asset/slider_logo/55.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat58), "file:///android_asset/slider_logo/57.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat39), "file:///android_asset/slider_logo/38.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat42), "file:///android_asset/slider_logo/41.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat43), "file:///android_asset/slider_logo/42.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat27), "file:///android_asset/slider_logo/26.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat29), "file:///android_asset/slider_logo/28.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat30), "file:///android_asset/slider_logo/29.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat31), "file:///android_asset/slider_logo/30.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat33), "file:///android_asset/slider_logo/32.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat40), "file:///android_asset/slider_logo/39.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat41), "file:///android_asset/slider_logo/40.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat34), "file:///android_asset/slider_logo/33.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat35), "file:///android_asset/slider_logo/34.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat36), "file:///android_asset/slider_logo/35.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat37), "file:///android_asset/slider_logo/36.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat38), "file:///android_asset/slider_logo/37.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat44), "file:///android_asset/slider_logo/43.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat45), "file:///android_asset/slider_logo/3.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat46), "file:///android_asset/slider_logo/45.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat47), "file:///android_asset/slider_logo/46.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat48), "file:///android_asset/slider_logo/48.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat49), "file:///android_asset/slider_logo/49.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat50), "file:///android_asset/slider_logo/squash_.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat51), "file:///android_asset/slider_logo/50.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat52), "file:///android_asset/slider_logo/51.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat21), "file:///android_asset/slider_logo/22.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat54), "file:///android_asset/slider_logo/48.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat20), "file:///android_asset/slider_logo/20.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat18), "file:///android_asset/slider_logo/flower.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat17), "file:///android_asset/slider_logo/19.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat22), "file:///android_asset/slider_logo/23.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat16), "file:///android_asset/slider_logo/18.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat13), "file:///android_asset/slider_logo/17.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat11), "file:///android_asset/slider_logo/15.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat24), "file:///android_asset/slider_logo/24.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat23), "file:///android_asset/slider_logo/14.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat19), "file:///android_asset/slider_logo/star.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat10), "file:///android_asset/slider_logo/12.webp"),


            CategoryTitleAndLogo(getString(StringIds.cat25), "file:///android_asset/slider_logo/9.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat15), "file:///android_asset/slider_logo/7.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat14), "file:///android_asset/slider_logo/10.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat3), "file:///android_asset/slider_logo/7.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat4), "file:///android_asset/slider_logo/6.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat9), "file:///android_asset/slider_logo/5.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat8), "file:///android_asset/slider_logo/2.webp"),

            CategoryTitleAndLogo(getString(StringIds.cat2), "file:///android_asset/slider_logo/video.webp"),
            CategoryTitleAndLogo(getString(StringIds.cat1), "file:///android_asset/slider_logo/camera.webp"),
            CategoryTitleAndLogo(getString(StringIds.cat5), "file:///android_asset/slider_logo/business.webp"),
            CategoryTitleAndLogo(getString(StringIds.cat6), "file:///android_asset/slider_logo/1.webp"),
            CategoryTitleAndLogo(getString(StringIds.cat7), "file:///android_asset/slider_logo/49.webp"),
            CategoryTitleAndLogo(getString(StringIds.cat12), "file:///android_asset/slider_logo/16.webp"),
            CategoryTitleAndLogo(getString(StringIds.cat26), "file:///android_asset/slider_logo/25.webp")

         ))

        // Values are database category ids, for example the title for cat5 maps to id 0. The keys
        // for cat28, cat32 and cat59 to cat64 have no entry in categoryTitleAndLogo, so the loop
        // below never reaches them.
        categoryIndex[getString(StringIds.cat5)] = 0

        categoryIndex[getString(StringIds.cat6)] = 1

         categoryIndex[getString(StringIds.cat8)] = 2

        categoryIndex[getString(StringIds.cat1)] = 3

         categoryIndex[getString(StringIds.cat2)] = 4

         categoryIndex[getString(StringIds.cat9)] = 5

        categoryIndex[getString(StringIds.cat4)] = 6

        categoryIndex[getString(StringIds.cat3)] = 7

 categoryIndex[getString(StringIds.cat14)] = 8

        categoryIndex[getString(StringIds.cat25)] = 9

        categoryIndex[getString(StringIds.cat15)] = 10

        categoryIndex[getString(StringIds.cat7)] = 11

         categoryIndex[getString(StringIds.cat10)] = 12

         categoryIndex[getString(StringIds.cat19)] = 13

         categoryIndex[getString(StringIds.cat23)] = 14

         categoryIndex[getString(StringIds.cat11)] = 15

         categoryIndex[getString(StringIds.cat12)] = 16

         categoryIndex[getString(StringIds.cat13)] = 17

         categoryIndex[getString(StringIds.cat16)] = 18

         categoryIndex[getString(StringIds.cat17)] = 19

         categoryIndex[getString(StringIds.cat18)] = 20

         categoryIndex[getString(StringIds.cat20)] = 21

         categoryIndex[getString(StringIds.cat21)] = 22

         categoryIndex[getString(StringIds.cat22)] = 23

         categoryIndex[getString(StringIds.cat24)] = 24

         categoryIndex[getString(StringIds.cat26)] = 25

        categoryIndex[getString(StringIds.cat27)] = 26

        categoryIndex[getString(StringIds.cat28)] = 27

         categoryIndex[getString(StringIds.cat29)] = 28

         categoryIndex[getString(StringIds.cat30)] = 29

         categoryIndex[getString(StringIds.cat31)] = 30

         categoryIndex[getString(StringIds.cat32)] = 31

         categoryIndex[getString(StringIds.cat33)] = 32

         categoryIndex[getString(StringIds.cat34)] = 33

         categoryIndex[getString(StringIds.cat35)] = 34

         categoryIndex[getString(StringIds.cat36)] = 35

         categoryIndex[getString(StringIds.cat37)] = 36

         categoryIndex[getString(StringIds.cat38)] = 37

         categoryIndex[getString(StringIds.cat39)] = 38

         categoryIndex[getString(StringIds.cat40)] = 39

         categoryIndex[getString(StringIds.cat41)] = 40

         categoryIndex[getString(StringIds.cat42)] = 41

         categoryIndex[getString(StringIds.cat43)] = 42

         categoryIndex[getString(StringIds.cat44)] = 43

         categoryIndex[getString(StringIds.cat45)] = 44

         categoryIndex[getString(StringIds.cat46)] = 45

        categoryIndex[getString(StringIds.cat47)] = 46

         categoryIndex[getString(StringIds.cat48)] = 47

        categoryIndex[getString(StringIds.cat49)] = 48

         categoryIndex[getString(StringIds.cat50)] = 49

         categoryIndex[getString(StringIds.cat51)] = 50

         categoryIndex[getString(StringIds.cat52)] = 51

         categoryIndex[getString(StringIds.cat53)] = 52

         categoryIndex[getString(StringIds.cat54)] = 53

         categoryIndex[getString(StringIds.cat55)] = 54

         categoryIndex[getString(StringIds.cat56)] = 55

         categoryIndex[getString(StringIds.cat57)] = 56

         categoryIndex[getString(StringIds.cat58)] = 57

         categoryIndex[getString(StringIds.cat59)] = 58

         categoryIndex[getString(StringIds.cat60)] = 59

         categoryIndex[getString(StringIds.cat61)] = 60

         categoryIndex[getString(StringIds.cat62)] = 61

         categoryIndex[getString(StringIds.cat63)] = 62

         categoryIndex[getString(StringIds.cat64)] = 63




        // Runs on IO. It reads the database once per listed title that has an id, unless
        // categoricalTemplates is already filled, then shuffles the result and copies it into
        // categorical.
        CoroutineScope(Dispatchers.IO).launch {
            // A list filled by an earlier view of this same fragment instance is reused, so the
            // database is read at most once per instance.
            if (categoricalTemplates.isEmpty()) {
                categoricalTemplates = ArrayList()
                for (categoryTitleAndIcon in categoryTitleAndLogo) {
                    if (categoryIndex.containsKey(categoryTitleAndIcon.title)) {
                        val categoryId = categoryIndex[categoryTitleAndIcon.title]!!
                        val categoryTemplates = loadTemplatesForCategory(categoryId)

                        // Check if the list is not empty before adding it to the list
                        if (categoryTemplates.isNotEmpty()) {
                            val categoricalTemplate = CategoricalTemplates(
                                category = categoryTitleAndIcon,
                                templates = categoryTemplates
                            )
                            categoricalTemplates.add(categoricalTemplate)
                        }
                    }
                }
            }
            // The shuffle runs on the main thread on every call, including when the cached list is
            // reused, so the order the adapter is built from changes each time.
            withContext(Dispatchers.Main) {
                categoricalTemplates.shuffle()
            }
            // categorical starts as the plain category list; fillAdSlots may later replace it with
            // one that contains ads.
            categorical.clear()
            categorical.addAll(categoricalTemplates)
            // Both UI steps need a live view: the button loop writes into binding and the adapter
            // needs requireContext, so the launch stops once the fragment is detached or its view
            // is gone.
            CoroutineScope(Dispatchers.Main).launch {
                // Update UI on the main thread
                if (!isAdded || view == null) return@launch
                withContext(Dispatchers.Main) {
                    shuffleItemsAction()
                    bindListAction()
                }
            }
            // Called from the IO coroutine right after the main-thread launch is queued, without
            // waiting for that launch to finish.
            checkAndLoadAd()
        }



        // set click handlers
        setupClickListeners()
    }

    /**
     * Builds the modal HUD without showing it: an indeterminate spinner the user cannot cancel,
     * with the background dimmed by half.
     */
    private fun createLoadingDialog() {
        loadingDialog = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f) }

    /**
     * Wires each section button; badgeCard is also made visible here, every time
     * populateCategories runs.
     */
    private fun setupClickListeners() {
        binding.footerContainer.setOnClickListener { onMainButtonClick(it) }
        binding.footerPanel.setOnClickListener { onSecondButtonClick(it) }
        binding.badgeCard.visibility = View.VISIBLE
        binding.bottomSection.setOnClickListener { onCardsClick(it) }
        binding.badgeContainer.setOnClickListener { onStampsClick(it) }
        binding.detailContainer.setOnClickListener { onInvitationsClick(it) }
        binding.actionPanel.setOnClickListener { onLetterHeadClick(it) }
        binding.summaryContainer.setOnClickListener { onFlyersClick(it) }
        binding.actionContainer.setOnClickListener { onInvoicesClick(it) }

    }

    /**
     * Footer clicks are passed to the host, which must be MainActivity or the cast throws.
     */
    private fun onMainButtonClick(view: View) {
        (requireActivity() as MainActivity).handleFooterContainerClick()
    }

    private fun onSecondButtonClick(view: View) {
        (requireActivity() as MainActivity).handleFooterPanelClick()
    }

    /**
     * Cached native ads are cleared before the cards section opens. The stamps, letterhead and
     * flyers handlers do the same, while invitations and invoices open without clearing.
     */
    private fun onCardsClick(view: View) {
        val application = requireActivity().application as BaseApplication
        val appComponent = application.appContainer
        val adManager = appComponent?.adManager
        adManager?.clearNativeAds()
        startActivity(Intent(requireContext(), CardsHomeScreen::class.java))
    }

    private fun onStampsClick(view: View) {
        val application = requireActivity().application as BaseApplication
        val appComponent = application.appContainer
        val adManager = appComponent?.adManager
        adManager?.clearNativeAds()
        startActivity(Intent(requireContext(), StampsHomeScreen::class.java))
    }

    private fun onInvitationsClick(view: View) {
        startActivity(Intent(requireContext(), InvitationMakerCpActivity::class.java))
    }

    private fun onLetterHeadClick(view: View) {
        val application = requireActivity().application as BaseApplication
        val appComponent = application.appContainer
        val adManager = appComponent?.adManager
        adManager?.clearNativeAds()
        startActivity(Intent(requireContext(), LetterHeadHomeScreen::class.java))
    }

    private fun onFlyersClick(view: View) {
        val application = requireActivity().application as BaseApplication
        val appComponent = application.appContainer
        val adManager = appComponent?.adManager
        adManager?.clearNativeAds()
        startActivity(Intent(requireContext(), FlyersParentActivity::class.java))
    }

    private fun onInvoicesClick(view: View) {
        startActivity(Intent(requireContext(), InvoiceMainActivity::class.java))
    }

    /**
     * Rebuilds categorical with a native ad before every fourth category row, then swaps it into
     * the adapter. Index 4 gives (4/4)%2 = 1, slot 1, which takes the first ad and falls back to
     * the second. Index 8 gives 2%2 = 0, slot 2, which prefers the second ad. With ten rows, ads
     * go before rows 4 and 8, giving twelve items. Index 0 never gets an ad, and a slot with
     * neither ad gets nothing.
     */
    private fun fillAdSlots() {
        val adIndex = 1
        val adIndex2 = 2
        CoroutineScope(Dispatchers.IO).launch {
            // Launch a coroutine for progress dismissal on the main dispatcher
            CoroutineScope(Dispatchers.Main).launch {
                delay(500L)
                loadingDialog?.dismiss()
            }
            try {


                // If requireActivity throws partway through because the fragment was detached, the
                // catch leaves categorical holding only the items added so far, and that list is
                // still passed on below.
                categorical = ArrayList()
                for (index in categoricalTemplates.indices) {
                    if (index % 4 == 0 && index != 0) {
                        val adSlot = if ((index / 4) % 2 == 1) adIndex else adIndex2
                        val appClass = requireActivity().application as BaseApplication
                        val appComponent = appClass.appContainer
                        val advMan = appComponent?.adManager
                        val first = advMan?.getNativeAdFirst()
                        val second = advMan?.getNativeAdSecond()
                        if (adSlot == adIndex) {
                            if (first != null) {
                                categorical.add(first)
                            } else if (second != null) {
                                categorical.add(second)
                            }
                        }
                        if (adSlot == adIndex2) {
                            val first2 = advMan?.getNativeAdFirst()
                            val second2 = advMan?.getNativeAdSecond()
                            if (second2 != null) {
                                categorical.add(second2)
                            } else if (first2 != null) {
                                categorical.add(first2)
                            }
                        }
                    }
                    categorical.add(categoricalTemplates[index])
                }

             } catch (e: Exception) {
                e.printStackTrace()
            }
            // After 100 ms, dismissProgressAction shows the HUD again, then showProgressDelayed
            // replaces the items and dismisses the HUD 1200 ms later.
            CoroutineScope(Dispatchers.Main).launch {

                    delay(100L)
                    dismissProgressAction()
                    showProgressDelayed()
            }
        }
    }

    /**
     * Shows an interstitial through the ad manager with the same call as showInterstitialThen. The
     * first lambda reruns setupAdLoading to preload the next ad. The second dismisses the HUD and
     * reports true to shown. With no ad manager, neither lambda runs and shown is not called.
     */
    private fun showRewardedThen(shown: (Boolean) -> Unit) {
        val activity = requireActivity() as AppCompatActivity
        val appClass = activity.application as BaseApplication
        val appComponent = appClass.appContainer
        val advMan = appComponent?.adManager
        advMan?.showInterstitial(requireActivity(), {
            setupAdLoading()
        }, {
            loadingDialog?.dismiss()
            shown(true)
        })
    }

    /**
     * Used by showAd when rewarded is false; the flow matches showRewardedThen step for step.
     */
    private fun showInterstitialThen(shown: (Boolean) -> Unit) {
        val activity = requireActivity() as AppCompatActivity
        val appClass = activity.application as BaseApplication
        val appComponent = appClass.appContainer
        val advMan = appComponent?.adManager
        advMan?.showInterstitial(requireActivity(), {
            setupAdLoading()
        }, {
            loadingDialog?.dismiss()
            shown(true)
        })
    }

    /**
     * Logs LM_TemplateEdit with the template id and category title. For example, a template whose
     * category is 0 logs the title string of cat5.
     */
    fun trackTemplateEdit(template: TemplateItem) {
        // template.category is the database id, matched to a title through categoryIndex. Ids
        // with no listed title return without logging.
        val categoryItem = categoryTitleAndLogo.firstOrNull { categoryIndex[it.title] == template.category }
            ?: return
        RemoteConfigManager.instance
            .logEvent(binding.root.context,"LM_TemplateEdit", template.id.toString(), categoryItem.title)
    }

    /**
     * Shows an ad only while adReady is set. In that case the HUD appears, and after 700 ms the ad
     * is shown if the fragment is still added; otherwise the HUD is dismissed and shown is never
     * called. Without a ready ad, it dismisses the HUD and calls shown(false) at once. rewarded
     * picks showRewardedThen over showInterstitialThen.
     */
    fun showAd(rewarded: Boolean =false, shown: (Boolean) -> Unit) {
        val isReady = adReady
        if (isReady && !rewarded) {
            loadingDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) showInterstitialThen(shown) else loadingDialog?.dismiss()
            }, 700)
        }
        else if (isReady && rewarded) {
            loadingDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) showRewardedThen(shown) else loadingDialog?.dismiss()
            }, 700)
        }
        else {
            loadingDialog!!.dismiss()
            shown(false)
        }
    }


    // on a shown ad refresh the slots, otherwise take the fallback path with the activity
    private suspend fun loadAdAction(hostActivity: FragmentActivity) {
        (hostActivity.application as BaseApplication)
            .appContainer?.adManager
            ?.loadFirstNativeAd(hostActivity, ReloadAfterAdCallback(this@TemplatesFragment, hostActivity))
    }

    /**
     * Requests the second native ad; ReloadAfterRewardCallback fills the slots only when that load
     * succeeds.
     */
    private suspend fun showAdAction(hostActivity: Activity) {
        (hostActivity.application as BaseApplication)
            .appContainer?.adManager
            ?.loadSecondNativeAd(hostActivity, ReloadAfterRewardCallback(this@TemplatesFragment))
    }

    /**
     * Callback for the first native ad. While the fragment is still added, true fills the ad
     * slots, and false or null falls back to loading the second ad for hostActivity. Results that
     * arrive after detach are dropped.
     */
    class ReloadAfterAdCallback(
        private val fragment: TemplatesFragment,
        private val hostActivity: FragmentActivity
    ) : AdCallback {
        override fun onResult(value: Boolean) {}
        override fun onLoaded(value: Boolean?) {
            if (fragment.isAdded) {
                if (value == true) {
                    fragment.fillAdSlots()
                } else {
                    fragment.loadAdsForActivity(hostActivity)
                }
            }
        }
    }

    /**
     * Callback for the second native ad. It fills the slots only on a true result while the
     * fragment is added; any other result ends the chain with no ads inserted.
     */
    class ReloadAfterRewardCallback(private val fragment: TemplatesFragment) : AdCallback {
        override fun onResult(value: Boolean) {}
        override fun onLoaded(value: Boolean?) {
            if (fragment.isAdded && value == true) {
                fragment.fillAdSlots()
            }
        }
    }

    // shuffle a copy and add a button for each non-empty category
    private suspend fun shuffleItemsAction() {
        val snapshot = ArrayList<CategoricalTemplates>()
        snapshot.addAll(categoricalTemplates)
        // Shuffling the copy leaves categoricalTemplates in its order, and the list adapter is built
        // from that list.
        Collections.shuffle(snapshot)
        // The id given to each button is the category field of the row's first template, not the
        // value looked up in categoryIndex.
        for (row in snapshot) {
            // Rows with no items get no button, since reading templates[0] would fail on them.
            if (row.templates.isNotEmpty()) {
                addCategoryButton(row.category, row.templates[0].category)
            }
        }
    }

    /**
     * Builds the adapter from categoricalTemplates, which holds no ads; showProgressDelayed later
     * swaps in categorical. Each call creates a new adapter and a new view pool.
     */
    private suspend fun bindListAction() {
        binding.badgeRow.setVisibility(View.INVISIBLE)
        binding.itemList.setVisibility(View.VISIBLE)
        mainAdapter = TemplateListAdapter(
            requireContext(), this@TemplatesFragment,
                categoricalTemplates as ArrayList<Any>, "", {},
                {}
        )
        binding.itemList.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.itemList.setAdapter(mainAdapter)
        val sharedPool = RecyclerView.RecycledViewPool()
        binding.itemList.setRecycledViewPool(sharedPool)
        mainAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the HUD unless the fragment is detached; any exception from showing it is printed and
     * ignored.
     */
    private suspend fun dismissProgressAction() {
        try {
            if (!this@TemplatesFragment.isDetached) {
                loadingDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // swap in the ad items, then hide the progress HUD after a short delay
    private suspend fun showProgressDelayed() {
        // Needs mainAdapter to have been set by bindListAction. The HUD dismissal is posted to the
        // main looper 1200 ms later.
        mainAdapter.replaceItems(categorical as ArrayList<Any>)
        Handler(Looper.getMainLooper()).postDelayed({
            dismissProgress(this@TemplatesFragment)
        }, 1200)
    }

    /**
     * Dismisses the HUD unless the fragment is detached, printing and ignoring any exception the
     * dismissal throws.
     */
    private fun dismissProgress(fragment: TemplatesFragment) {
        try {
            if (!fragment.isDetached) {
                fragment.loadingDialog?.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Marks an ad as ready for any loaded result; the value itself is not read.
     */
    class MarkAdWatchedCallback(private val fragment: TemplatesFragment) : AdCallback {
        override fun onResult(value: Boolean) {}
        override fun onLoaded(value: Boolean?) {
            fragment.adReady = true
        }
    }

    // hides the progress HUD and passes the result on
    class DismissProgressThen(
        private val fragment: TemplatesFragment,
        private val callback: (Boolean) -> Unit
    ) : ResultCallback {
        /**
         * Both !! are preconditions: loadingDialog must exist and success must be non-null, or
         * onResult throws before callback runs.
         */
        override fun onResult(success: Boolean?) {
            val dialog = fragment.loadingDialog
            dialog!!.dismiss()
            callback(success!!)
        }
    }
}
