/*
 * Declares the invoice item queries as a Room DAO. Reads come back as LiveData or as suspend
 * results, and writes suspend until they finish.
 */
package app.invoices.data

import androidx.lifecycle.LiveData
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem

/** The invoice queries that app.invoice.data.InvoiceRepository makes. */
interface InvoiceDao {
    fun getInvoices(): LiveData<List<InvoiceItem>>

    /**
     * Null when no row has this id.
     */
    suspend fun getInvoice(id: Long): InvoiceItem?

    suspend fun insertInvoice(
        name: String,
        description: String,
        quantity: String,
        discount: String,
        price: String,
        totalAmount: String,
        createdAt: Long,
        dueDate: Long
    )

    /**
     * Returns the row id that the stored item ends up with.
     */
    suspend fun insertItem(invoiceItem: InvoiceItem): Long

    suspend fun deleteInvoice(id: Long)
}
