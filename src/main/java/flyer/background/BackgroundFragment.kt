/*
 * Shows a two-column grid of flyer background images under a horizontal row of category chips, and
 * opens the flyer editor with the tapped background. onViewCreated fills the category list; each
 * category gets a chip, and the first category's grid is shown. Tapping a chip swaps the grid and
 * moves the selected colours, with prevChipBtn tracking the highlighted chip. A locked image goes
 * through an unlock dialog, and an unlocked one through runWithAd, which shows an interstitial
 * only when adLoaded was set by the load started in onCreateView, where binding and progressHud
 * must be created before anything else uses them.
 */
package flyer.background

import android.content.Context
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
import app.adapters.ImageAdapter
import app.binding.ImageCardBinding
import app.binding.LinearRootBinding
import app.binding.ListHeaderBinding
import app.create.AssetLists
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyersParentActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.bumptech.glide.Glide
import com.kaopiz.kprogresshud.KProgressHUD
import fontFamily.AdCallback
import fontFamily.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.IdResources
import resources.StringIds
import textureName.FlyerCategory
import unlockdialog.UnlockDialog

class BackgroundFragment : Fragment() {
    lateinit var binding: ListHeaderBinding
    /**
     * Created empty in onViewCreated and filled once by loadCategories; each element yields one
     * chip.
     */
    lateinit var categoryTitles: ArrayList<FlyerCategory>
    /**
     * The chip currently tracked as selected. It stays uninitialized until the first chip is
     * added, which addCategoryButton checks with isInitialized.
     */
    lateinit var prevChipBtn: ImageCardBinding
    /**
     * Written by the ad callbacks and read by runWithAd to decide between showing an ad and
     * proceeding at once.
     */
    var adLoaded: Boolean = false
    /**
     * Null until setupProgressHud runs in onCreateView; runWithAd and the ad result callbacks use
     * it with !!, so they rely on that order.
     */
    var progressHud: KProgressHUD? = null
    /**
     * Builds a new adapter on every call and replaces the grid's adapter, so each category switch
     * discards the previous list.
     */
    private fun showBackgrounds(category: String) {
        val context: Context = requireContext()
        val images = listBackgrounds(category)
        // The click lambda receives the background name, an ignored second value and a lock flag;
        // the name is passed on as the "backgroundName" extra.
        val adapter =
                ImageAdapter(context, images) { btmp, _, isLocked ->
                    if (isLocked) {
                        UnlockDialog.show2(
                                requireContext(),
                                btmp,
                                "Unlock Background",
                                "Watch an Ad to unlock this item.",
                                object : ResultCallback {
                                    override fun onResult(unlocked: Boolean?) {
                                        // Only true opens the editor; false or null leaves the
                                        // dialog's outcome with no action.
                                        if (unlocked == true) {
                                            // Logging runs in a fresh main-dispatcher coroutine
                                            // that is not tied to the fragment's lifecycle.
                                            CoroutineScope(Dispatchers.Main).launch {
                                                RemoteConfigManager.logEvent(
                                                        requireActivity(),
                                                        "LMF_BGs_Unlock"
                                                )
                                            }
                                            // Both branches send the same four extras: a fixed
                                            // "1:1" ratio, the "Background" profile, and the
                                            // chosen asset name.
                                            val intent =
                                                    Intent(
                                                            requireActivity(),
                                                            FlyerMakerActivity::class.java
                                                    )
                                            intent.putExtra("loadUserFrame", true)
                                            intent.putExtra("ratio", "1:1")
                                            intent.putExtra("profile", "Background")
                                            intent.putExtra("backgroundName", btmp)
                                            startActivity(intent)
                                            CoroutineScope(Dispatchers.Main).launch {
                                                RemoteConfigManager.logEvent(
                                                        requireActivity(),
                                                        "LMF_BGs_Edit"
                                                )
                                            }
                                        }
                                    }
                                }
                        )
                    } else {
                        // The success flag is ignored, so the editor opens whether the ad was
                        // shown, failed, or no ad was loaded.
                        runWithAd(false) { success ->
                            val intent = Intent(requireActivity(), FlyerMakerActivity::class.java)
                            intent.putExtra("loadUserFrame", true)
                            intent.putExtra("ratio", "1:1")
                            intent.putExtra("profile", "Background")
                            intent.putExtra("backgroundName", btmp)
                            startActivity(intent)
                            CoroutineScope(Dispatchers.Main).launch {
                                RemoteConfigManager.logEvent(requireActivity(), "LMF_BGs_Edit")
                            }
                        }
                    }
                }
        val recyclerView = binding.itemList
        // Two columns per row.
        val gridLayoutManager =
                GridLayoutManager(
                        requireActivity(),
                        2
                )
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
    }

