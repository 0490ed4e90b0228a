/*
 * Runs a two-tab drafts screen whose tabs swap either a logos list or an invoices list into one
 * child frame. onViewCreated selects the first tab and loads SavedLogosFragment, then wires both
 * tab groups through bindDraftButton. A tap runs onDraftItemClick, which greys both tabs with
 * resetAllColors, highlights the tapped one and passes its type string to showDraftFragment. That
 * method maps the string to a child fragment and hides the card for both types. All state lives in
 * the binding, which onCreateView must fill before any other method runs.
 */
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
import app.savedpdf.SavedPdfFragment
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import fragments.SavedLogosFragment
import resources.ColorResources

class DraftChoiceFragment : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, as
     * lateinit does.
     */
    lateinit var binding: CardLayoutBinding

    /**
     * Uses the child manager, so swapped fragments live inside this fragment's cardFrame; each
     * swap is pushed on the back stack, so Back brings back the previous child fragment.
     */
    private fun replaceChildFragment(fragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(binding.cardFrame.id, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Declared as an extension on this class, so it runs with this fragment as receiver; it sets a
     * flag on InvoiceMainActivity, then starts it with updateInvoiceKey set to false.
     */
    private fun DraftChoiceFragment.openInvoiceActivity() {
        InvoiceMainActivity.insertInterstitialshown(true)
        startActivity(
            Intent(requireContext(), InvoiceMainActivity::class.java)
                .putExtra(InvoiceMainActivity.updateInvoiceKey, false)
        )
    }

    /**
     * Only these two exact strings match; any other type leaves the frame and card unchanged,
     * although the caller has already recoloured the tabs.
     */
    private fun showDraftFragment(type: String) {
        if (type == "LogosDraft") {
            binding.card.visibility = View.GONE
            replaceChildFragment(SavedLogosFragment())
        } else if (type == "invoicesDraft") {
            binding.card.visibility = View.GONE
            replaceChildFragment(SavedPdfFragment())
        }
    }

    private fun DraftChoiceFragment.onDraftItemClick(
        imageView: ImageView, textView: TextView, type: String
    ) {
        // Greying both tabs first and then clearing the tapped one's tint leaves exactly one tab
        // highlighted; in the reverse order the tapped tab would end up grey as well.
        resetAllColors()
        imageView.clearColorFilter()
        textView.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.selected))

        showDraftFragment(type)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater rather than the passed inflater, and
        // without attaching to the container.
        binding = CardLayoutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.card.visibility = View.GONE

        // The logos tab starts out selected
        resetAllColors()
        binding.cardFirstImage.clearColorFilter()
        binding.cardFirstText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorResources.selected
            )
        )
        // Matches the first tab's highlight above, so the screen opens on the logos list.
        replaceChildFragment(SavedLogosFragment())

        val logosButton = binding.cardFirstGroup
        val logosImage = binding.cardFirstImage
        val logosText = binding.cardFirstText
        // The type strings passed here must equal the ones tested in showDraftFragment, or taps
        // only recolour the tabs.
        bindDraftButton(logosButton, logosImage, logosText, "LogosDraft")

        val invoicesButton = binding.cardSecondGroup
        val invoicesImage = binding.cardSecondImage
        val invoicesText = binding.cardSecondText
        bindDraftButton(invoicesButton, invoicesImage, invoicesText, "invoicesDraft")

        binding.card.setOnClickListener {

            openInvoiceActivity()

        }
    }

    /**
     * Applies the unselected colour to both tabs; callers then highlight one of them.
     */
    fun resetAllColors() {
        tintItem(binding.cardSecondImage, binding.cardSecondText)
        tintItem(binding.cardFirstImage, binding.cardFirstText)
    }

    /**
     * Tints the icon through a colour filter and the label through its text colour;
     * clearColorFilter undoes only the icon part.
     */
    fun tintItem(image: ImageView, textView: TextView) {
        image.setColorFilter(ContextCompat.getColor(requireContext(), ColorResources.unselected))
        textView.setTextColor(
            ContextCompat.getColor(requireContext(), ColorResources.unselected)
        )
    }

    fun bindDraftButton(
        layout: LinearLayout, image: ImageView, textView: TextView, type: String
    ) {
        // Each listener captures its own views and type, so both tabs share one click path.
        layout.setOnClickListener {
            onDraftItemClick(image, textView, type)
        }
    }
}
