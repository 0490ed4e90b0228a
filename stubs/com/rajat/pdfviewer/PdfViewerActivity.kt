// Replacement for the Pdf-Viewer library's viewer screen (its full dependencies are not served
// here): shows a local PDF file, or a PDF from the app's assets, page under page in a
// ScrollView, each page drawn by android.graphics.pdf.PdfRenderer into an ImageView as wide as
// the screen. Written in Kotlin so that callers can use its companion object.
// Needs <activity android:name="com.rajat.pdfviewer.PdfViewerActivity"/> in the app's manifest.
package com.rajat.pdfviewer

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.rajat.pdfviewer.util.saveTo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfViewerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val gap = (8 * resources.displayMetrics.density).toInt()
        val pages = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, gap, 0, gap)
        }
        setContentView(ScrollView(this).apply {
            setBackgroundColor(Color.LTGRAY)
            addView(pages)
        })
        val width = resources.displayMetrics.widthPixels
        lifecycleScope.launch {
            val rendered = withContext(Dispatchers.IO) { runCatching { renderPages(width) } }
            rendered.onSuccess { bitmaps ->
                for (bitmap in bitmaps) {
                    val page = ImageView(this@PdfViewerActivity).apply {
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    }
                    pages.addView(page, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply { bottomMargin = gap })
                }
            }.onFailure {
                Toast.makeText(this@PdfViewerActivity, "Cannot open this PDF", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /** Every page as a white bitmap `width` pixels wide, keeping the page's proportions. */
    private fun renderPages(width: Int): List<Bitmap> {
        val path = intent.getStringExtra(EXTRA_PATH) ?: throw IllegalArgumentException("No PDF path")
        val file = if (intent.getBooleanExtra(EXTRA_FROM_ASSETS, false)) {
            File(cacheDir, File(path).name).also { copy ->
                assets.open(path).use { input -> copy.outputStream().use { input.copyTo(it) } }
            }
        } else {
            File(path)
        }
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                return List(renderer.pageCount) { index ->
                    renderer.openPage(index).use { page ->
                        val height = (width.toLong() * page.height / page.width).toInt()
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                            bitmap.eraseColor(Color.WHITE)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_PATH = "pdf_file_path"
        private const val EXTRA_TITLE = "pdf_file_title"
        private const val EXTRA_FROM_ASSETS = "from_assets"

        /** The Intent that shows the PDF at `path` (a file, or an asset name if `fromAssets`). */
        fun launchPdfFromPath(
            context: Context,
            path: String?,
            pdfTitle: String?,
            saveTo: saveTo,
            fromAssets: Boolean = false
        ): Intent = Intent(context, PdfViewerActivity::class.java)
            .putExtra(EXTRA_PATH, path)
            .putExtra(EXTRA_TITLE, pdfTitle)
            .putExtra(EXTRA_FROM_ASSETS, fromAssets)
    }
}
