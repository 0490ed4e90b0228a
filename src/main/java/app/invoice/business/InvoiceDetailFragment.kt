/*
 * Runs the invoice detail panel: it fills in an invoice number, invoice date, due date and notes,
 * and on save copies them into the host InvoiceMainActivity's preview card and fields.
 * onViewCreated first calls initViews, which sets default dates and wires the listeners, and then
 * fills in any values the activity already holds. Both date pickers write into the one shared
 * calendar field, and setDateText formats that calendar into whichever view the target key names.
 * Closing the panel shows an interstitial ad first, and the editor is hidden only from inside that
 * ad callback.
 */
package app.invoice.business

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.ProfileBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.KeyboardVisibilityListener
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvoiceDetailFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any use before that throws.
     */
    lateinit var binding: ProfileBinding
    /**
     * Starts at the moment the fragment is created; each date picked in either dialog overwrites
     * it.
     */
    private val calendar: Calendar = Calendar.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates from the fragment's own layoutInflater with no parent container.
        binding = ProfileBinding.inflate(layoutInflater)
        RemoteConfigManager.logEvent(requireContext(), "LM_InvoiceDetailInfo", "", "")
        // When the listener passes true the banner container is removed from layout; when it
        // passes false the container is shown again.
        KeyboardVisibilityListener.register(requireActivity()) { hidden ->
            if (hidden) {
                binding.container.visibility = View.GONE
            } else {
                binding.container.visibility = View.VISIBLE
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Must run after initViews so that values stored on the activity replace the default
        // dates; an empty stored string keeps the default.
        if ((requireActivity() as InvoiceMainActivity).invoiceNumber.isNotEmpty()) {
            binding.inputOne.setText((requireActivity() as InvoiceMainActivity).invoiceNumber)
        }
        if ((requireActivity() as InvoiceMainActivity).invoiceDate.isNotEmpty()) {
            binding.titleView.setText((requireActivity() as InvoiceMainActivity).invoiceDate)
        }
        if ((requireActivity() as InvoiceMainActivity).dueDate.isNotEmpty()) {
            binding.subtitleView.setText((requireActivity() as InvoiceMainActivity).dueDate)
        }
        if ((requireActivity() as InvoiceMainActivity).notes.isNotEmpty()) {
            binding.inputTwo.setText((requireActivity() as InvoiceMainActivity).notes)
        }
    }

    fun initViews() {
        // Defaults are the current day and seven days later, for example day 28 of a 30-day month
        // gives day 5 of the next month as the due date.
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = calendar.timeInMillis
        calendar2.add(Calendar.DAY_OF_MONTH, 7)
        binding.titleView.text = sdf.format(calendar.time)
        binding.subtitleView.text = sdf.format(calendar2.time)
        // Saving needs a non-empty invoice number; otherwise only a toast appears and nothing is
        // stored.
        binding.content.setOnClickListener {
            if (binding.inputOne.text.isNotEmpty()) {
                val preview = (requireActivity() as InvoiceMainActivity).binding.cardBinding
                preview.tvInvoiceNumber.setText(binding.inputOne.text.toString())
                preview.tvInvoiceDate.setText(binding.titleView.text.toString())
                // The preview shows the due date after the literal prefix "Due to ", while the
                // activity field keeps the bare date text.
                preview.tvDueDate.setText("Due to " + binding.subtitleView.text)
                (requireActivity() as InvoiceMainActivity).invoiceNumber = binding.inputOne.text.toString()
                (requireActivity() as InvoiceMainActivity).invoiceDate = binding.titleView.text.toString()
                (requireActivity() as InvoiceMainActivity).dueDate = binding.subtitleView.text.toString()
                (requireActivity() as InvoiceMainActivity).notes = binding.inputTwo.text.toString()
                // Closes the details panel
                binding.icon.performClick()
                (requireActivity() as InvoiceMainActivity).updateInvoice()
                (requireActivity() as InvoiceMainActivity).hideKeyboard(it)
            } else {
                (requireActivity() as InvoiceMainActivity).showToast("Add Invoice Number")
            }
        }
        // These key strings must match the ones checked in setDateText and showDatePicker, or the
        // picked date is never shown.
        binding.titleView.setOnClickListener { showDatePicker("detailScreen") }
        binding.subtitleView.setOnClickListener { showDatePicker("detailScreen1") }
        // Shared by the close button and the save handler, which triggers it through performClick.
        binding.icon.setOnClickListener {
            (requireActivity() as InvoiceMainActivity).hideKeyboard(it)
            (requireActivity() as InvoiceMainActivity).showInterstitialAd {
                // Runs only when the interstitial callback fires; until then the editor stays
                // open.
                val editor = (requireActivity() as InvoiceMainActivity).binding.editorContainer
                editor.startAnimation((requireActivity() as InvoiceMainActivity).closeAnimation)
                (requireActivity() as InvoiceMainActivity).binding.editorContainer.visibility = View.GONE
                (requireActivity() as InvoiceMainActivity).binding.mainLayout.visibility = View.VISIBLE
            }
        }
        (requireActivity() as InvoiceMainActivity).loadBannerAd(binding.container)
    }

    /**
     * A target other than the two known keys leaves both views unchanged.
     */
    private fun setDateText(target: String) {
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        if (target == "detailScreen") {
            binding.titleView.text = format.format(calendar.time)
        } else if (target == "detailScreen1") {
            binding.subtitleView.text = format.format(calendar.time)
        }
    }

    fun showDatePicker(target: String) {
        // The due-date dialog's first selection is computed from the current time, not from the
        // shared calendar.
        if (target == "detailScreen1") {
            Calendar.getInstance()
            // The due date picker opens a week after today
            val min = Calendar.getInstance()
            min.add(Calendar.DAY_OF_MONTH, 7)
            DatePickerDialog(
                requireContext(),
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    // The picked due date is also written into the shared calendar, so the
                    // invoice-date dialog opened afterwards starts on that day.
                    setDateText(target)
                },
                min.get(Calendar.YEAR),
                min.get(Calendar.MONTH),
                min.get(Calendar.DAY_OF_MONTH)
            ).also { it.show() }
        } else {
            // The invoice-date dialog opens on whatever day the shared calendar last held.
            DatePickerDialog(
                requireActivity(),
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    setDateText(target)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).also { it.show() }
        }
    }
}
