/*
 * Passes every invoice read, insert and delete straight to the injected InvoiceDao, adding no
 * threading or caching of its own. The invoices LiveData is fetched once, at construction, so all
 * observers share that one DAO stream.
 */
package app.invoice.data

import androidx.lifecycle.LiveData
import app.invoices.data.InvoiceDao
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem

class InvoiceRepository(
    private val invoiceDao: InvoiceDao
) {
    val invoices: LiveData<List<InvoiceItem>> = invoiceDao.getInvoices()

    suspend fun getInvoice(id: Long) = invoiceDao.getInvoice(id)

    suspend fun insertInvoice(
        name: String,
        description: String,
        quantity: String,
        discount: String,
        price: String,
        totalAmount: String,
        createdAt: Long,
        dueDate: Long
    ) {
        invoiceDao.insertInvoice(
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

    /**
     * Returns the DAO's result unchanged; InvoiceViewModel reads it as the new row id.
     */
    suspend fun insertItem(invoiceItem: InvoiceItem) = invoiceDao.insertItem(invoiceItem)

    suspend fun deleteInvoice(id: Long) {
        invoiceDao.deleteInvoice(id)
    }
}
