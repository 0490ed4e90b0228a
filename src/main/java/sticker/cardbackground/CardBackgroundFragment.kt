/*
 * Shows a grid of stamp background assets and opens StampMakerActivity for the tapped item, with
 * rules on when an interstitial ad or an unlock dialog comes first. When the view is created, the
 * fragment builds the progress HUD, starts loading an interstitial whose onLoaded result sets
 * adEnabled, then fills stkrName from AssetLists and binds StickerAdapter to the grid. Each tap
 * goes to the companion's getSelectedPosition, which picks a route from the position, pro status
 * and the ImageRegistry sets. Ad-gated routes go through maybeShowAd, which dereferences
 * progressHud, so initProgressHud must run before any tap can reach it.
 */
package sticker.cardbackground

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.binding.GridBinding
import app.create.AssetLists
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.stickerFragment.StickerAdapter
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.ImageRegistry
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.urlFileName
import com.kaopiz.kprogresshud.KProgressHUD
import fontFamily.AdCallback
import fontFamily.ResultCallback
import unlockdialog.UnlockDialog

class CardBackgroundFragment : Fragment() {
    /**
     * Assigned in onCreateView, and the grid cells that taps report come from this binding.
     */
    lateinit var binding: GridBinding
    lateinit var adapter: StickerAdapter
    /**
     * Set on every tap before any editor launch; openStickerEditor reads it and throws if no tap
     * has happened yet.
     */
    lateinit var cur_stkrName: String
    /**
     * Set to "colored" in loadStickers and passed as the colorType extra on every editor launch.
     */
    lateinit var colorType: String
    /**
     * Stays null until onViewCreated; the setter is private so only initProgressHud assigns it.
     */
    var progressHud: KProgressHUD? = null
        private set
    private var stkrName = ArrayList<String>()
    /**
     * Stays false until an interstitial reports loaded, and while it is false maybeShowAd skips
     * the ad.
     */
    private var adEnabled = false
    private var selectedPosition = 0
    /**
     * Passed as the last argument of every logEvent call from this screen.
     */
    private val screenKey = "CardBackgrounds"
    private val screenTitle = "Cards Backgrounds"

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            maybeShowAd(RemoteConfigManager.backInterLogoListOn.toInt() == 1) { b ->
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GridBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // AssetLists is shared state, so it is cleared when the fragment goes away; loadStickers
        // fills stkrName again when a new view is created.
        AssetLists.clear()
    }

