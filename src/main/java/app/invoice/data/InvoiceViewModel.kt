/*
 * Lets the UI reach the repository: invoices and getInvoice pass straight through, while each
 * write runs on a new CoroutineScope on Dispatchers.IO. Those scopes are not viewModelScope, so
 * the work continues after the ViewModel is cleared. insertInvoice and deleteInvoice return their
 * Job so callers can join or cancel it. insertItem instead suspends its caller until the insert
 * finishes.
 */
package app.invoice.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InvoiceViewModel(
    private val repository: InvoiceRepository
) : ViewModel() {
    val invoices: LiveData<List<InvoiceItem>> = repository.invoices

    /**
     * Runs in the caller's own context; unlike the writes below, it does not switch to
     * Dispatchers.IO.
     */
    suspend fun getInvoice(id: Long) = repository.getInvoice(id)

    fun insertInvoice(
        name: String,
        description: String,
        quantity: String,
        discount: String,
        price: String,
        totalAmount: String,
        createdAt: Long,
        dueDate: Long
    ): Job = CoroutineScope(Dispatchers.IO).launch {
        repository.insertInvoice(
            name,
            description,
            quantity,
            discount,
            price,
            totalAmount,
            createdAt,
            dueDate
        )
    }

    // Runs the insert on the IO scope and resumes the caller with the new row id
    suspend fun insertItem(invoiceItem: InvoiceItem): Long = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            val id: Long = repository.insertItem(invoiceItem)
            continuation.resume(id)
        }
    }

    fun deleteInvoice(id: Long): Job = CoroutineScope(Dispatchers.IO).launch {
        repository.deleteInvoice(id)
    }
}
