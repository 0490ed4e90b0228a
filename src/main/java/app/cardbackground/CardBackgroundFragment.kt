/*
 * Shows a grid of card background images listed from app assets, and opens the card editor for the
 * tapped one, putting some items behind an interstitial ad or an unlock dialog. onViewCreated
 * builds the progress overlay, starts an interstitial load that sets adReady, and fills the grid.
 * The click listener then branches on position, pro status and the ImageRegistry sets. showAdThen
 * is the shared gate: it runs its callback at once when no ad is ready, or after the interstitial
 * closes. Every editor launch passes the same four extras and logs an edit event keyed by
 * getFileName of the chosen name.
 */
package app.cardbackground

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
import app.binding.GridBinding2
import app.create.AssetLists
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity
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
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: GridBinding2
    lateinit var adapter: StickerAdapter

    /**
     * The adapter receives this same list, so a position from the click listener indexes exactly
     * what the grid shows.
     */
    private var stickerNames: ArrayList<String> = ArrayList()
    /**
     * Always "colored" once loadStickers has run; its only use is being passed to
     * setBackgroundName.
     */
    lateinit var colorType: String

    /**
     * Null until initProgressHud runs; showAdThen and showInterS dereference it with !!, so they
     * must run only after onViewCreated.
     */
    private var progressHud: KProgressHUD? = null

    /**
     * Written on every tap before any branch, and read again when a deferred ad or dialog callback
     * fires, so a later tap changes which background that pending callback opens.
     */
    lateinit var currentStickerName: String
    private var selectedIndex = 0

    private val title = "Cards Backgrounds"
    /**
     * Enabled from construction; when invoked, it only passes through the ad gate with an empty
     * callback, so it performs no back navigation itself.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showAdThen(true) {
            }
        }
    }

    /**
     * False until loadAd's onLoaded reports true; showInterS's onLoaded also sets it true.
     */
    private var adReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GridBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The HUD is built first because the ad gate reached from grid clicks dereferences it.
        initProgressHud()
        loadAd()
        loadStickers()
    }

    private fun initProgressHud() {
        progressHud = KProgressHUD.create(requireActivity())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun loadAd() {
        try {
            // If appContainer is null, the !! throws into the catch below, so adReady simply stays
            // false and every gate passes straight through.
            val appComponent = (requireActivity().application as BaseApplication).appContainer!!
            appComponent.adManager.loadInterstitial(requireActivity(), object : AdCallback {
                override fun onResult(z: Boolean) {
                }

                override fun onLoaded(z: Boolean?) {
                    // adReady is set only by a successful load, never reset after an ad is shown.
                    adReady = z == true
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadStickers() {
        stickerNames.clear()
        // Lists asset paths under the card backgrounds folder, passing remote config's cameraSize
        // as an int for the second argument.
        stickerNames.addAll(AssetLists.listAssets("visitingcards/CardBackgrounds", RemoteConfigManager.instance.cameraSize.toInt()))
        colorType = "colored"
        setupGrid()
    }

    private fun setupGrid() {
        adapter = StickerAdapter(requireActivity(), stickerNames, title)
        binding.gridView.adapter = adapter
        binding.gridView.setOnItemClickListener { parent: AdapterView<*>, view: View, position: Int, id: Long ->

            // Handle the item click logic here
            selectedIndex = position
            currentStickerName = stickerNames[position]

            // Positions 12 and up skip the pro check and the lock sets entirely: tapping position
            // 12 goes ad gate then openEditor, while position 11 takes the branch below.
            if (position > 11) {

                showAdThen(true) {
                    setPosition(position)
                    // Stores colorType ("colored") in the companion, not the sticker name;
                    // setPosition stores the tapped index.
                    setBackgroundName(colorType)
                    openEditor()
                }

            } else {
                // Disables the tapped cell and re-enables it on the main thread 700 ms later.
                view.isEnabled = false
                Handler(Looper.getMainLooper()).postDelayed({
                    view.isEnabled = true
                }, 700)
                val appComponent =
                    ((requireActivity() as AppCompatActivity).application as BaseApplication).appContainer!!

                // Pro users skip both the lock and the ad and open the editor directly in the else
                // branch.
                if (!appComponent.prefsManager.isProUser) {

                    currentStickerName?.let {

                        // A name whose urlFileName is in pngFiles is lockable; it opens directly
                        // only if the same key is also in thumbnails, otherwise the unlock dialog
                        // is shown.
                        if (ImageRegistry.pngFiles.contains(currentStickerName.urlFileName())) {
                            if (ImageRegistry.thumbnails.contains(
                                    currentStickerName.urlFileName()
                                )
                            ) {
                                view.isEnabled = false
                                Handler(Looper.getMainLooper()).postDelayed({
                                    view.isEnabled = true
                                }, 700)

                                val intent =
                                    Intent(requireContext(), CardMakerActivity::class.java)
                                intent.putExtra("loadUserFrame", true)
                                intent.putExtra("ratio", "1:1")
                                intent.putExtra("profile", "Background")
                                intent.putExtra("backgroundName", currentStickerName)
                                startActivity(intent)
                                // The !! requires currentStickerName to contain a slash followed
                                // by at least one character, otherwise getFileName returns null
                                // and this throws.
                                RemoteConfigManager.instance.logEvent(
                                    requireContext(),
                                    "LMC_CardBG_Edit",
                                    getFileName(currentStickerName)!!,
                                    analyticsName
                                )

                            } else {
                                // Only a confirm result equal to true unlocks and opens the item;
                                // any other result leaves it locked and opens nothing.
                                UnlockDialog.show2(
                                    requireContext(),
                                    currentStickerName,
                                    "Unlock Item",
                                    "Watch an Ad to unlock this item."
                                ) { confirm ->
                                    if (confirm == true) {

                                        RemoteConfigManager.instance.logEvent(
                                            requireActivity(),
                                            "LMC_CardBG_Unlock",
                                            getFileName(currentStickerName)!!,
                                            analyticsName
                                        )

                                        // This relies on the adapter storing a
                                        // StickerAdapter.ViewHolder as the cell's tag, or the
                                        // cast throws.
                                        val viewHolder =
                                            view.tag as StickerAdapter.ViewHolder
                                        val thumbs =
                                            ImageRegistry.thumbnails
                                        // This adds urlFileName of the name, matching the lookup
                                        // above.
                                        thumbs.add(currentStickerName.urlFileName()!!)
                                        viewHolder.container.visibility =
                                            View.INVISIBLE
                                        Toast.makeText(
                                            requireActivity(),
                                            "Item Unlocked!",
                                            Toast.LENGTH_SHORT
                                        ).show()

                                        val intent = Intent(
                                            requireContext(),
                                            CardMakerActivity::class.java
                                        )
                                        intent.putExtra("loadUserFrame", true)
                                        intent.putExtra("ratio", "1:1")
                                        intent.putExtra("profile", "Background")
                                        intent.putExtra("backgroundName", currentStickerName)
                                        startActivity(intent)
                                        RemoteConfigManager.instance.logEvent(
                                            requireActivity(),
                                            "LMC_CardBG_Edit",
                                            getFileName(currentStickerName)!!,
                                            analyticsName
                                        )

                                    }
                                }
                            }
                        } else {
                            // Names not in pngFiles are never locked, but they still pass through
                            // the ad gate before the editor opens.
                            view.isEnabled = false
                            Handler(Looper.getMainLooper()).postDelayed({
                                view.isEnabled = true
                            }, 700)
                            showAdThen(true) {
                                val intent =
                                    Intent(requireContext(), CardMakerActivity::class.java)
                                intent.putExtra("loadUserFrame", true)
                                intent.putExtra("ratio", "1:1")
                                intent.putExtra("profile", "Background")
                                intent.putExtra("backgroundName", currentStickerName)
                                startActivity(intent)
                                RemoteConfigManager.instance.logEvent(
                                    requireContext(),
                                    "LMC_CardBG_Edit",
                                    getFileName(currentStickerName)!!,
                                    analyticsName
                                )
                            }
                        }
                    }

                } else {
                    view.isEnabled = false
                    Handler(Looper.getMainLooper()).postDelayed({
                        view.isEnabled = true
                    }, 700)
                    val intent =
                        Intent(requireContext(), CardMakerActivity::class.java)
                    intent.putExtra("loadUserFrame", true)
                    intent.putExtra("ratio", "1:1")
                    intent.putExtra("profile", "Background")
                    intent.putExtra("backgroundName", currentStickerName)
                    startActivity(intent)
                    RemoteConfigManager.instance.logEvent(
                        requireContext(),
                        "LMC_CardBG_Edit",
                        getFileName(currentStickerName)!!,
                        analyticsName
                    )
                }
            }
        }
    }

    /**
     * Launches the editor for currentStickerName; it is called from the ad-gate callback for
     * positions above 11.
     */
    fun openEditor() {

        val intent = Intent(requireContext(), CardMakerActivity::class.java)
        intent.putExtra("loadUserFrame", true)
        intent.putExtra("ratio", "1:1")
        intent.putExtra("profile", "Background")
        intent.putExtra("backgroundName", currentStickerName)
        startActivity(intent)
        RemoteConfigManager.instance.logEvent(
            requireActivity(),
            "LMC_CardBG_Edit",
            getFileName(currentStickerName)!!,
            analyticsName
        )
    }

    private val analyticsName: String
        get() = "CardBackgrounds"

    /**
     * With an ad ready and apply true, shows the HUD, waits 700 ms, then shows the interstitial
     * and calls shown when it closes. Otherwise shown gets true immediately. If the fragment is
     * detached when the delay ends, the HUD is dismissed and shown is never called.
     */
    fun showAdThen(apply: Boolean, shown: ResultCallback) {
        if (adReady && apply) {
            progressHud!!.show()
            Handler(Looper.getMainLooper()).postDelayed({
                // showInterS calls requireActivity, which throws once the fragment is detached, so
                // the ad is only attempted while it is still added.
                if (isAdded) {
                    showInterS(shown)
                } else {
                    try {
                        progressHud?.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }, 700)
        } else {
            shown.onResult(true)
        }
    }

    private fun showInterS(shown: ResultCallback) {
        val appComponent = (requireActivity().application as BaseApplication).appContainer!!
        appComponent.adManager.showInterstitial(requireActivity(), object : AdCallback {
            override fun onResult(z: Boolean) {
            }

            override fun onLoaded(z: Boolean?) {
                // The ad manager's load report re-arms the gate for the next tap.
                adReady = true
            }
        }, object : ResultCallback {
            override fun onResult(z: Boolean?) {

                try {
                    // The HUD is dismissed before the result is forwarded; any exception from
                    // dismiss is printed, and shown is still called.
                    progressHud!!.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                shown.onResult(z)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears what listAssets filled, tying the asset list's lifetime to this fragment.
        AssetLists.clear()
    }

    /**
     * These fields are static, shared by every instance and kept after the fragment is destroyed.
     */
    companion object {
        private var sharedBackgroundName: String? = null
        private var sharedPosition = 0

        /**
         * Returns everything after the first slash, not the last:
         * "visitingcards/CardBackgrounds/a.png" has its first slash at index 13 and yields
         * "CardBackgrounds/a.png". It returns null for null, empty, slashless or slash-terminated
         * input.
         */
        fun getFileName(input: String?): String? {
            if (input == null || input.isEmpty()) {
                return null
            }

            // Find the index of the first slash
            val index = input.indexOf('/')

            // If there is no slash or nothing after the first slash, return null
            if (index == -1 || index == input.length - 1) {
                return null
            }

            // Return the substring after the first slash
            return input.substring(index + 1)
        }

        // Setter methods to update the companion object's fields
        fun setBackgroundName(name: String?) {
            sharedBackgroundName = name
        }

        fun setPosition(pos: Int) {
            sharedPosition = pos
        }
    }
}
