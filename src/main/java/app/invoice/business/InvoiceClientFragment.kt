/*
 * Edits the company details shown on an invoice and keeps them in fields of the host
 * InvoiceMainActivity, which also supplies validation, toasts, ads and keyboard handling.
 * onCreateView inflates the layout, logs an analytics event and links keyboard visibility to the
 * banner, then onViewCreated attaches listeners and fills the inputs from the activity's fields.
 * Saving checks the required inputs and the e-mail, writes the values back, updates the card
 * preview, then closes through the same path as cancel, which shows an interstitial and swaps the
 * editor for the main layout. Every handler casts the host to InvoiceMainActivity, so any other
 * host makes the cast throw.
 */
package app.invoice.business

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.DetailsBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.KeyboardVisibilityListener
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager

class InvoiceClientFragment : Fragment() {
    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailsBinding

    /**
     * Driven by the keyboard callback registered in onCreateView, it hides the container that
     * holds the banner ad while the keyboard is up and shows it again when the keyboard closes.
     */
    private fun updateBannerVisibility(isKeyboardVisible: Boolean) {
        if (isKeyboardVisible) {
            binding.container.visibility = View.GONE
        } else {
            binding.container.visibility = View.VISIBLE
        }
    }

    private fun setUpListeners() {
        binding.apply {
            inputFour.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Checks the whole text after every edit with the activity's isValidEmail and sets
                // or clears the field's error. The error is only a marker, since onSaveClicked
                // runs its own check before storing anything.
                override fun afterTextChanged(s: Editable?) {
                    val mainActivity = requireActivity() as InvoiceMainActivity
                    val email = s.toString()
                    if (!mainActivity.isValidEmail(email)) {
                        inputFour.error = "Invalid email address"
                    } else {
                        inputFour.error = null
                    }
                }
            })

            // content is the save control and icon the cancel control; each click passes on the
            // clicked view so the keyboard can be hidden from it.
            content.setOnClickListener {
                onSaveClicked(binding,it)
            }

            icon.setOnClickListener {
                onCancelClicked(it)
            }

            // Runs on every onViewCreated, so the banner is loaded into the container each time
            // the view is rebuilt.
            val mainActivity = requireActivity() as InvoiceMainActivity
            mainActivity.loadBannerAd(binding.container)

        }
    }

    private fun onSaveClicked(binding: DetailsBinding, view: View) {
        binding.apply {
            // Only name, phone (inputTwo) and e-mail (inputFour) are required; address and website may be
            // empty.
            if (inputOne.text.isNotEmpty() && inputTwo.text.isNotEmpty() && inputFour.text.isNotEmpty()) {
                val mainActivity = requireActivity() as InvoiceMainActivity
                val isEmailValid = mainActivity.isValidEmail(inputFour.text.toString())
                if (isEmailValid) {
                    val cardBinding = mainActivity.binding.cardBinding
                    mainActivity.apply {
                        companyName = inputOne.text.toString()
                        // The phone (inputTwo) is saved as companyEmail and the e-mail (inputFour) as
                        // companyPhone; onViewCreated reads them back the same crossed way, so
                        // both pairings must change together to keep each value in its field.
                        companyEmail = inputTwo.text.toString()
                        companyPhone = inputFour.text.toString()
                        companyAddress = inputFive.text.toString()
                        companyWebsite = inputThree.text.toString()

                        // The card preview shows the name in textView2 and shows the address in
                        // textView1 only when there is one: an empty inputFive sets textView1 to
                        // GONE.
                        cardBinding.textView2.text = inputOne.text.toString()
                        if (inputFive.text.isNotEmpty()) {
                            cardBinding.textView1.visibility = View.VISIBLE
                            cardBinding.textView1.text = inputFive.text.toString()
                        } else {
                            cardBinding.textView1.visibility = View.GONE
                        }
                        hideKeyboard(view)
                        // Closing reuses the cancel handler through performClick, so a successful
                        // save also goes through the interstitial flow before the editor is
                        // hidden.
                        icon.performClick()
                        bindInvoiceToViewsUi()
                    }
                } else {
                    val mainActivity = requireActivity() as InvoiceMainActivity
                    mainActivity.showToast("All Fields are required")
                }
            } else {
                val mainActivity = requireActivity() as InvoiceMainActivity
                mainActivity.showToast("All Fields are required")
            }
        }
    }

    private fun onCancelClicked(view: View) {
        val mainActivity = requireActivity() as InvoiceMainActivity
        mainActivity.hideKeyboard(view)
        // The onClose callback plays closeAnimation on editorContainer, sets it to GONE and makes
        // mainLayout visible again.
        mainActivity.showInterstitialAd(onClose = {
            val mainActivity = requireActivity() as InvoiceMainActivity
            mainActivity.binding.editorContainer.startAnimation(mainActivity.closeAnimation)

            (requireActivity() as InvoiceMainActivity).binding.editorContainer.visibility =
                View.GONE
            (requireActivity() as InvoiceMainActivity).binding.mainLayout.visibility =
                View.VISIBLE
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DetailsBinding.inflate(layoutInflater)
        // Logs the screen event with empty extra values each time the view is created.
        RemoteConfigManager.logEvent(
            requireContext(),
            "LM_InvoiceClientBillingInfo",
            "",
            ""
        )
        // Registers again on every onCreateView. The callback updates this fragment's current
        // binding.
        KeyboardVisibilityListener.register(requireActivity()) { isVisible ->
            updateBannerVisibility(isVisible)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the fields are filled, so restoring a saved value into
        // inputFour runs the watcher and marks an invalid value at once.
        setUpListeners()
        binding.apply {
            val mainActivity = requireActivity() as InvoiceMainActivity
            if (mainActivity.companyName.isNotEmpty()) {
                inputOne.setText(mainActivity.companyName)
            } else {
                inputOne.setText("")
            }
            // companyEmail holds the phone number because of the crossed storage in onSaveClicked.
            if (mainActivity.companyEmail.isNotEmpty()) {
                inputTwo.setText(mainActivity.companyEmail)
            } else {
                inputTwo.setText("")
            }
            // Unlike the other inputs, inputFour gets no setText when companyPhone is empty. The
            // watcher therefore does not run on open, and an empty e-mail field is not flagged.
            if (mainActivity.companyPhone.isNotEmpty()) {
                inputFour.setText(mainActivity.companyPhone)
            }

            if (mainActivity.companyAddress.isNotEmpty()) {
                inputFive.setText(mainActivity.companyAddress)
            } else {
                inputFive.setText("")
            }
            if (mainActivity.companyWebsite.isNotEmpty()) {
                inputThree.setText(mainActivity.companyWebsite)
            } else {
                inputThree.setText("")
            }
        }
    }
}
