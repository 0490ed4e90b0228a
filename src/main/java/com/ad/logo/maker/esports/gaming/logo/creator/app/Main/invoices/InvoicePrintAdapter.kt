/*
 * Feeds an existing PDF to the Android print framework. Layout describes a one-page document named
 * after the file. Write copies the bytes read from the URI through the content resolver, so the
 * file supplies only the name.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileOutputStream

/** Custom PrintDocumentAdapter for printing invoice as PDF */
class InvoicePrintAdapter(
    private val file: File,
    private val context: Context,
    private val uri: Uri
) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        // A cancelled layout is reported and stops before any document info is built.
        if (cancellationSignal != null && cancellationSignal.isCanceled) {
            callback.onLayoutCancelled()
            return
        }
        val info = PrintDocumentInfo.Builder(file.name)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(1)
            .build()
        // The flag is true whenever the attributes differ from the last ones, including the first
        // call, where the old ones are null.
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        // A PDF that can't be read (gone since it was made) fails the write.
        try {
            context.contentResolver.openInputStream(uri)!!.use { inputStream ->
                inputStream.copyTo(FileOutputStream(destination.fileDescriptor))
            }
            // All pages are reported because the whole PDF is copied, whatever ranges were
            // requested.
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            callback.onWriteFailed(e.message)
        }
    }
}
