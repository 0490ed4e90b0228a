/*
 * Builds SavedPdfViewModel around the given repository for ViewModelProvider. A request for any
 * class that is neither SavedPdfViewModel nor a supertype of it throws IllegalArgumentException.
 */
package app.savedpdf.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SavedPdfViewModelFactory(private val repository: SavedPdfRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SavedPdfViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SavedPdfViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
