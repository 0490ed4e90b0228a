/*
 * Builds a home tab that lists logo categories as tappable cards and runs the ad loading around
 * them. When the view is created, a fixed list of category keys is paired by position with
 * localized titles and bundled logo paths. Each key is resolved through loadCategoryAssets to an
 * asset folder and a size taken from RemoteConfigManager, and a card is added that opens
 * StickersListActivity for that key. Separately, an interstitial is preloaded at onCreate and a
 * native ad is loaded into listFrame at onCreateView; after the cards are queued, ConsentAdLoader
 * checks pro status and the first native ad to pick the next step. The flags adLoaded,
 * nativeAdVisible and textColor are shared state written by callbacks and loaders, and showAdThen
 * needs initProgress to have run first.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.homeTabFragments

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
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailScreenBinding
import app.binding.LinearRootBinding
import app.binding.MaterialCardTextBinding
import app.create.AssetLists
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment.StickersListActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import categories.CategoryTitleAndLogo
import model.Item

/**
 * The host activity must be a MainActivity because the footer click handlers cast to it, and its
 * Application must be a BaseApplication, which every ad and pro check casts to.
 */
class FragmentIcons : Fragment() {
    /** The adapter of the category list, refreshed after an interstitial; none is set yet. */
    var mainAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Set to true by the interstitial preload callback in preloadInterstitial; showAdThen reads it
     * to decide whether to show the interstitial or report false right away.
     */
    var adLoaded = false
     /**
      * Created by initProgress in onViewCreated and force-unwrapped in showAdThen, so showAdThen
      * throws if it is called before the view has been created.
      */
     var progressDialog: KProgressHUD? = null
     /**
      * Written by the native ad callback in loadNativeAdList: true only when that callback reports
      * true, false for false or null.
      */
     var nativeAdVisible = false

     /**
      * Holds one Item per category, or a marker string "ad", "ad1" or "ad2" for placeholder keys;
      * only Item entries become cards.
      */
     private  val items = ArrayList<Any>()
    /**
     * Parallel to categoryTitles: the key at index i uses the title and logo at index i, so a new
     * key needs its title inserted at the same position.
     */
    val categoryNames = ArrayList<String>()
    val categoryTitles = ArrayList<CategoryTitleAndLogo>()
    /**
     * Holds the value set by the most recent loadCategoryAssets call. Because every category is
     * loaded in order, it ends as the value for the last key ("shape" gives "white").
     */
    var textColor = "colored"

    companion object {
        private var builtInTemp: String = "BUILT_IN_TEMP"
    }

