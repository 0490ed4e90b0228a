package app.create

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CardGridBinding
import application.BaseApplication
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Cards.CardMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Flyers.FlyerMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.LetterHead.LetterHeadMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Logos.LogoMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.Stamps.StampMakerActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import com.google.android.gms.ads.AdSize
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fontFamily.AdCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import resources.StyleIds

/**
 * Bottom sheet of create options. Each tile starts its editor activity, logs an event, then
 * dismisses the sheet.
 */
class CreateOptionsBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: CardGridBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleIds.BottomSheetDialogTheme)
    }
     /**
      * Returns an anchored adaptive banner size for the width of frameLayout in dp. Example: 1080
      * px at density 2.75 gives 392 dp on API 30+, where toInt truncates, and 393 dp below it,
      * where Math.round rounds.
      */
     private fun getAdSize(): AdSize {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // currentWindowMetrics exists only from API 30 (R), so older devices take the
            // DisplayMetrics path below.
            val windowMetrics = requireActivity().windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            var adWidthPixels = binding.frameLayout.width.toFloat()
            // Fall back to the window width while the container has not been laid out yet
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }
            val adWidth = (adWidthPixels / resources.displayMetrics.density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth)
        }
        val adSize: AdSize
        // defaultDisplay and getMetrics are the pre-R way to read screen width and density.
        val display = requireActivity().windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        var widthPixelsNew = binding.frameLayout.width.toFloat()
        // Fall back to the screen width while the container has not been laid out yet
        if (widthPixelsNew == 0f) {
            widthPixelsNew = widthPixels
        }
        val density = display.let {
            outMetrics.density
        }
        val adWidth = Math.round(widthPixelsNew / density)
        adSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth)
        return adSize
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding= CardGridBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on the main thread because loadBannerAd changes view visibility and reads the
        // container width.
        CoroutineScope(Dispatchers.Main).launch {
            loadBannerAd()
        }

        // Dialog setup is wrapped so that a failure here still lets the click listeners below be
        // attached.
        try {
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.window?.attributes?.windowAnimations = StyleIds.DialogAnimation
        } catch (e: Exception) {
            e.printStackTrace()
        }
        RemoteConfigManager.logEvent(requireActivity(), "LM_Plus_Dialog_Open")
        super.onViewCreated(view, savedInstanceState)
        // Every tile logs before dismiss(), while requireActivity() still returns the host. After
        // dismissal it could throw.
        binding.constraintLayout5.setOnClickListener {
            startActivity(Intent(requireActivity(), LogoMakerActivity::class.java).apply {
                putExtra("ratio","1:1")
                putExtra("profile","no")
                putExtra("hex","no")
                putExtra("loadUserFrame",true)
            })
            RemoteConfigManager.logEvent(requireActivity(), "LM_Popup_Logo")
            dismiss()
        }

        binding.constraintLayout7.setOnClickListener {
            startActivity(Intent(requireActivity(), StampMakerActivity::class.java).apply {
                putExtra("ratio","1:1")
                putExtra("profile","no")
                putExtra("hex","no")
                putExtra("loadUserFrame",true)
            })
            RemoteConfigManager.logEvent(requireActivity(), "LM_Popup_Stamps")
            dismiss()
        }
        binding.constraintLayout.setOnClickListener {
            startActivity(Intent(requireActivity(), CardMakerActivity::class.java).apply {
                putExtra("ratio","1:1")
                putExtra("profile","no")
                putExtra("hex","no")
                putExtra("loadUserFrame",true)
            })
            RemoteConfigManager.logEvent(requireActivity(), "LM_Popup_Card")
            dismiss()
        }
        binding.constraintLayout3.setOnClickListener {
           startActivity(Intent(requireActivity(), FlyerMakerActivity::class.java).apply {
                putExtra("ratio","1:1")
                putExtra("profile","no")
                putExtra("hex","no")
                putExtra("loadUserFrame",true)
            })
            RemoteConfigManager.logEvent(requireActivity(), "LM_Popup_Flyer")
            dismiss()
        }
        binding.constraintLayout6.setOnClickListener {
            startActivity(Intent(requireActivity(), LetterHeadMakerActivity::class.java).apply {
                putExtra("ratio","1:1")
                putExtra("profile","no")
                putExtra("hex","no")
                putExtra("loadUserFrame",true)
            })
            RemoteConfigManager.logEvent(requireActivity(), "LM_Popup_Ltrhd")
            dismiss()
        }
        binding.constraintLayout4.setOnClickListener {
            // Invoices open with no extras, unlike the other editors.
            startActivity(Intent(requireActivity(), InvoiceMainActivity::class.java))
            RemoteConfigManager.logEvent(requireActivity(), "LM_Popup_Invoices")
            dismiss()
        }
        binding.imageView3.setOnClickListener {
            dismiss()
        }

        isCancelable=true
    }

    fun loadBannerAd(){
        // Pro users get no ad request and the container stays hidden.
        if((requireActivity().application as BaseApplication).appContainer!!.prefsManager.isProUser){
                binding.frameLayout.visibility=View.GONE
        }else{
            binding.frameLayout.visibility=View.VISIBLE
            if(!(requireActivity().application as BaseApplication).appContainer!!.prefsManager.isProUser){
                binding.frameLayout.let {
                    (requireActivity().application as BaseApplication).appContainer!!.adManager.loadBannerBigAd(
                        it, requireActivity(),
                        getAdSize(),
                        object : AdCallback {
                            override fun onResult(unit: Boolean) {
                            }

                            override fun onLoaded(ad: Boolean?) {
                                // A false or null result means no ad was loaded, so the container
                                // collapses instead of leaving an empty gap.
                                if (ad == true) {
                                    binding.frameLayout.visibility = View.VISIBLE
                                    Log.e("TAG", "Banner Ad Load successfully")
                                } else {
                                    binding.frameLayout.visibility = View.GONE
                                    Log.e("TAG", "Banner Ad Load Failed")
                                }
                            }
                        }, "Home Screen Banner Ad", false, "bottom"
                    )
                }
            }
        }
    }

    companion object
}