    /**
     * The HUD is built first because ad paths call progressHud!!.show(). The ad load is
     * asynchronous, so the grid can take taps before adEnabled turns true.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initProgressHud()
        initAds()
        loadStickers()
    }

    private fun initProgressHud() {
        progressHud = KProgressHUD.create(requireActivity())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun setupGrid() {
        // The adapter shares the same stkrName list, so a grid position is a valid index into
        // stkrName in getSelectedPosition.
        adapter = StickerAdapter(requireActivity(), stkrName, screenTitle)
        binding.gridView.adapter = adapter
        binding.gridView.setOnItemClickListener { parent, view, position, id ->
            getSelectedPosition(this, parent, view, position, id)
        }
    }

    /**
     * Calls shown synchronously with true when either flag is false. Otherwise it shows the HUD
     * and waits 1700 ms. If the fragment is no longer added by then, it only dismisses the HUD and
     * shown is never called.
     */
    fun maybeShowAd(whenAdEnabled: Boolean, shown: ResultCallback) {
        if (adEnabled && whenAdEnabled) {
            progressHud!!.show()
            Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) showAdThenCallback(shown) else progressHud?.dismiss() }, 1700)
        } else {
            shown.onResult(true)
        }
    }

    /**
     * After the interstitial closes, the second callback dismisses the HUD and passes the result
     * on unchanged, which can be null. onLoaded sets adEnabled back to true for later taps.
     */
    private fun showAdThenCallback(shown: ResultCallback) {
        val app = requireActivity().application as BaseApplication
        app.appContainer!!.adManager.showInterstitial(requireActivity(), object : AdCallback {
            override fun onResult(state: Boolean) {

            }
            override fun onLoaded(loaded: Boolean?) {
                setAdEnabled(true)
            }
        }, object : ResultCallback {
            override fun onResult(result: Boolean?) {
                // The dismiss sits in a try so that a failure there cannot stop shown from
                // running.
                try {
                    progressHud!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                shown.onResult(result)
            }
        })
    }

    private fun initAds() {
        try {
            val app = requireActivity().application as BaseApplication
            app.appContainer!!.adManager.loadInterstitial(requireActivity(), object : AdCallback {
                override fun onResult(state: Boolean) {

                }
                override fun onLoaded(loaded: Boolean?) {
                    // A null or false load result disables ads, so maybeShowAd then opens the
                    // editor without a delay.
                    setAdEnabled(loaded == true)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadStickers() {
        // The list is cleared first so that a recreated view does not append duplicate entries.
        stkrName.clear()
        // The remote config value sets how many "Stamps" assets are listed.
        var count = RemoteConfigManager.spareSizeD.toInt()
        stkrName.addAll(AssetLists.listAssets("Stamps",count))
        colorType = "colored"
        setupGrid()
    }

    companion object {
        /**
         * These live in the companion, so their values outlive any one fragment instance. The
         * shown code writes them only on the path for positions above 11 and through the setters.
         */
        private var savedPosition = 0
        private var savedColorType: String? = null

        /**
         * For positions 0 to 11, a pro user goes straight to the editor. For a non-pro user, a
         * name absent from pngFiles goes through maybeShowAd, a name in both pngFiles and
         * thumbnails opens directly, and a name in pngFiles only gets the unlock dialog. Example:
         * at position 5, a non-pro user whose file name is in pngFiles but not in thumbnails sees
         * the dialog.
         */
        private fun getSelectedPosition(
            fragment: CardBackgroundFragment,
            parent: AdapterView<*>,
            view: View,
            position: Int,
            id: Long
        ) {
            fragment.selectedPosition = position
            fragment.cur_stkrName = fragment.stkrName[position]

            // Items past index 11 always go through the interstitial
            if (position <= 11) {
                // Disabling the cell for 700 ms keeps a quick double tap from starting the editor
                // twice.
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                val app = (fragment.requireActivity() as AppCompatActivity).application as BaseApplication
                val prefsAppContainer = app.appContainer!!
                if (!prefsAppContainer.prefsManager.isProUser) {
                    if (fragment.cur_stkrName == null) return
                    val reg = ImageRegistry
                    // Both set checks use urlFileName() of the stored name, not the full string.
                    if (reg.pngFiles.contains(fragment.cur_stkrName.urlFileName())) {
                        if (reg.thumbnails.contains(fragment.cur_stkrName.urlFileName())) {
                            view.isEnabled = false
                            Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                            val i = Intent(fragment.requireContext(), StampMakerActivity::class.java)
                            i.putExtra("loadUserFrame", false)
                            i.putExtra("Sticker_Type", fragment.cur_stkrName)
                            i.putExtra("colorType", fragment.colorType)
                            fragment.startActivity(i)
                            RemoteConfigManager.logEvent(
                                fragment.requireContext(),
                                "LMS_StampBG_Edit",
                                getFileName(fragment.cur_stkrName!!)!!,
                                fragment.screenKey
                            )
                        } else {
                            // Nothing happens unless the user confirms. A cancel leaves the item
                            // locked and the editor closed.
                            UnlockDialog.show2(
                                fragment.requireContext(),
                                fragment.cur_stkrName,
                                "Unlock Item",
                                "Watch an Ad to unlock this item.",
                                object : ResultCallback {
                                    override fun onResult(confirmed: Boolean?) {
                                        if (confirmed == true) {
                                            RemoteConfigManager.logEvent(
                                                fragment.requireActivity(),
                                                "LMS_StampBG_Unlock",
                                                getFileName(fragment.cur_stkrName!!)!!,
                                                fragment.screenKey
                                            )
                                            // This relies on StickerAdapter storing its ViewHolder
                                            // as the cell's tag. A different tag type throws
                                            // ClassCastException here.
                                            val holder = view.tag as StickerAdapter.ViewHolder
                                            // Adding the file name to thumbnails means the next
                                            // tap on this item takes the direct branch and skips
                                            // the dialog.
                                            reg.thumbnails.add(fragment.cur_stkrName.urlFileName()!!)

                                            // Hides the holder's container on the tapped cell at
                                            // once, without rebinding the adapter.
                                            holder.container.visibility = View.INVISIBLE
                                            Toast.makeText(fragment.requireActivity(), "Item Unlocked!", Toast.LENGTH_SHORT).show()

                                            val i = Intent(fragment.requireContext(), StampMakerActivity::class.java)
                                            i.putExtra("loadUserFrame", false)
                                            i.putExtra("Sticker_Type", fragment.cur_stkrName)
                                            i.putExtra("colorType", fragment.colorType)
                                            fragment.startActivity(i)

                                            RemoteConfigManager.logEvent(
                                                fragment.requireActivity(),
                                                 "LMS_CardB_GEdit",
                                                getFileName(fragment.cur_stkrName!!)!!,
                                                fragment.screenKey
                                            )
                                        }
                                    }
                                }
                            )
                        }
                    } else {
                        view.isEnabled = false
                        Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                        // The callback ignores the result value, so the editor opens whether or
                        // not an ad was shown.
                        fragment.maybeShowAd(true, object : ResultCallback {
                            override fun onResult(result: Boolean?) {
                                val i = Intent(fragment.requireContext(), StampMakerActivity::class.java)
                                i.putExtra("loadUserFrame", false)
                                i.putExtra("Sticker_Type", fragment.cur_stkrName)
                                i.putExtra("colorType", fragment.colorType)
                                fragment.startActivity(i)
                                RemoteConfigManager.logEvent(
                                    fragment.requireContext(),
                                    "LMS_StampBG_Edit",
                                    getFileName(fragment.cur_stkrName!!)!!,
                                    fragment.screenKey
                                )
                            }
                        })
                    }
                } else {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({ view.isEnabled = true }, 700)

                    val i = Intent(fragment.requireContext(), StampMakerActivity::class.java)
                    i.putExtra("loadUserFrame", false)
                    i.putExtra("Sticker_Type", fragment.cur_stkrName)
                    i.putExtra("colorType", fragment.colorType)
                    fragment.startActivity(i)
                    RemoteConfigManager.logEvent(
                        fragment.requireContext(),
                        "LMS_StampBG_Edit",
                        getFileName(fragment.cur_stkrName!!)!!,
                        fragment.screenKey
                    )
                }
            } else {
                // Here the chosen position and color type are saved to the companion before the
                // editor opens.
                fragment.maybeShowAd(true, object : ResultCallback {
                    override fun onResult(result: Boolean?) {
                        savedPosition = position
                        savedColorType = fragment.colorType
                        fragment.openStickerEditor()
                    }
                })
            }
        }

        /**
         * Returns the text after the last '/'. Example: "a/b/c.png" gives "c.png", while "c.png"
         * (no slash) and "a/b/" (slash at the end) both give null.
         */
        fun getFileName(url: String?): String? {
            if (url.isNullOrEmpty()) return null

            val lastIndex = url.lastIndexOf('/')
            if (lastIndex == -1 || lastIndex >= url.length - 1) return null

            return url.substring(lastIndex + 1)
        }
        /**
         * Writes the companion value shared by all instances of this fragment.
         */
        fun setSavedPosition(position: Int) {
            savedPosition = position
        }

        fun setSavedColorType(n: String?) {
            savedColorType = n
        }


    }

    /**
     * Called from both ad callbacks, so load results on either path decide whether later taps wait
     * for an ad.
     */
    fun setAdEnabled(b: Boolean) {
        adEnabled = b
    }

    /**
     * Sends the same three extras as the tap routes: loadUserFrame false, the tapped name as
     * Sticker_Type, and the current colorType.
     */
    fun openStickerEditor() {
        val i = Intent(requireContext(), StampMakerActivity::class.java)
        i.putExtra("loadUserFrame", false)
        i.putExtra("Sticker_Type", cur_stkrName)
        i.putExtra("colorType", colorType)
        startActivity(i)

        RemoteConfigManager.logEvent(
            requireActivity(),
            "LMS_StampBG_Edit",
            getFileName(cur_stkrName!!)!!,
            screenKey
        )
    }
}
