/*
 * Runs the form that adds, edits or deletes one invoice line item inside InvoiceMainActivity,
 * which holds the shared state: companion flags and values that pick edit mode and the invoice id,
 * plus instance strings that the text watchers fill. The price and quantity watchers store their
 * text on the activity and call updateTotal, which multiplies them and hands the product on to
 * calculateDiscount. The discount watcher and the discount-type spinner call calculateDiscount
 * directly, and it writes the total label. Saving goes through an interstitial callback into
 * saveItem, which writes through the activity's invoiceItemViewModel, then clears the form, closes
 * the panel and reloads the item list.
 */
package app.invoice.item

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.binding.FormBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.InvoiceMainActivity
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItemInfo
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.KeyboardVisibilityListener
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InvoiceAddItemFragment : Fragment(){
    /**
     * Set in onCreateView; every listener and method reads the views through it, so none of them
     * may run before the view is created.
     */
    lateinit var binding:FormBinding
    /**
     * Holds the spinner's label text; calculateDiscount treats exactly "Percentage" as percent off
     * and any other value as a fixed amount to subtract.
     */
    var discountType = "Percentage"  // Default

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =FormBinding.inflate(layoutInflater)
        RemoteConfigManager.logEvent(requireContext(), "LM_InvoiceAddItem", "", "")
        KeyboardVisibilityListener.register(requireActivity()) { isKeyboardVisible ->
            toggleBannerVisibility(isKeyboardVisible)
        }
        return binding.root
    }
    /**
     * An open keyboard hides the banner container with GONE, which also frees its layout space; a
     * closed keyboard shows it again.
     */
    private fun toggleBannerVisibility(isKeyboardOpen: Boolean) {
        if (isKeyboardOpen) {
            binding.container.visibility = View.GONE  // Hide banner
        } else {
            binding.container.visibility = View.VISIBLE   // Show banner
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before prefilling, so the setText calls below fire the watchers
        // and fill the activity's price, quantity and total values just as typing would.
        setupListeners()

        // Check if opened in edit mode
        if (InvoiceMainActivity.isItemSetValue && InvoiceMainActivity.invoiceItemValue != null) {
            // The delete button appears only in edit mode, and its click handler is set in the
            // same branch.
            binding.avatar.visibility = View.VISIBLE


            // Prefill existing data
            InvoiceMainActivity.invoiceItemValue?.let { item ->
                binding.inputOne.setText(item.name)
                binding.inputTwo.setText(item.description)
                binding.inputThree.setText(item.price)
                binding.inputFour.setText(item.quantity)
                // The item keeps no discount kind: one whose total is price × quantity less the
                // discount (and not that percentage off) was given a fixed amount, edited as one.
                val amount = (item.price.toLongOrNull() ?: 0) * (item.quantity.toLongOrNull() ?: 0)
                val off = item.discount.toLongOrNull() ?: 0
                // Example: price 100 and quantity 2 give amount 200; with discount 20, a stored
                // total of 180 picks Fixed Amount, while 160 keeps Percentage. A discount of 0, or
                // an amount of exactly 100, gives the same result for both kinds, so Percentage
                // stays.
                if (item.totalAmount == (amount - off).toString() && item.totalAmount != (amount * (100 - off) / 100).toString()) {
                    // discountType is set here directly, before the discount text is filled, so
                    // the watcher fired by inputFive.setText already computes with the fixed kind
                    // rather than depending on the spinner listener.
                    discountType = "Fixed Amount"
                    binding.spinner.setSelection(1)
                }
                binding.inputFive.setText(item.discount)
                // Written last, after the discount watcher has recomputed the total, so the label
                // shows the total that was saved with the item.
                binding.labelSeven.setText(item.totalAmount)

                binding.avatar.setOnClickListener {
                    deleteItem(it)
                }
            }
        }
    }

    private fun setupListeners() {
        with(binding) {
            icon.setOnClickListener {
                closeItemPanel(it)
            }
            // Setup spinner for discount type
            val types = arrayOf("Percentage", "Fixed Amount")
            val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, types)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    discountType = parent?.getItemAtPosition(pos).toString()


                    // Switching to Percentage with a value of 100 or more resets it to 0, so for
                    // example a fixed 150 becomes 0 percent. That setText fires the discount
                    // watcher, and the total falls back to the full amount.
                    if(discountType == "Percentage"){
                        val enteredValue = inputFive.text.toString().toDoubleOrNull()

                        if (enteredValue != null) {
                            if(enteredValue >= 100){
                                 inputFive.setText("0")
                            }
                        }

                    }

                    // Reapply discount logic when the spinner changes
                    if (inputFive.text.isNotEmpty()) {
                        calculateDiscount(inputFive.text.toString())
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            // TextWatchers push the field values to the Activity
            inputThree.addTextChangedListener(object : TextWatcher {
                // Price text is kept in the activity's discount field; updateTotal multiplies that
                // field, not the view text.
                override fun afterTextChanged(s: Editable?) {
                    (requireActivity() as InvoiceMainActivity).discount = s.toString()
                    updateTotal()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            inputFour.addTextChangedListener(object : TextWatcher {
                // The quantity watcher stores the quantity as shipping; updateTotal works out the
                // total again.
                override fun afterTextChanged(s: Editable?) {
                    (requireActivity() as InvoiceMainActivity).shipping = s.toString()
                    updateTotal()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            inputFive.addTextChangedListener(discountWatcher)

            content.setOnClickListener {
                onSaveClicked(it)
            }
            (requireActivity() as InvoiceMainActivity).loadBannerAd(binding.container)



        }
    }

    /**
     * Sets adjustment to price × quantity, for example 250 × 4 = 1000 ("" while either field is
     * empty; both must be whole numbers), and the total to it less the discount entered, so that a
     * price or quantity changed after the discount still gives the right total.
     */
    private fun updateTotal() {
        with(binding) {
            val activity = requireActivity() as InvoiceMainActivity
            activity.adjustment =
                if (activity.discount.isNotEmpty() && activity.shipping.isNotEmpty()) {
                    (activity.discount.toLong() * activity.shipping.toLong()).toString()
                } else ""
            labelSeven.text = activity.adjustment
            // The total is passed through the discount only when a discount has been entered;
            // otherwise the label keeps the plain product.
            if (inputFive.text.isNotEmpty()) {
                calculateDiscount(inputFive.text.toString())
            }
        }
    }

    /**
     * Kept as a property, so the single instance attached in setupListeners sends every discount
     * edit, an empty one included, to calculateDiscount.
     */
    private val discountWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = calculateDiscount(s.toString())
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    fun calculateDiscount(s:String) {
        with(binding){

            (requireActivity() as InvoiceMainActivity).taxValue = s


            val discountValue = s.toDoubleOrNull()

            // Any type other than Percentage subtracts. A whole-number discount gives adjustment
            // minus discount as a whole number, for example 1000 − 150 = 850. A decimal one goes
            // through Double, so 1000 − 50.5 gives 949.5. Nothing stops the result going below
            // zero.
            when (discountType) {
                "Percentage" -> {
                    // Only 0 through 100 inclusive are accepted; empty or non-numeric text also
                    // fails this check and lands in the else branch.
                    if (discountValue != null && discountValue in 0.0..100.0) {
                        labelSeven.text =
                            if ((requireActivity() as InvoiceMainActivity).adjustment.isNotEmpty() && (requireActivity() as InvoiceMainActivity).taxValue.isNotEmpty()) {
                                // Percentage total is adjustment × (100 − percent) / 100, truncated
                                // to a whole number. Example: 1000 at 20 gives
                                // 800, and 333 at 33 gives 22311 / 100 = 223.
                                val baseValue = (requireActivity() as InvoiceMainActivity).adjustment.toLong()
                                val discountPercentage = discountValue
                                (baseValue * (100 - discountPercentage) / 100).toLong().toString()  // Discount percentage
                            } else ""
                    } else {
                        inputFive.error = "Max 100 % add"
                        inputFive.text.clear()
                    }
                }
                else -> labelSeven.text = (requireActivity() as InvoiceMainActivity).adjustment.let { adjustment ->
                    if (adjustment.isNotEmpty() && (requireActivity() as InvoiceMainActivity).taxValue.isNotEmpty()) {
                        (requireActivity() as InvoiceMainActivity).taxValue.toLongOrNull()?.let { (adjustment.toLong() - it).toString() }  // Fixed subtraction
                            ?: discountValue?.let { (adjustment.toLong() - it).toString() } ?: ""
                    } else ""
                }
            }

        }
    }



    private fun onSaveClicked(it: View) {
        with(binding) {
            // Name, price, quantity and discount must all be filled; the description may stay
            // empty.
            if (inputOne.text.isNotEmpty() && inputFive.text.isNotEmpty() && inputFour.text.isNotEmpty() && inputThree.text.isNotEmpty()) {
                // The flag is reset before the ad is shown. Saving happens only inside the
                // callback, whose Boolean is ignored, so the item is saved whatever the callback
                // reports.
                InvoiceMainActivity.interstitialShownValue = false
                (requireActivity() as InvoiceMainActivity).showInterstitialAd{s: Boolean ->
                    saveItem()
                }
            } else {
                (requireActivity() as InvoiceMainActivity).showToast("All fields are required")
            }
        }
    }

    fun saveItem() {
        with(binding) {
            val name = inputOne.text.toString()
            val price = inputThree.text.toString()
            val quantity = inputFour.text.toString()
            val discount = inputFive.text.toString()
            // The total is taken from the label as last computed, not recalculated here.
            val total = labelSeven.text.toString()
            val description = if (inputTwo.text.isNotEmpty()) inputTwo.text.toString() else ""

            var item = InvoiceItem()
            // When invoiceIdValue is -1, saveInvoice(false) runs first and the item is built
            // inside its callback, so invoiceIdValue is read after that call.
            if (InvoiceMainActivity.invoiceIdValue == -1L) {
                (requireActivity() as InvoiceMainActivity).saveInvoice(false) {
                    item = InvoiceItem(
                        name = name,
                        description = description,
                        discount = discount,
                        price = price,
                        quantity = quantity,
                        totalAmount = total,
                        invoiceId = InvoiceMainActivity.invoiceIdValue
                    )
                }
            } else {
                item = InvoiceItem(
                    name = name,
                    description = description,
                    discount = discount,
                    price = price,
                    quantity = quantity,
                    totalAmount = total,
                    invoiceId = InvoiceMainActivity.invoiceIdValue
                )
            }

            val info = InvoiceItemInfo(
                name = name,
                description = description,
                discount = discount,
                price = price,
                quantity = quantity,
                totalAmount = total
            )

            // Edit mode updates by the id of invoiceItemValue, passing fields in the order
            // insertInvoice takes them, with quantity before discount and price. Adding inserts
            // the built item on an IO coroutine and shows its toast without waiting for the
            // insert.
            if (InvoiceMainActivity.isItemSetValue) {

                (requireActivity() as InvoiceMainActivity).invoiceItemViewModel.insertInvoice(
                    name,
                    description,
                    quantity,
                    discount,
                    price,
                    total,
                    InvoiceMainActivity.invoiceIdValue,
                    InvoiceMainActivity.invoiceItemValue!!.id
                )
                (requireActivity() as InvoiceMainActivity).showToast("Item Updated")
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    (requireActivity() as InvoiceMainActivity).invoiceItemViewModel.insertItem(item)
                }
                (requireActivity() as InvoiceMainActivity).showToast("Item added")

            }

            // Clearing fires the watchers, which also empty the activity's price, quantity and
            // discount values. performClick then runs closeItemPanel, which hides the editor and
            // ends edit mode before the list reloads.
            clearForm()
            binding.icon.performClick()

            (requireActivity() as InvoiceMainActivity).loadInvoiceItems()
        }
    }

    fun clearForm() {
        with(binding) {
            inputOne.setText("")
            inputThree.setText("")
            inputFour.setText("")
            inputFive.setText("")
            inputTwo.setText("")
            // Set last, so the label stays empty after the watchers fired by the lines above have
            // rewritten it.
            labelSeven.text = ""
        }
    }

    private fun closeItemPanel(it: View) {
        (requireActivity() as InvoiceMainActivity).hideKeyboard(it)
        (requireActivity() as InvoiceMainActivity).binding.editorContainer.startAnimation((requireActivity() as InvoiceMainActivity).closeAnimation)
        (requireActivity() as InvoiceMainActivity).binding.editorContainer.visibility = View.GONE
        (requireActivity() as InvoiceMainActivity).binding.mainLayout.visibility = View.VISIBLE
        // Closing the form ends editing an item; it opens for a new one next time.
        InvoiceMainActivity.isItemSetValue = false
    }

    private fun deleteItem(it: View) {
        // Edit mode is turned off first. invoiceItemValue is still read for the id; this handler
        // is only set in the edit-mode branch, where it was checked to be non-null.
        InvoiceMainActivity.isItemSetValue = false
        (requireActivity() as InvoiceMainActivity).invoiceItemViewModel.deleteInvoice(
            InvoiceMainActivity.invoiceItemValue!!.id)

        // Clears and closes the form the same way saveItem does, then reloads the list.
        clearForm()
        binding.icon.performClick()



        (requireActivity() as InvoiceMainActivity).loadInvoiceItems()

    }

}
