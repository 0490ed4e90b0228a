// Replacement for the Pdf-Viewer library's save-location setting (see PdfViewerActivity.kt):
// the viewer only shows local files, so nothing is saved anywhere.
package com.rajat.pdfviewer.util

enum class saveTo {
    DOWNLOADS
}
