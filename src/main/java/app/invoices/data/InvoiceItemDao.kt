/*
 * Declares the stored operations on invoice records. Writes are suspending calls: one inserts a
 * whole InvoiceMakerModel and returns a Long, one rewrites every field of the record with a given
 * id, and one deletes that record. Reads return LiveData of all records or of one record by id,
 * which callers observe rather than poll.
 */
package app.invoices.data

import androidx.lifecycle.LiveData
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceMakerModel

/** The invoicemakerinfo table's DAO; InvoiceMakerDaoImpl is its generated implementation. */
interface InvoiceItemDao {
    suspend fun insertInvoice(invoice: InvoiceMakerModel): Long

    suspend fun updateInvoice(
        id: Long, currency: String?, invoiceNumber: String?, createDate: String?, dueDate: String?,
        poNumber: String?, businessLogo: ByteArray?, businessName: String?, businessEmail: String?,
        phone: String?, billingAddress: String?, businessWebsite: String?, clientName: String?,
        clientEmail: String?, clientPhone: String?, clientAddress: String?,
        clientShippingAddress: String?, signature: ByteArray?, items: List<InvoiceItem>?,
        finalTotal: String?, signatureDate: String?
    )

    suspend fun deleteById(id: Long)

    fun observeAll(): LiveData<List<InvoiceMakerModel>>

    fun observeById(id: Long): LiveData<InvoiceMakerModel>
}
