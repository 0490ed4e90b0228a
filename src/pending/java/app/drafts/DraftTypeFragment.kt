package app.drafts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding.CardLayoutBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import maskedFrameBottom.InvoicesDraftFragment
import maskedFrameBottom.LogosDraftFragment
import resources.ColorResources
import resources.IdResources

class DraftTypeFragment : Fragment() {
    lateinit var binding: CardLayoutBinding

    /**
     * Every switch is pushed onto the child back stack, so Back can return to the previously shown
     * draft list.
     */
    private fun replaceChildFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(IdResources.fragmentContainer, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun DraftTypeFragment.openInvoiceActivity() {
        // The flag is set before startActivity, so it is already in place when the activity is
        // created.
        InvoiceMainActivity.insertInterstitialshown(true)
        startActivity(
            Intent(requireContext(), InvoiceMainActivity::class.java)
                .putExtra(InvoiceMainActivity.updateInvoiceKey, false)
        )
    }

    private fun showDraftFragment(type: String) {
        // The type must match a string passed to bindDraftButton; any other value leaves the card
        // and the list unchanged.
        if (type == "LogosDraft") {
            binding.cardView.visibility = View.GONE
            replaceChildFragment(LogosDraftFragment())
        } else if (type == "invoicesDraft") {
            // The card, whose click opens the invoice screen, is only visible on the invoices tab.
            binding.cardView.visibility = View.VISIBLE
            replaceChildFragment(InvoicesDraftFragment())
        }
    }

    private fun DraftTypeFragment.onDraftItemClick(
        imageView: ImageView, textView: TextView, type: String
    ) {
        // Reset first; tinting after clearing the filter would grey out the tapped item too.
        resetAllColors()
        imageView.clearColorFilter()
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.selected))

        showDraftFragment(type)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden at first because the logos tab is shown first.
        binding.cardView.visibility = View.GONE

        // The logos tab starts out selected
        resetAllColors()
        binding.img1.clearColorFilter()
        binding.txt1.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorResources.selected
            )
        )
        // Loaded at once so the list matches the preselected logos tab.
        replaceChildFragment(LogosDraftFragment())

        val logosButton = binding.logosButton
        val logosImage = binding.img1
        val logosText = binding.txt1
        bindDraftButton(logosButton, logosImage, logosText, "LogosDraft")

        val invoicesButton = binding.invoicesButton
        val invoicesImage = binding.img
        val invoicesText = binding.txt
        bindDraftButton(invoicesButton, invoicesImage, invoicesText, "invoicesDraft")

        binding.cardView.setOnClickListener {

            openInvoiceActivity()

        }
    }

    fun resetAllColors() {
        tintItem(binding.img, binding.txt)
        tintItem(binding.img1, binding.txt1)
    }

    fun tintItem(image: ImageView, textView: TextView) {
        image.setColorFilter(ContextCompat.getColor(requireContext(), ColorResources.unselected))
        textView.setTextColor(
            ContextCompat.getColor(requireContext(), ColorResources.unselected)
        )
    }

    fun bindDraftButton(
        layout: LinearLayout, image: ImageView, textView: TextView, type: String
    ) {
        // Each listener keeps its own type, so each button opens its own draft list.
        layout.setOnClickListener {
            onDraftItemClick(image, textView, type)
        }
    }
}