    /**
     * Assigned in onCreateView; any access before that, such as a click handler or onResume
     * running first, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: DetailScreenBinding

    /**
     * Maps a category key to an asset folder and an item count from RemoteConfigManager, converted
     * with toInt, and sets textColor as a side effect. Keys and folder names differ in places. For
     * example, "Travel" reads folder "Outdoor&Travel" with spareSizeB and sets textColor to
     * "white", while "hallow" reads "Halloween" with halloweenSize and sets "colored".
     */
    private fun loadCategoryAssets(cataName:String):ArrayList<String>{
        var listFinal = arrayListOf<String>()
        when(cataName){
            "Health" -> {
                listFinal.addAll(AssetLists.listAssets("Health", RemoteConfigManager.healthSize.toInt()))
                textColor = "white"
            }
            "BarbarHairSaloon" -> {
                listFinal.addAll(AssetLists.listAssets("BarbarHairSaloon", RemoteConfigManager.saloonSize.toInt()))
                textColor = "white"
            }
            "Cartoon" -> {
                listFinal.addAll(AssetLists.listAssets("Cartoon", RemoteConfigManager.cartoonSize.toInt()))
                textColor = "white"
            }
            "Nature" -> {
                listFinal.addAll(AssetLists.listAssets("Nature", RemoteConfigManager.natureSize.toInt()))
                textColor = "white"
            }
            "Mountains" -> {
                listFinal.addAll(AssetLists.listAssets("Mountains", RemoteConfigManager.mountainsSize.toInt()))
                textColor = "white"
            }
            "Sports" -> {
                listFinal.addAll(AssetLists.listAssets("Sports", RemoteConfigManager.sportsSize.toInt()))
                textColor = "white"
            }
            "Squash" -> {
                // "Squash" and the key "squre" further down both read the "Squash" folder with
                // squareSize; they differ only in the textColor they set.
                listFinal.addAll(AssetLists.listAssets("Squash", RemoteConfigManager.squareSize.toInt()))
                textColor = "white"
            }
            "Travel" -> {
                listFinal.addAll(AssetLists.listAssets("Outdoor&Travel", RemoteConfigManager.spareSizeB.toInt()))
                textColor = "white"
            }
            "Shopping" -> {
                listFinal.addAll(AssetLists.listAssets("Shopping", RemoteConfigManager.shoppingSize.toInt()))
                textColor = "white"
            }
            "Ai" -> {
                listFinal.addAll(AssetLists.listAssets("Ai", RemoteConfigManager.aiSize.toInt()))
                textColor = "white"
            }
            "Fox" -> {
                listFinal.addAll(AssetLists.listAssets("Fox", RemoteConfigManager.foxSize.toInt()))
                textColor = "white"
            }
            "MotorBike" -> {
                listFinal.addAll(AssetLists.listAssets("MotorBike", RemoteConfigManager.bikesSize.toInt()))
                textColor = "white"
            }
            "Education" -> {
                listFinal.addAll(AssetLists.listAssets("Education", RemoteConfigManager.educationSize.toInt()))
                textColor = "white"
            }
            "Gaming" -> {
                listFinal.addAll(AssetLists.listAssets("Gaming", RemoteConfigManager.gamingSize.toInt()))
                textColor = "white"
            }
            "Spa" -> {
                listFinal.addAll(AssetLists.listAssets("Spa", RemoteConfigManager.spaSize.toInt()))
                textColor = "white"
            }
            "Technology" -> {
                listFinal.addAll(AssetLists.listAssets("Technology", RemoteConfigManager.technologySize.toInt()))
                textColor = "white"
            }
            "Fashion" -> {
                listFinal.addAll(AssetLists.listAssets("Fashion", RemoteConfigManager.fashionSize.toInt()))
                textColor = "white"
            }
            "Doodle" -> {
                listFinal.addAll(AssetLists.listAssets("Doodle", RemoteConfigManager.doodleSize.toInt()))
                textColor = "white"
            }
            "Sword" -> {
                listFinal.addAll(AssetLists.listAssets("Sword", RemoteConfigManager.swordSize.toInt()))
                textColor = "white"
            }
            "Law" -> {
                listFinal.addAll(AssetLists.listAssets("Law", RemoteConfigManager.lawSize.toInt()))
                textColor = "white"
            }
            "Photography" -> {
                listFinal.addAll(AssetLists.listAssets("Photography", RemoteConfigManager.photographySize.toInt()))
                textColor = "white"
            }
            "Design" -> {
                listFinal.addAll(AssetLists.listAssets("Design", RemoteConfigManager.designSize.toInt()))
                textColor = "white"
            }
            "christmas" -> {
                listFinal.addAll(AssetLists.listAssets("christmas", RemoteConfigManager.christmasSize.toInt()))
                textColor = "white"
            }
            "hallow" -> {
                listFinal.addAll(AssetLists.listAssets("Halloween", RemoteConfigManager.halloweenSize.toInt()))
                textColor = "colored"
            }
            "Aesthetic" -> {
                listFinal.addAll(AssetLists.listAssets("Aesthetic", RemoteConfigManager.aestheticSize.toInt()))
                textColor = "colored"
            }
            "heart" -> {
                listFinal.addAll(AssetLists.listAssets("Heart", RemoteConfigManager.heartSize.toInt()))
                textColor = "colored"
            }
            "flower" -> {
                // This branch and the "ngo" and "cars" branches do not assign textColor, so it
                // keeps whatever the previous call left.
                listFinal.addAll(AssetLists.listAssets("Flower", RemoteConfigManager.flowersSize.toInt()))
            }
            "tattoo" -> {
                listFinal.addAll(AssetLists.listAssets("Tatoo", RemoteConfigManager.tattooSize.toInt()))
                textColor = "colored"
            }
            "holi" -> {
                listFinal.addAll(AssetLists.listAssets("Holidays", RemoteConfigManager.holidaySize.toInt()))
                textColor = "colored"
            }
            "festi" -> {
                listFinal.addAll(AssetLists.listAssets("Festival", RemoteConfigManager.festivalSize.toInt()))
                textColor = "colored"
            }
            "music" -> {
                listFinal.addAll(AssetLists.listAssets("Music", RemoteConfigManager.musicSize.toInt()))
                textColor = "colored"
            }
            "butter" -> {
                listFinal.addAll(AssetLists.listAssets("Butterfly", RemoteConfigManager.butterflySize.toInt()))
                textColor = "colored"
            }
            "animals" -> {
                listFinal.addAll(AssetLists.listAssets("Animal", RemoteConfigManager.animalsSize.toInt()))
                textColor = "colored"
            }
            "toys" -> {
                listFinal.addAll(AssetLists.listAssets("Toys", RemoteConfigManager.toysSize.toInt()))
                textColor = "colored"
            }
            "star" -> {
                listFinal.addAll(AssetLists.listAssets("Star", RemoteConfigManager.starSize.toInt()))
                textColor = "colored"
            }
            "cir" -> {
                listFinal.addAll(AssetLists.listAssets("Circle", RemoteConfigManager.circleSize.toInt()))
                textColor = "colored"
            }
            "squre" -> {
                listFinal.addAll(AssetLists.listAssets("Squash", RemoteConfigManager.squareSize.toInt()))
                textColor = "colored"
            }
            "text" -> {
                listFinal.addAll(AssetLists.listAssets("Text", RemoteConfigManager.textSize.toInt()))
                textColor = "colored"
            }
            "ngo" -> {
                listFinal.addAll(AssetLists.listAssets("Ngo", RemoteConfigManager.ngoSize.toInt()))
            }
            "party" -> {
                listFinal.addAll(AssetLists.listAssets("Party", RemoteConfigManager.partySize.toInt()))
                textColor = "colored"
            }
            "shape" -> {
                listFinal.addAll(AssetLists.listAssets("Shape", RemoteConfigManager.shapesSize.toInt()))
                textColor = "white"
            }
            "social" -> {
                listFinal.addAll(AssetLists.listAssets("Social", RemoteConfigManager.socialSize.toInt()))
                textColor = "colored"
            }
            "lef" -> {
                listFinal.addAll(AssetLists.listAssets("Leaf", RemoteConfigManager.leafSize.toInt()))
                textColor = "colored"
            }
            "corp" -> {
                listFinal.addAll(AssetLists.listAssets("Corp", RemoteConfigManager.corpSize.toInt()))
                textColor = "colored"
            }
            "rest" -> {
                listFinal.addAll(AssetLists.listAssets("Rest", RemoteConfigManager.restaurantSize.toInt()))
                textColor = "colored"
            }
            "vid" -> {
                listFinal.addAll(AssetLists.listAssets("Video", RemoteConfigManager.videosSize.toInt()))
                textColor = "colored"
            }
            "cam" -> {
                listFinal.addAll(AssetLists.listAssets("Camera", RemoteConfigManager.cameraSize.toInt()))
                textColor = "colored"
            }
            "sport" -> {
                // Loads the same folder and size as "Sports" above, so both keys produce identical
                // lists.
                listFinal.addAll(AssetLists.listAssets("Sports", RemoteConfigManager.sportsSize.toInt()))
                textColor = "white"
            }
            "pro" -> {
                listFinal.addAll(AssetLists.listAssets("Pro", RemoteConfigManager.proSize.toInt()))
                textColor = "colored"
            }
            "cars" -> {
                listFinal.addAll(AssetLists.listAssets("Car", RemoteConfigManager.carSize.toInt()))
            }
            "Valentine" -> {
                listFinal.addAll(AssetLists.listAssets("Valentine", RemoteConfigManager.valentineSize.toInt()))
                textColor = "white"
            }
            "Security" -> {
                listFinal.addAll(AssetLists.listAssets("Security", RemoteConfigManager.securitySize.toInt()))
                textColor = "white"
            }
            "DeliveryTransport" -> {
                listFinal.addAll(AssetLists.listAssets("DeliveryTransport", RemoteConfigManager.transportSize.toInt()))
                textColor = "white"
            }
            "Branding" -> {
                listFinal.addAll(AssetLists.listAssets("Branding", RemoteConfigManager.spareSizeC.toInt()))
                textColor = "white"
            }
            "Podcast" -> {
                listFinal.addAll(AssetLists.listAssets("Podcast", RemoteConfigManager.spareSizeA.toInt()))
                textColor = "white"
            }
            "Events" -> {
                // The folder argument includes a subpath, so AssetLists receives "Events/V2"
                // rather than a single folder name.
                listFinal.addAll(AssetLists.listAssets("Events/V2", RemoteConfigManager.eventsSize.toInt()))
                textColor = "colored"
            }
        }

        // The when has no else branch, so a key that matches no case returns an empty list and
        // leaves textColor unchanged.
        return listFinal
    }
    /**
     * Copies the result of loadCategoryAssets into a new list, so each Item gets its own list even
     * when two keys map to the same folder.
     */
    private fun loadCategory(cataName: String): ArrayList<String> {
        var listFinal = arrayListOf<String>()
        listFinal.clear()
        listFinal.addAll(loadCategoryAssets(cataName))
        return listFinal
    }
    /**
     * Runs on Dispatchers.Default from onCreate. It passes the hosting activity to
     * adManager.loadInterstitial, and the callback then sets adLoaded.
     */
    private fun preloadInterstitial() {
        try {
            val context = requireActivity() as AppCompatActivity
            val appContainer = (context.application as BaseApplication).appContainer
            // adLoaded is set in onLoaded whatever the success value is, including null, while
            // onResult is ignored. Any exception, such as requireActivity failing while the
            // fragment is detached, is printed and swallowed, and adLoaded stays false.
            appContainer?.adManager?.loadInterstitial(requireActivity(), object : fontFamily.AdCallback {
                override fun onResult(isSuccess: Boolean) {}

                override fun onLoaded(success: Boolean?) {
                    adLoaded = true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Decides what follows the card setup. Pro users stop here. When there is no first native ad,
     * the flow goes through showConsentPrompt on the main thread; when there is one,
     * loadCategoryItems runs directly. A null appContainer or prefsManager throws at the !!, and
     * the catch prints and swallows the exception.
     */
    private fun ConsentAdLoader(){
        try {
            // The WeakReference is dereferenced at once, so activity is simply the current hosting
            // activity; the null, isFinishing and isAdded checks guard against a detached or
            // closing host.
            val activity = WeakReference(requireActivity()).get()
            if (activity != null && !activity.isFinishing && isAdded) {
                val appContainer = (activity.application as BaseApplication).appContainer
                if (appContainer?.prefsManager!!.isProUser) { return }
                val nativeAdFirst = (activity.application as BaseApplication).appContainer?.adManager?.getNativeAdFirst()
                if(nativeAdFirst == null){
                    CoroutineScope(Dispatchers.Main).launch { showConsentPrompt(activity) }
                } else {
                    // Queries getNativeAdFirst a second time; loadCategoryItems runs only when
                    // this second call also returns non-null.
                    if ((activity.application as BaseApplication).appContainer?.adManager?.getNativeAdFirst() != null) { loadCategoryItems() }
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
    /**
     * Launched on Dispatchers.IO from onCreateView for non-pro users. It asks adManager to load
     * the "native_ad_list" unit into binding.listFrame, passing the pro flag and true as the
     * remaining arguments. Exceptions, including a detached fragment in requireActivity, are
     * printed and swallowed.
     */
    private fun loadNativeAdList(){
        try {
            val appContainer = (requireActivity().application as BaseApplication).appContainer
            if (!appContainer?.prefsManager!!.isProUser) {
                val adManager = (requireActivity().application as BaseApplication).appContainer?.adManager
                adManager?.loadNativeAd(requireActivity(), (requireActivity().application as BaseApplication).appContainer?.prefsManager!!.isProUser, "native_ad_list", binding.listFrame,true, object : fontFamily.AdCallback {
                    override fun onResult(isSuccess: Boolean) {}
                    override fun onLoaded(value: Boolean?) {
                        // The net effect of this chain is that nativeAdVisible is true only for a
                        // true value and false for false or null.
                        if (value == true) { nativeAdVisible = value } else if (value == true) { nativeAdVisible = value } else { nativeAdVisible = false }
                    }
                })
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
    /**
     * Called from a main-dispatcher coroutine in ConsentAdLoader and launches a further
     * main-dispatcher coroutine of its own.
     */
    private fun showConsentPrompt(activity: Activity) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // When the flag switch is off, items load at once. When it is on, they load only
                // if homeLogoImages is true; otherwise nothing loads.
                if (!RemoteConfigManager.homeLogoImages) { loadCategoryItems(); return@launch }
                if (RemoteConfigManager.homeLogoImages) { loadCategoryItems() }
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
    /**
     * Only builds the HUD: a spinning, non-cancellable indicator labelled "Loading" that dims the
     * background by half. showAdThen shows and dismisses it.
     */
    private fun initProgress(){
        progressDialog = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }
    /**
     * Forwards taps on the two footer views to the hosting MainActivity, which performs the actual
     * handling.
     */
    private fun setupClickListeners() {
        binding.footerContainer.setOnClickListener {
            val mainActivity = requireActivity() as MainActivity
            mainActivity.handleFooterContainerClick()
        }
        binding.footerPanel.setOnClickListener {
            val mainActivity = requireActivity() as MainActivity
            mainActivity.handleFooterPanelClick()
        }
    }
    /**
     * Launches on the main dispatcher and reads the pro flag and nativeAdVisible. A null
     * appContainer or prefsManager throws at the !! inside that coroutine.
     */
    private fun loadCategoryItems() {
        var cardViewList: ArrayList<Any> = ArrayList<Any>()
        CoroutineScope(Dispatchers.Main).launch {
            if ((requireActivity().application as BaseApplication).appContainer?.prefsManager!!.isProUser) { } else { if (!nativeAdVisible) { } else { } }
        }
    }
    /**
     * Adds two views per category to summaryRow: a card and then a LinearRoot view, in that order.
     * The local binding shadows the fragment's field, which is why the container is reached
     * through this.binding.
     */
    private fun addCategoryCard( cata: CategoryTitleAndLogo, cataName: String) {
        val binding = MaterialCardTextBinding.inflate(layoutInflater)
        val binding2 = LinearRootBinding.inflate(layoutInflater)
        binding.title.setText(cata.title)
        Glide.with(requireActivity()).load(cata.logo).into(binding.icon)
        // The tap passes the raw category key, not the folder name, as "cataName", along with the
        // localized title. For "Travel" the extra is "Travel" even though its assets come from
        // "Outdoor&Travel".
        binding.root.setOnClickListener {
            val intent = Intent(requireContext(), StickersListActivity::class.java)
            intent.putExtra("cataName", cataName)
            intent.putExtra("title", cata.title)
            startActivity(intent)
        }
        this.binding.summaryRow.addView(binding.root)
        this.binding.summaryRow.addView(binding2.root)
    }
    /**
     * Reports through shown whether the interstitial was displayed. If adLoaded is false, it
     * dismisses the HUD and calls shown(false) at once. Otherwise it shows the HUD, waits 700 ms
     * on the main looper, and then asks adManager to show the interstitial.
     */
    fun showAdThen(shown: (Boolean) -> Unit) {
        if (adLoaded) {
            progressDialog!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                // If the fragment was detached during the 700 ms delay, the HUD is dismissed and
                // shown is never called, so callers must not rely on always getting a result.
                if (!isAdded) { progressDialog?.dismiss(); return@postDelayed }
                (((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer?.adManager)?.showInterstitial(
                    requireActivity(),
                    {
                        // The first callback passed to showInterstitial refreshes mainAdapter if
                        // one has been set; with no adapter set it does nothing.
                        mainAdapter?.notifyDataSetChanged()
                    },
                    {
                        // The second callback reports success and only then dismisses the HUD.
                        shown(true)
                        progressDialog!!.dismiss()
                    })
            }, 700)
        } else {
            // Also dismisses on this path, which is harmless when the HUD was never shown.
            progressDialog!!.dismiss()
            shown(false)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts the interstitial preload as early as fragment creation, off the main thread.
        CoroutineScope(Dispatchers.Default).launch { preloadInterstitial() }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DetailScreenBinding.inflate(inflater, container, false)
        // Hides badgeCard and scrollContent and shows itemList, summaryCard and infoCard. The
        // category cards are later added into summaryRow.
        binding.badgeCard.visibility = View.GONE
        binding.itemList.visibility = View.VISIBLE
        binding.scrollContent.visibility = View.GONE
        binding.summaryCard.visibility = View.VISIBLE
        binding.infoCard.visibility = View.VISIBLE
        // Starts the native ad load as soon as the binding exists, because loadNativeAdList needs
        // binding.listFrame.
        CoroutineScope(Dispatchers.IO).launch { loadNativeAdList() }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the list whenever the fragment resumes, but only once an adapter has been
        // attached to itemList.
        if (binding.itemList?.adapter != null) { binding.itemList!!.adapter!!.notifyDataSetChanged() }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // The three lists are fragment fields that outlive the view, so they are cleared to avoid
        // duplicate cards when the view is created again.
        categoryNames.clear()
        categoryTitles.clear()
        items.clear()
        categoryNames.addAll(arrayListOf("Events","Valentine","Podcast","Branding","Travel","Gaming","MotorBike","Mountains","Ai","BarbarHairSaloon","Cartoon","christmas","DeliveryTransport","Health","Law","Design","Doodle","Education","Fashion","Fox","Nature","Photography","Security","Shopping","Spa","Sports","Squash","Sword","Technology","hallow","Aesthetic","heart","flower","tattoo","holi","festi","music","butter","animals","toys","star","squre","text","ngo","party","social","lef","cir","rest","vid","cam","corp","pro","sport","cars","shape"))
        // Titles and logos line up by index with categoryNames. For example, "Podcast" is at index
        // 2, so indexOf returns 2 and its card uses R.string.cat57 with slider_logo/56.webp. Both
        // lists hold 56 entries.
        categoryTitles.addAll(arrayOf(
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat55), "file:///android_asset/slider_logo/55.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat53), "file:///android_asset/slider_logo/52.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat57), "file:///android_asset/slider_logo/56.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat56), "file:///android_asset/slider_logo/55.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat58), "file:///android_asset/slider_logo/57.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat39), "file:///android_asset/slider_logo/38.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat42), "file:///android_asset/slider_logo/41.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat43), "file:///android_asset/slider_logo/42.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat27), "file:///android_asset/slider_logo/26.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat29), "file:///android_asset/slider_logo/28.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat30), "file:///android_asset/slider_logo/29.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat31), "file:///android_asset/slider_logo/30.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat33), "file:///android_asset/slider_logo/32.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat40), "file:///android_asset/slider_logo/39.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat41), "file:///android_asset/slider_logo/40.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat34), "file:///android_asset/slider_logo/33.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat35), "file:///android_asset/slider_logo/34.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat36), "file:///android_asset/slider_logo/35.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat37), "file:///android_asset/slider_logo/36.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat38), "file:///android_asset/slider_logo/37.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat44), "file:///android_asset/slider_logo/43.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat45), "file:///android_asset/slider_logo/3.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat46), "file:///android_asset/slider_logo/45.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat47), "file:///android_asset/slider_logo/46.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat48), "file:///android_asset/slider_logo/48.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat49), "file:///android_asset/slider_logo/49.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat50), "file:///android_asset/slider_logo/squash_.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat51), "file:///android_asset/slider_logo/50.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat52), "file:///android_asset/slider_logo/51.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat21), "file:///android_asset/slider_logo/22.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat54), "file:///android_asset/slider_logo/48.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat20), "file:///android_asset/slider_logo/20.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat18), "file:///android_asset/slider_logo/flower.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat17), "file:///android_asset/slider_logo/19.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat22), "file:///android_asset/slider_logo/23.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat16), "file:///android_asset/slider_logo/18.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat13), "file:///android_asset/slider_logo/17.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat11), "file:///android_asset/slider_logo/15.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat24), "file:///android_asset/slider_logo/24.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat23), "file:///android_asset/slider_logo/14.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat19), "file:///android_asset/slider_logo/star.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat10), "file:///android_asset/slider_logo/12.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat25), "file:///android_asset/slider_logo/9.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat15), "file:///android_asset/slider_logo/7.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat14), "file:///android_asset/slider_logo/10.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat3), "file:///android_asset/slider_logo/7.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat4), "file:///android_asset/slider_logo/6.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat9), "file:///android_asset/slider_logo/5.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat8), "file:///android_asset/slider_logo/2.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat2), "file:///android_asset/slider_logo/video.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat1), "file:///android_asset/slider_logo/camera.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat5), "file:///android_asset/slider_logo/business.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat6), "file:///android_asset/slider_logo/1.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat7), "file:///android_asset/slider_logo/49.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat12), "file:///android_asset/slider_logo/16.webp"),
            CategoryTitleAndLogo(requireContext().resources.getString(R.string.cat26), "file:///android_asset/slider_logo/25.webp")
        ))
        // Must run before any showAdThen call, because showAdThen force-unwraps progressDialog.
        initProgress()
        CoroutineScope(Dispatchers.Main).launch {
            // None of the listed keys contains "ad", so every key takes the Item branch. A key
            // that contains "ad" but is not exactly "ad", "ad1" or "ad2" would add nothing.
            for (cataName in categoryNames) {
                // names containing "ad" are ad placeholders, not asset folders
                if (cataName.contains("ad") || cataName.contains("ad")) {
                    when(cataName) {
                        "ad" -> {
                            items.add("ad")
                        }
                        "ad1" -> {
                            items.add("ad1")
                        }
                        "ad2" -> {
                            items.add("ad2")
                        }
                    }
                } else {
                    // indexOf returns the first match, so keys must stay unique for each key to
                    // get its own title. Loading happens here on the main thread, once per key.
                    items.add(Item(cata = categoryTitles[categoryNames.indexOf(cataName)], request = cataName, chunks = loadCategory(cataName)))
                }
            }
            for (item in items){
                // Each card is added in its own main-dispatcher coroutine. These are queued in
                // list order and run after this outer coroutine has reached ConsentAdLoader.
                CoroutineScope(Dispatchers.Main).launch {
                    when(item) {
                        is Item -> {
                            addCategoryCard(item.cata, item.request)
                        }
                    }
                }
            }
            CoroutineScope(Dispatchers.Main).launch {
                // A span count of 1 makes itemList a single-column grid.
                val layoutManager = GridLayoutManager(requireContext(), 1)
                binding.itemList?.layoutManager = layoutManager
            }
            // Called inside the outer coroutine after the card and layout work has been queued, so
            // it runs before those queued coroutines add the cards.
            ConsentAdLoader()
        }
    }
}
