/*
 * Adapts a captured bitmap into a File-taking function that hands the bitmap and that file to the
 * activity's save method.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import android.graphics.Bitmap
import java.io.File

/** Save bitmap into the given file */
class BitmapSaveHandler(
    private val activity: InvoiceMainActivity,
    private val bitmap: Bitmap
) : Function1<File, Unit> {
    override fun invoke(p1: File) {
        activity.saveBitmapFile(bitmap, true, p1)
    }
}
