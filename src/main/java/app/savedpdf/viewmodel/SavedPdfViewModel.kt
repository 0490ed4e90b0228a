/*
 * Passes the repository's saved-PDF LiveData to screens, with no state, work or transformation of
 * its own.
 */
package app.savedpdf.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.SavedPDFModel

class SavedPdfViewModel(private val repository: SavedPdfRepository) : ViewModel() {
    fun getAllSavedPdfs(): LiveData<List<SavedPDFModel>> = repository.savedPdfs
}
