/*
 * Shows the backgrounds listed under "Letterheads" in a two-column grid and opens
 * LetterHeadMakerActivity with the picked background's name. onViewCreated creates the progress
 * HUD, starts an interstitial load and then fills the grid. The HUD must exist before showAdThen
 * runs, because showAdThen force-unwraps it. Premium tiles open UnlockDialog, while free tiles go
 * through showAdThen. When adShown allows it, showAdThen waits 700 ms behind the HUD, shows the
 * interstitial and then resumes the caller's callback.
 */
package app.templates

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.ImageAdapter
import app.binding.BackgroundsBinding
import app.create.AssetLists
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.kaopiz.kprogresshud.KProgressHUD
import fontFamily.AdCallback
import fontFamily.ResultCallback
import unlockdialog.UnlockDialog

class BackgroundsFragment : Fragment() {
    /**
     * Assigned in onCreateView, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding : BackgroundsBinding
    lateinit var adapter: ImageAdapter
    lateinit var filter : String

    /**
     * Besides the load callback in subscribeToPurchases, the onLoaded callback passed to
     * showInterstitial also sets this to true.
     */
    var adShown = false

    var progressHud: KProgressHUD? = null
        private set

    private var items = ArrayList<String>()
    private val letterheadsLabel = "Letterheads"
    private val cardsLabel = "Cards Backgrounds"

    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The ad is only eligible when the remote value converts to 1. For example, 0 makes
            // showAdThen call the callback at once.
            showAdThen(RemoteConfigManager.instance.backInterLogoListOn.toInt()==1) {

            }
        }
    }


    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BackgroundsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // AssetLists is cleared when the fragment goes away, and loadItems lists the assets again
        // the next time a view is created.
        AssetLists.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so that progressHud is non-null before any tap can reach showAdThen.
        initProgressHud()
        subscribeToPurchases()
        loadItems()
    }

    private fun subscribeToPurchases() {
        try {
            val container = (requireActivity().application as BaseApplication).appContainer!!
            // adShown turns true once the load callback reports a loaded ad, which lets showAdThen
            // show an interstitial. Any failure is only logged, so loadItems still runs.
            container.adManager.loadInterstitial(requireActivity(),  object : AdCallback { override fun onLoaded(loaded: Boolean?) { adShown = loaded == true }; override fun onResult(success: Boolean) {} })
        }catch(e : java.lang.Exception){
                e.printStackTrace()
        }
    }

    private fun initProgressHud() {
        progressHud = KProgressHUD.create(requireActivity())
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    private fun loadItems() {
        // Clearing first keeps a recreated view from appending the same assets twice.
        items.clear()
        // The remote mediumSizeLimit is passed along with the label, converted to Int.
        items.addAll(AssetLists.listAssets(letterheadsLabel,RemoteConfigManager.instance.mediumSizeLimit.toInt()))
        filter = "colored"
        setupRecycler()
    }

    private fun setupRecycler() {
       val layoutManager = GridLayoutManager(requireActivity(),2)
        binding.recyclerView.layoutManager = layoutManager

        // btmp is the value sent as the "backgroundName" extra. isPremium picks between the unlock
        // dialog and the ad path.
        adapter = ImageAdapter(requireActivity(), items) { btmp, index, isPremium ->
            if (isPremium) {
                UnlockDialog.show2(requireContext(), btmp, "Unlock Background",
                    "Watch an Ad to unlock this item.",
                    object : ResultCallback {
                        override fun onResult(confirmed: Boolean?) {
                            // Only an explicit true opens the editor, so a false or null result
                            // leaves the user on the grid.
                            if(confirmed == true){
                                val intent= Intent(requireActivity(), LetterHeadMakerActivity::class.java)
                                intent.putExtra("loadUserFrame",true)
                                intent.putExtra("ratio","1:1")
                                intent.putExtra("profile","Background")
                                intent.putExtra("backgroundName",btmp)
                                startActivity(intent)
                            }
                        }

                    })
            } else {
                // Passing true means a free item shows an already-loaded interstitial before the
                // editor opens.
                showAdThen(true) {
                    val intent= Intent(requireActivity(), LetterHeadMakerActivity::class.java)
                    intent.putExtra("loadUserFrame",true)
                    intent.putExtra("ratio","1:1")
                    intent.putExtra("profile","Background")
                    intent.putExtra("backgroundName",btmp)
                    startActivity(intent)
                }
            }
        }
        binding.recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    // Shows the loaded interstitial first when allowed, otherwise reports success right away.
    fun showAdThen(isPremium: Boolean,shown : ResultCallback) {

            // Both conditions must hold. If no interstitial has loaded, the callback runs at once
            // even for an eligible call.
            if (adShown && isPremium) {
                progressHud!!.show()
                // The isAdded check keeps requireActivity from throwing after detach. In that case
                // only the HUD is dismissed and the callback is never called.
                Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) showRewardedAd(shown) else progressHud?.dismiss() }, 700)
            } else {
                shown.onResult(true)
            }
    }

    private fun showRewardedAd(shown : ResultCallback)  {

        val app = (requireActivity().application as BaseApplication).appContainer!!
        // The second object receives the result once the ad finishes. It hides the HUD and
        // forwards rewardEarned, which may be null.
        app.adManager.showInterstitial(requireActivity(),  object : AdCallback { override fun onLoaded(success: Boolean?) { adShown = true }; override fun onResult(success: Boolean) {} },  object : ResultCallback { override fun onResult(rewardEarned: Boolean?) {

            try{
                // Dismissal is wrapped so that a failure there does not stop the caller's callback
                // on the next line.
                progressHud!!.dismiss()
            }catch (e : java.lang.Exception){
                e.printStackTrace()
            }
            shown.onResult(rewardEarned)
        } })

    }
}