    /**
     * Runs in a Dispatchers.Main coroutine, so the chips and the first grid are built after
     * onViewCreated returns rather than during it.
     */
    private fun loadCategories() {
        CoroutineScope(Dispatchers.Main).launch {
            categoryTitles.addAll(
                    arrayOf(
                            FlyerCategory(
                                    getString(StringIds.cat61),
                                    "file:///android_asset/slider_logo/60.webp"
                            ),
                            FlyerCategory(
                                    getString(StringIds.cat62),
                                    "file:///android_asset/slider_logo/61.webp"
                            ),
                            FlyerCategory(
                                    getString(StringIds.cat63),
                                    "file:///android_asset/slider_logo/62.webp"
                            ),
                            FlyerCategory(
                                    getString(StringIds.cat14),
                                    "file:///android_asset/slider_logo/10.webp"
                            ),
                            FlyerCategory(
                                    getString(StringIds.cat64),
                                    "file:///android_asset/slider_logo/63.webp"
                            )
                    )
            )
            // Chips are added in array order, so the first category's chip becomes prevChipBtn.
            for (item in categoryTitles) {
                addCategoryButton(item)
            }
            // The initial grid uses the cat61 title, which listBackgrounds matches against its
            // fixed names; a title matching none of them gets the Eid fallback.
            showBackgrounds(getString(StringIds.cat61))
        }
    }

    /**
     * Each chip is followed in scrollLayout by a LinearRootBinding view, which is inflated without
     * a parent and given no content here.
     */
    private fun addCategoryButton(categoryItem: FlyerCategory) {
        val categoryButton =
                ImageCardBinding.inflate(
                        layoutInflater
                )
        val rowBinding =
                LinearRootBinding.inflate(
                        layoutInflater
                )
        categoryButton.textView.text = categoryItem.title
        // Glide is bound to this fragment, so the chip thumbnail loads from the asset URL on the
        // fragment's lifecycle.
        Glide.with(
                this
        )
                .load(
                        categoryItem.imageUrl
                )
                .into(
                        categoryButton.imageView
                )
        categoryButton.root.setOnClickListener { view: View ->
            onCategoryClick(categoryButton, categoryItem, view)
        }
        binding.scrollLayout.addView(categoryButton.root)
        binding.scrollLayout.addView(rowBinding.root)
        // Only the first chip added claims prevChipBtn. The selected colours are painted on it
        // only when its title is exactly "Eid"; otherwise it keeps its default look while still
        // being tracked as selected.
        if (!::prevChipBtn.isInitialized) {
            prevChipBtn = categoryButton
            if (categoryItem.title == "Eid") {
                categoryButton.contentLayout.setBackgroundColor(
                        requireActivity().getColor(IdResources.selectedChip)
                )
                categoryButton.textView.setTextColor(
                        requireActivity().getColor(IdResources.unselectedChip)
                )
            }
        }
    }

    private fun onCategoryClick(
            categoryButton: ImageCardBinding,
            categoryItem: FlyerCategory,
            view: View
    ) {
        // Tapping the tracked chip does nothing. Otherwise the new chip gets a selectedChip
        // background with unselectedChip text and the old chip the reverse; the grid reload is
        // launched as a coroutine, so it runs after this colour swap.
        if (prevChipBtn != categoryButton) {
            CoroutineScope(Dispatchers.Main).launch {
                showBackgrounds(categoryItem.title)
            }
            categoryButton.contentLayout.setBackgroundColor(
                    requireActivity().getColor(IdResources.selectedChip)
            )
            categoryButton.textView.setTextColor(
                    requireActivity().getColor(IdResources.unselectedChip)
            )
            prevChipBtn.contentLayout.setBackgroundColor(
                    requireActivity().getColor(IdResources.unselectedChip)
            )
            prevChipBtn.textView.setTextColor(
                    requireActivity().getColor(IdResources.selectedChip)
            )
            prevChipBtn = categoryButton
        }
    }

    /**
     * Matches the category string exactly and case-sensitively. Each known name lists one asset
     * folder with a fixed count, e.g. "Party" passes 9 while the others pass 10.
     */
    private fun listBackgrounds(category: String): ArrayList<String> {
        val fgs: ArrayList<String> = ArrayList()
        fgs.clear()

        when (category) {
            "Hiring" -> {
                fgs.addAll(AssetLists.listAssets("FlyersBackgrounds/Hiring", 10))
                return fgs
            }
            "Ramadan" -> {
                fgs.addAll(AssetLists.listAssets("FlyersBackgrounds/Ramadan", 10))
                return fgs
            }
            "Eid" -> {
                fgs.addAll(AssetLists.listAssets("FlyersBackgrounds/Eid", 10))
                return fgs
            }
            "Party" -> {
                fgs.addAll(AssetLists.listAssets("FlyersBackgrounds/Party", 9))
                return fgs
            }
            "Sales" -> {
                fgs.addAll(AssetLists.listAssets("FlyersBackgrounds/Sales", 10))
                return fgs
            }
        }
        // Unknown categories fall back to the Eid backgrounds
        fgs.addAll(AssetLists.listAssets("FlyersBackgrounds/Eid", 10))
        return fgs
    }

