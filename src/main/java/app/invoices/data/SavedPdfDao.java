/*
 * Declares inserting a saved PDF record as a suspend call and observing all stored records as a
 * raw LiveData.
 */
package app.invoices.data;

import androidx.lifecycle.LiveData;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.SavedPDFModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SavedPdfDao {

    Object insertPdf(SavedPDFModel pdf, Continuation<? super Unit> continuation);

    LiveData observeAll();
}
