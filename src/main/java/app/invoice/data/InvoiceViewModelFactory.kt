/*
 * Gives ViewModelProvider InvoiceViewModel instances that all share one repository, and throws
 * IllegalArgumentException for any other requested class.
 */
package app.invoice.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InvoiceViewModelFactory (
    private val repository: InvoiceRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(InvoiceViewModel::class.java)) {
            // The cast holds because modelClass passed the isAssignableFrom check above.
            @Suppress("UNCHECKED_CAST")
            return InvoiceViewModel(repository) as T
        }
        throw java.lang.IllegalArgumentException("Unknown ViewModel class")
    }
}
