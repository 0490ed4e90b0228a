/*
 * Asks the DAO for its observable list once, at construction, so every reader of savedPdfs shares
 * that one LiveData.
 */
package app.savedpdf.viewmodel

import androidx.lifecycle.LiveData
import app.invoices.data.SavedPdfDao
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.SavedPDFModel

class SavedPdfRepository(savedPdfDao: SavedPdfDao) {
    @Suppress("UNCHECKED_CAST")
    val savedPdfs: LiveData<List<SavedPDFModel>> = savedPdfDao.observeAll() as LiveData<List<SavedPDFModel>>
}
