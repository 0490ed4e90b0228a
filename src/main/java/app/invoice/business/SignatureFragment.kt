/*
 * Captures a handwritten signature and its date, then places them on the host
 * InvoiceMainActivity's invoice preview. initViews shows today's date and wires a save area, a
 * clear button and a close button. Saving runs inside an interstitial ad callback: it stores the
 * date and bitmap on the activity, shows the bitmap in the preview, closes the panel and refreshes
 * the invoice. Closing clears the pad without showing an ad.
 */
package app.invoice.business

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.SignatureBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignatureFragment : Fragment() {

    lateinit var binding: SignatureBinding

    /**
     * Read once in initViews to produce the displayed date; nothing here changes it afterwards.
     */
    private val calendar: Calendar = Calendar.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SignatureBinding.inflate(layoutInflater)
        RemoteConfigManager.logEvent(requireContext(), "LM_InvoiceAddSignature", "", "")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    fun initViews() {
        // Uses the device locale, while the detail panel formats its dates with Locale.US.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val currentDate = sdf.format(calendar.time)
        binding.textView.text = currentDate
        binding.constraintLayout.setOnClickListener {
            (requireActivity() as InvoiceMainActivity).showInterstitialAd {
                (requireActivity() as InvoiceMainActivity).signatureDate = binding.textView.text.toString()
                (requireActivity() as InvoiceMainActivity).signatureBitmap = binding.signaturePad.getSignatureBitmap()
                // The bitmap is taken from the pad before any clear call, because clearing first
                // would store an empty drawing.
                val signatureView = (requireActivity() as InvoiceMainActivity).binding.cardBinding.imageView3
                signatureView.setImageBitmap((requireActivity() as InvoiceMainActivity).signatureBitmap)
                (requireActivity() as InvoiceMainActivity).binding.cardBinding.imageView3.visibility = View.VISIBLE
                (requireActivity() as InvoiceMainActivity).binding.cardBinding.textView6.visibility = View.GONE
                // Closes the signature panel
                binding.imageView2.performClick()
                // The close click on the line before has already cleared the pad once.
                binding.signaturePad.clear()
                (requireActivity() as InvoiceMainActivity).updateInvoice()
            }
        }
        binding.imageView.setOnClickListener { clearSignature() }
        binding.imageView2.setOnClickListener {
            (requireActivity() as InvoiceMainActivity).hideKeyboard(it)
            val editor = (requireActivity() as InvoiceMainActivity).binding.editorContainer
            editor.startAnimation((requireActivity() as InvoiceMainActivity).closeAnimation)
            (requireActivity() as InvoiceMainActivity).binding.editorContainer.visibility = View.GONE
            // Clearing on close means a reopened panel starts with an empty pad.
            clearSignature()
            (requireActivity() as InvoiceMainActivity).binding.mainLayout.visibility = View.VISIBLE
        }
        (requireActivity() as InvoiceMainActivity).loadBannerAd(binding.frameLayout)
    }

    private fun clearSignature() {
        binding.signaturePad.clear()
    }
}
