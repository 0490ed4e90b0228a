/*
 * Binds a list of invoice models to text cards in a RecyclerView. Each row shows the client name,
 * creation date, due status, invoice number and a currency-prefixed total. A tap on a row passes
 * that row's model to the onItemClick callback. The list is typed Any, but every element is cast
 * to InvoiceMakerModel when it is bound.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceMakerModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class InvoiceMakerAdapter(
    private val context: Context,
    private var invoices: List<Any>,
    private val onItemClick: (InvoiceMakerModel) -> Unit
) : RecyclerView.Adapter<InvoiceMakerAdapter.InvoiceMakerHolder>() {

    class InvoiceMakerHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InvoiceMakerHolder {
        val binding = CardTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return InvoiceMakerHolder(binding)
    }

    override fun getItemCount(): Int = invoices.size

    override fun onBindViewHolder(holder: InvoiceMakerHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Parses a dd/MM/yyyy date and counts whole days from today's system date to it. For example,
     * a due date three days in the past gives -3 and "OverDue 3 days", and a due date of today
     * gives "Due in 0 days". A string that does not match the pattern makes LocalDate.parse throw.
     */
    fun formatDueDate(dueDate: String): String {
        val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")
        val today = LocalDate.now()
        val due = LocalDate.parse(dueDate, formatter)
        val diffDays = due.toEpochDay() - today.toEpochDay()
        return if (diffDays < 0) "OverDue ${-diffDays} days" else "Due in $diffDays days"
    }

    private fun bindItem(holder: InvoiceMakerHolder, position: Int) {
        // Any element that is not an InvoiceMakerModel throws ClassCastException here.
        val invItem = invoices[position] as InvoiceMakerModel
        val binding = holder.binding

        binding.apply {
            firstLabel.text = if (invItem.clientName.isEmpty()) "Unknown" else invItem.clientName
            secondLabel.text = invItem.createDate
            fifthLabel.text = if (invItem.finalTotalAmount.isEmpty()) "${invItem.currency} 0.00" else "${invItem.currency} ${invItem.finalTotalAmount}"
            // Setting an empty due date to an empty string clears the label, so a recycled holder
            // does not keep the previous row's due text.
            if(invItem.dueDate.isNotEmpty()){
                thirdLabel.text = formatDueDate(invItem.dueDate)
            } else {
                thirdLabel.text = ""
            }
            fourthLabel.text = invItem.invoiceNumber
        }

        // The listener is set again on each bind, so a tap always reports the item currently bound
        // to this holder.
        holder.itemView.setOnClickListener { v -> onItemClicked(invItem, v) }
    }

    private fun onItemClicked(invItem: InvoiceMakerModel, v: View) {
        onItemClick(invItem)
    }
}