    private fun loadInterstitialAd() {
        try {
            // If the host is not an AppCompatActivity or the application is not a BaseApplication,
            // the cast throws, the catch only prints the stack trace, and adLoaded stays false, so
            // runWithAd skips ads.
            val baseApplication: BaseApplication =
                    (requireActivity() as AppCompatActivity).application as BaseApplication
            // A null appContainer or adManager makes this call a no-op, which also leaves adLoaded
            // false.
            baseApplication.appContainer?.adManager?.loadInterstitial(
                    requireActivity(),
                    object : AdCallback {
                        override fun onLoaded(success: Boolean?) {
                            // The ad counts as available only when `success` is true.
                            adLoaded = success == true
                        }
                        override fun onResult(success: Boolean) = Unit
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The host must be FlyersParentActivity, or this cast throws. The tap goes to that activity's
     * back handling (the hub's screen has no action button of its own), as the Templates tab's
     * back button does.
     */
    private fun onEditClick(view: View) {
        (requireActivity() as FlyersParentActivity).backPressCallback.handleOnBackPressed()
    }

    /**
     * Loading the ad and creating the HUD here makes both ready before onViewCreated builds the
     * chips and the grid.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated with the fragment's own layoutInflater and not attached to container; the
        // returned root becomes the fragment's view.
        binding = ListHeaderBinding.inflate(layoutInflater)
        loadInterstitialAd()
        setupProgressHud()
        return binding.root
    }
    private fun setupProgressHud() {
        // A non-cancellable spinner over a half-dimmed screen, shown by runWithAd while the ad is
        // about to appear.
        progressHud = KProgressHUD.create(requireContext())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }
    /**
     * onLoaded here sets adLoaded to true whatever its argument is. The ResultCallback dismisses
     * the HUD and forwards the result; a null result makes success!! throw.
     */
    private fun showInterstitialAd(result: (Boolean) -> Unit) {
        val baseApplication: BaseApplication =
                (requireActivity() as AppCompatActivity).application as BaseApplication
        baseApplication.appContainer?.adManager?.showInterstitial(
                requireActivity(),
                object : AdCallback {
                    override fun onLoaded(success: Boolean?) {
                        adLoaded = true
                    }

                    override fun onResult(success: Boolean) = Unit
                },
                object : ResultCallback {
                    override fun onResult(success: Boolean?) {
                        progressHud!!.dismiss()
                        result.invoke(success!!)
                    }
                }
        )
    }

    /**
     * Issues the same showInterstitial call with the same callbacks as showInterstitialAd.
     */
    private fun showRewardedAd(result: (Boolean) -> Unit) {
        val baseApplication: BaseApplication =
                (requireActivity() as AppCompatActivity).application as BaseApplication
        baseApplication.appContainer?.adManager?.showInterstitial(
                requireActivity(),
                object : AdCallback {
                    override fun onLoaded(success: Boolean?) {
                        adLoaded = true
                    }

                    override fun onResult(success: Boolean) = Unit
                },
                object : ResultCallback {
                    override fun onResult(success: Boolean?) {
                        progressHud!!.dismiss()
                        result.invoke(success!!)
                    }
                }
        )
    }
    /**
     * Example: adLoaded true and isRewarded false shows the HUD, then showInterstitialAd runs 700
     * ms later on the main looper. adLoaded false dismisses the HUD and calls shown(false)
     * synchronously, with no delay.
     */
    fun runWithAd(isRewarded: Boolean = false, shown: (Boolean) -> Unit) {
        // The progress HUD stays up briefly before the ad is shown
        if (adLoaded && !isRewarded) {
            progressHud!!.show()
            Handler(Looper.getMainLooper()).postDelayed({ showInterstitialAd(shown) }, 700)
        } else if (adLoaded && isRewarded) {
            progressHud!!.show()
            Handler(Looper.getMainLooper()).postDelayed({ showRewardedAd(shown) }, 700)
        } else {
            progressHud!!.dismiss()
            shown(false)
        }
    }

    /**
     * categoryTitles is recreated here before loadCategories, so a rebuilt view does not append
     * its categories to an earlier list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryTitles =
                ArrayList()
        loadCategories()
        CoroutineScope(Dispatchers.Main).launch {
            RemoteConfigManager.logEvent(requireActivity(), "LMF_BGs_Open")
        }
        // The header's action button is routed to onEditClick, which hands the tap to the parent
        // activity's back callback.
        binding.actionButton.setOnClickListener { view: View -> onEditClick(view) }

    }
}
