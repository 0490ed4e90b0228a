package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.room.Room

import app.binding.ActivityInvoiceMainBinding
import app.config.DatabaseConstants
import app.invoice.business.BusinessInfoFragment
import app.invoice.business.InvoiceClientFragment
import app.invoice.business.InvoiceDetailFragment
import app.invoice.business.SignatureFragment
import app.invoice.data.InvoiceRepository
import app.invoice.data.InvoiceViewModel
import app.invoice.data.InvoiceViewModelFactory
import app.invoice.item.InvoiceAddItemFragment
import app.invoices.data.InvoiceItemDao
import app.invoices.data.SavedPdfDao

import application.BaseApplication

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.dto.InvoiceDatabase
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceItem
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.InvoiceMakerModel
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices.model.SavedPDFModel
import com.ad.logo.maker.esports.gaming.logo.creator.app.R
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.BytesConverter
import com.ad.logo.maker.esports.gaming.logo.creator.app.utility.RemoteConfigManager

import com.google.android.gms.ads.AdSize
import com.kaopiz.kprogresshud.KProgressHUD
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.util.saveTo

import fontFamily.AdCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import yuku.ambilwarna.AmbilWarnaDialog

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The invoice maker. The main layout shows the invoice as a card and opens its form sections
 * (business, client, details, a line item, the signature) one at a time in editorContainer; the
 * accent colour comes from a colour dialog. The invoice is kept in the Room table
 * invoicemakerinfo (its line items in the items table), saved as a draft, and made into a PDF that
 * can be viewed, shared and printed, and that the saved-PDFs list shows.
 *
 * The fields keep the names the form sections use. The business section writes clientName (name),
 * clientAddress (e-mail), clientEmail (phone), clientPhone (address) and clientTaxId (website); the
 * client section writes companyName (name), companyEmail (phone), companyPhone (e-mail),
 * companyAddress (address) and companyWebsite (shipping address).
 */
class InvoiceMainActivity : AppCompatActivity() {

    lateinit var binding: ActivityInvoiceMainBinding
    lateinit var invoiceItemViewModel: InvoiceViewModel
    private lateinit var invoiceDao: InvoiceItemDao
    private lateinit var savedPdfDao: SavedPdfDao
    /** The database opened in onCreate; closed in onDestroy. */
    private var database: InvoiceDatabase? = null

    /** Shown while a draft is saved, a PDF is made or an interstitial is about to show. */
    var progressHud: KProgressHUD? = null

    /** Set by the interstitial's load callbacks; showInterstitialAd shows an ad only while true. */
    var adLoaded = false

    /** True when opened on a saved invoice ([invoiceIdValue]) to go on editing it. */
    var updateMode = false

    // The business (BusinessInfoFragment)
    var clientName = ""
    var clientAddress = ""
    var clientEmail = ""
    var clientPhone = ""
    var clientTaxId = ""

    // The client (InvoiceClientFragment)
    var companyName = ""
    var companyEmail = ""
    var companyPhone = ""
    var companyAddress = ""
    var companyWebsite = ""

    // The invoice (InvoiceDetailFragment)
    var invoiceNumber = ""
    var invoiceDate = ""
    var dueDate = ""
    var notes = ""
    var orderNumber = ""
    var currencySymbol = "$"

    /** "#AARRGGBB" from the colour dialog; empty keeps the app's primary colour. */
    var accentColor = ""
        set(value) {
            field = value
            binding.cardBinding.header.setBackgroundColor(accentColorInt())
        }

    var signatureBitmap: Bitmap? = null
    var signatureDate = ""

    // The line-item form's working values: price, quantity, price × quantity and the discount.
    var discount = ""
    var shipping = ""
    var adjustment = ""
    var taxValue = ""

    /** The line items of this invoice, as loadInvoiceItems last read them. */
    private var invoiceItems: List<InvoiceItem> = emptyList()

    /** The PDF made last, which the View, Share and Print buttons hand on. */
    private var pdfFile: File? = null

    /** Played on a form section as it closes. */
    val closeAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.fade_out) }

    private val openAnimation: Animation by lazy { AnimationUtils.loadAnimation(this, R.anim.fade_in) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInvoiceMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        RemoteConfigManager.logEvent(this, "LM_InvoiceMain", "", "")

        // The same database the saved-PDFs list opens.
        val db = Room.databaseBuilder(
            this, InvoiceDatabase::class.java, DatabaseConstants.databaseName()
        ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
        database = db
        invoiceDao = db.getInvoiceItemDao()
        savedPdfDao = db.getSavedPdfDao()
        invoiceItemViewModel = ViewModelProvider(
            this, InvoiceViewModelFactory(InvoiceRepository(db.getInvoiceMakerDao()))
        )[InvoiceViewModel::class.java]

        createProgressHud()
        loadInterstitialAd()

        updateMode = intent.getBooleanExtra(updateInvoiceKey, false)
        if (!updateMode) {
            startNewInvoice()
        }
        initViews()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackClicked()
            }
        })

        if (updateMode && invoiceIdValue != -1L) {
            // Read once: the fields are the activity's from here on, and it writes them back.
            val saved = invoiceDao.observeById(invoiceIdValue)
            saved.observe(this, object : Observer<InvoiceMakerModel> {
                override fun onChanged(value: InvoiceMakerModel) {
                    saved.removeObserver(this)
                    InvoiceModelBinder(this@InvoiceMainActivity).invoke(value)
                    bindInvoiceToViewsUi()
                }
            })
        }
        loadInvoiceItems()
        bindInvoiceToViewsUi()
    }

    /** A new invoice: nothing of the last one is kept, and it is dated today, due in a week. */
    private fun startNewInvoice() {
        invoiceIdValue = -1L
        invoiceBitmapValue = null
        invoiceItemValue = null
        isItemSetValue = false
        val format = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val calendar = Calendar.getInstance()
        invoiceDate = format.format(calendar.time)
        calendar.add(Calendar.DAY_OF_MONTH, 7)
        dueDate = format.format(calendar.time)
    }

    private fun initViews() {
        binding.backButton.setOnClickListener { onBackClicked() }
        binding.businessButton.setOnClickListener { openSection(BusinessInfoFragment()) }
        binding.clientButton.setOnClickListener { openSection(InvoiceClientFragment()) }
        binding.detailsButton.setOnClickListener { openSection(InvoiceDetailFragment()) }
        binding.signatureButton.setOnClickListener { openSection(SignatureFragment()) }
        // ItemSelectHandler sets isItemSetValue before it clicks here and the item right after;
        // a click of the user's own starts a new item.
        binding.cardBinding.cardView1.setOnClickListener {
            if (!isItemSetValue) {
                invoiceItemValue = null
            }
            openSection(InvoiceAddItemFragment())
        }
        binding.colorButton.setOnClickListener {
            AmbilWarnaDialog(this, accentColorInt(), ColorPickerListener(this)).show()
        }
        binding.saveDraftButton.setOnClickListener { showInterstitialAd(SaveDraftHandler(this)) }
        binding.makePdfButton.setOnClickListener { makePdf() }
        binding.viewPdfButton.setOnClickListener {
            pdfFile?.let { showInterstitialThen(FileActionRunner(this, it)) }
        }
        binding.sharePdfButton.setOnClickListener { pdfFile?.let { FileSelectedHandler(this).invoke(it) } }
        binding.printPdfButton.setOnClickListener { pdfFile?.let { FileShareHandler(this).invoke(it) } }
        // The invoice screen is opened from the home screen, so leaving it goes back there.
        binding.homeButton.setOnClickListener { showInterstitialAd { finish() } }
    }

    /** Shows [fragment] in editorContainer over the main layout. */
    private fun openSection(fragment: Fragment) {
        hideKeyboard(binding.root)
        supportFragmentManager.beginTransaction()
            .replace(binding.editorContainer.id, fragment)
            .commit()
        binding.editorContainer.visibility = View.VISIBLE
        binding.editorContainer.startAnimation(openAnimation)
        binding.mainLayout.visibility = View.GONE
    }

    private fun closeSection() {
        hideKeyboard(binding.root)
        binding.editorContainer.startAnimation(closeAnimation)
        binding.editorContainer.visibility = View.GONE
        binding.mainLayout.visibility = View.VISIBLE
        isItemSetValue = false
    }

    /**
     * Back closes an open form section. On the main layout an untouched invoice just closes; any
     * other asks whether to keep it as a draft.
     */
    private fun onBackClicked() {
        if (binding.editorContainer.visibility == View.VISIBLE) {
            closeSection()
            return
        }
        if (isEmptyInvoice()) {
            finish()
            return
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.invoice_exit_title)
            .setMessage(R.string.invoice_exit_message)
            .create()
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.invoice_exit_save)) { _, _ ->
            showInterstitialAd(SaveDraftHandler(this))
        }
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.invoice_exit_discard)) { _, _ ->
            showInterstitialAd(DialogDismissFinishHandler(dialog, this))
        }
        dialog.show()
    }

    private fun isEmptyInvoice(): Boolean =
        invoiceIdValue == -1L && clientName.isEmpty() && companyName.isEmpty() &&
            invoiceNumber.isEmpty() && signatureBitmap == null && invoiceBitmapValue == null

    private fun createProgressHud() {
        progressHud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Loading")
            .setCancellable(false)
            .setDimAmount(0.5f)
    }

    // ---- Ads ----

    private fun isProUser(): Boolean =
        (application as BaseApplication).appContainer?.prefsManager?.isProUser ?: true

    private fun loadInterstitialAd() {
        if (isProUser()) return
        (application as BaseApplication).appContainer?.adManager?.loadInterstitial(
            this, CompanySelectCallback(this)
        )
    }

    /**
     * Runs [onClose] after an interstitial, or at once when none is loaded, the user is pro or
     * [interstitialShownValue] asks to skip this one (it is cleared then).
     */
    fun showInterstitialAd(onClose: (Boolean) -> Unit) {
        showAdThen(ProgressResultCallback(this, onClose), onClose)
    }

    /** [showInterstitialAd] for a step that does not need the ad's result. */
    fun showInterstitialThen(block: () -> Unit) {
        val onClose: (Boolean) -> Unit = { block() }
        showAdThen(ProgressResultCallbackAlt(this, onClose), onClose)
    }

    private fun showAdThen(shown: fontFamily.ResultCallback, onClose: (Boolean) -> Unit) {
        val adManager = (application as BaseApplication).appContainer?.adManager
        if (interstitialShownValue || !adLoaded || adManager == null || isProUser()) {
            interstitialShownValue = false
            onClose(false)
            return
        }
        // The short delay lets the HUD show before the ad covers the screen; the callbacks hide it.
        progressHud!!.show()
        Handler(Looper.getMainLooper()).postDelayed({
            adManager.showInterstitial(this, ClientSelectCallback(this), shown)
        }, 700)
    }

    /** A banner in [container] for users who are not pro; the container collapses without one. */
    fun loadBannerAd(container: FrameLayout) {
        val appContainer = (application as BaseApplication).appContainer
        if (appContainer == null || appContainer.prefsManager.isProUser) {
            container.visibility = View.GONE
            return
        }
        val widthDp = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
        appContainer.adManager.loadBannerAd(
            container,
            this,
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp),
            object : AdCallback {
                override fun onLoaded(loaded: Boolean?) {
                    container.visibility = if (loaded == true) View.VISIBLE else View.GONE
                }
            },
            "invoice"
        )
    }

    // ---- Helpers the form sections call ----

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun isValidEmail(email: String): Boolean =
        email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    private fun accentColorInt(): Int =
        try {
            if (accentColor.isNotEmpty()) Color.parseColor(accentColor)
            else ContextCompat.getColor(this, R.color.colorPrimary)
        } catch (e: IllegalArgumentException) {
            ContextCompat.getColor(this, R.color.colorPrimary)
        }

    // ---- The preview card ----

    /** Shows every field of the invoice on the card. */
    fun bindInvoiceToViewsUi() {
        val card = binding.cardBinding
        card.header.setBackgroundColor(accentColorInt())
        val logo = invoiceBitmapValue
        card.logo.visibility = if (logo != null) View.VISIBLE else View.GONE
        card.logo.setImageBitmap(logo)

        card.textView20.text = clientName.ifEmpty { getString(R.string.invoice_company_placeholder) }
        card.textView19.visibility = if (clientPhone.isNotEmpty()) View.VISIBLE else View.GONE
        card.textView19.text = clientPhone
        card.textView2.text = companyName.ifEmpty { getString(R.string.invoice_client_placeholder) }
        card.textView1.visibility = if (companyAddress.isNotEmpty()) View.VISIBLE else View.GONE
        card.textView1.text = companyAddress

        card.tvInvoiceNumber.text =
            invoiceNumber.ifEmpty { getString(R.string.invoice_number_placeholder) }
        card.tvInvoiceDate.text = invoiceDate
        card.tvDueDate.text = if (dueDate.isNotEmpty()) "Due to $dueDate" else ""

        card.notes.visibility = if (notes.isNotEmpty()) View.VISIBLE else View.GONE
        card.notes.text = notes

        val signature = signatureBitmap
        card.imageView3.visibility = if (signature != null) View.VISIBLE else View.GONE
        card.textView6.visibility = if (signature != null) View.GONE else View.VISIBLE
        card.imageView3.setImageBitmap(signature)
        card.signatureDate.text = signatureDate
        showItems()
    }

    /**
     * Reads the line items of this invoice again and shows them with their totals; the list follows
     * every later change of the items table.
     */
    fun loadInvoiceItems() {
        val items = invoiceItemViewModel.invoices
        items.removeObservers(this)
        items.observe(this) { all ->
            val id = invoiceIdValue
            invoiceItems = if (id == -1L) emptyList() else all.filter { it.invoiceId == id }
            showItems()
        }
    }

    private fun showItems() {
        val card = binding.cardBinding
        card.items.removeAllViews()
        for (item in invoiceItems) {
            card.items.addView(itemRow(item))
        }
        val subtotal = invoiceItems.sumOf { amount(it.quantity) * amount(it.price) }
        val total = totalOf(invoiceItems)
        card.subtotal.text = "Subtotal: ${money(subtotal)}"
        card.discountTotal.text = "Discount: ${money(subtotal - total)}"
        card.total.text = "Total: ${money(total)}"
    }

    /** One line item on the card: name, quantity, price, total; a tap opens it in the item form. */
    private fun itemRow(item: InvoiceItem): View {
        val row = LinearLayout(this)
        row.orientation = LinearLayout.HORIZONTAL
        val padding = (6 * resources.displayMetrics.density).toInt()
        row.setPadding(0, padding, 0, padding)
        val cells = listOf(
            item.name to 3f, item.quantity to 1f, money(amount(item.price)) to 2f,
            money(itemTotal(item)) to 2f
        )
        cells.forEachIndexed { index, (text, weight) ->
            val cell = TextView(this)
            cell.text = text
            cell.textSize = 12f
            cell.setTextColor(ContextCompat.getColor(this, R.color.fontText))
            cell.gravity = if (index == 0) Gravity.START else Gravity.END
            row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight))
        }
        row.setOnClickListener { ItemSelectHandler(this).invoke(item) }
        return row
    }

    private fun amount(text: String): Double = text.trim().toDoubleOrNull() ?: 0.0

    /** The total the item form worked out (price × quantity less the discount). */
    private fun itemTotal(item: InvoiceItem): Double =
        item.totalAmount.trim().toDoubleOrNull() ?: (amount(item.quantity) * amount(item.price))

    private fun totalOf(items: List<InvoiceItem>): Double = items.sumOf { itemTotal(it) }

    private fun money(value: Double): String =
        "$currencySymbol ${String.format(Locale.US, "%.2f", value)}"

    // ---- Saving ----

    /** The invoice as the invoicemakerinfo table keeps it. */
    private fun currentModel(): InvoiceMakerModel {
        val bytes = BytesConverter()
        return InvoiceMakerModel(
            modelId = if (invoiceIdValue == -1L) 0 else invoiceIdValue,
            currency = currencySymbol,
            invoiceNumber = invoiceNumber,
            createDate = invoiceDate,
            dueDate = dueDate,
            poNumber = orderNumber,
            businessLogo = bytes.fromBitmap(invoiceBitmapValue),
            businessName = clientName,
            businessEmail = clientAddress,
            phone = clientEmail,
            billingAddress = clientPhone,
            businessWebsite = clientTaxId,
            clientName = companyName,
            clientEmail = companyPhone,
            clientPhone = companyEmail,
            clientAddress = companyAddress,
            clientShippingAddress = companyWebsite,
            signature = bytes.fromBitmap(signatureBitmap),
            items = invoiceItems,
            finalTotalAmount = String.format(Locale.US, "%.2f", totalOf(invoiceItems)),
            signatureDateStr = signatureDate
        )
    }

    /** Inserts the invoice when it has no row yet (its new id goes to invoiceIdValue), else updates it. */
    private suspend fun storeInvoice(model: InvoiceMakerModel): Boolean =
        try {
            if (invoiceIdValue == -1L) {
                invoiceIdValue = invoiceDao.insertInvoice(model)
            } else {
                invoiceDao.updateInvoice(
                    invoiceIdValue, model.currency, model.invoiceNumber, model.createDate,
                    model.dueDate, model.poNumber, model.businessLogo, model.businessName,
                    model.businessEmail, model.phone, model.billingAddress, model.businessWebsite,
                    model.clientName, model.clientEmail, model.clientPhone, model.clientAddress,
                    model.clientShippingAddress, model.signature, model.items,
                    model.finalTotalAmount, model.signatureDateStr
                )
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }

    /**
     * Saves the invoice and reports whether that worked. With [showProgress] the HUD shows while
     * it is saved in the background; without it the invoice is saved at once and [callback] runs
     * before this returns (the item form needs the new invoiceIdValue right away).
     */
    fun saveInvoice(showProgress: Boolean = true, callback: (Boolean) -> Unit) {
        val model = currentModel()
        if (!showProgress) {
            val saved = runBlocking { storeInvoice(model) }
            if (saved) loadInvoiceItems()
            callback(saved)
            return
        }
        progressHud?.show()
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) { storeInvoice(model) }
            progressHud?.dismiss()
            callback(saved)
        }
    }

    /** Shows the fields on the card and writes them to the invoice's row, once it has one. */
    fun updateInvoice() {
        bindInvoiceToViewsUi()
        if (invoiceIdValue == -1L) return
        val model = currentModel()
        lifecycleScope.launch(Dispatchers.IO) { storeInvoice(model) }
    }

    // ---- The PDF ----

    /** The preview card drawn into a bitmap, without its add-item button. */
    private fun invoicePreviewBitmap(): Bitmap {
        val card = binding.cardBinding.root
        if (card.width == 0 || card.height == 0) {
            val width = resources.displayMetrics.widthPixels
            card.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            card.layout(0, 0, card.measuredWidth, card.measuredHeight)
        }
        val addButton = binding.cardBinding.cardView1
        val buttonVisibility = addButton.visibility
        addButton.visibility = View.INVISIBLE
        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        card.draw(canvas)
        addButton.visibility = buttonVisibility
        return bitmap
    }

    /**
     * Saves the invoice, writes it as a PDF (with a PNG of the card as its preview) under the app's
     * Invoices folder, lists it among the saved PDFs and opens it in the viewer.
     */
    private fun makePdf() {
        if (invoiceNumber.isEmpty()) {
            showToast("Add Invoice Number")
            return
        }
        saveInvoice(false) {}
        val preview = invoicePreviewBitmap()
        val folder = File(getExternalFilesDir(null) ?: filesDir, "Invoices")
        val baseName = "Invoice_" + invoiceNumber.replace(Regex("[^A-Za-z0-9_-]"), "_") +
            "_" + System.currentTimeMillis()
        val pdf = File(folder, "$baseName.pdf")
        val png = File(folder, "$baseName.png")
        progressHud?.show()
        lifecycleScope.launch {
            val made = withContext(Dispatchers.IO) {
                try {
                    folder.mkdirs()
                    writeInvoicePdf(pdf)
                    BitmapSaveHandler(this@InvoiceMainActivity, preview).invoke(png)
                    val created = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(Calendar.getInstance().time)
                    insertSavedPdf(SavedPDFModel(pdf.name, pdf.path, png.path, created))
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            progressHud?.dismiss()
            if (made) {
                pdfFile = pdf
                binding.pdfActions.visibility = View.VISIBLE
                showToast("Invoice saved as PDF")
                showInterstitialThen(FileActionRunner(this@InvoiceMainActivity, pdf))
            } else {
                showToast("The PDF could not be made")
            }
        }
    }

    private suspend fun insertSavedPdf(model: SavedPDFModel) {
        savedPdfDao.insertPdf(model)
    }

    /** Writes [bitmap] to [file], as PNG when [png] is set and as JPEG otherwise. */
    fun saveBitmapFile(bitmap: Bitmap, png: Boolean, file: File) {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { out ->
            if (png) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
            }
        }
    }

    /** The invoice written to [file] as a PDF of A4 pages with its text (see [drawInvoicePages]). */
    private fun writeInvoicePdf(file: File) {
        val document = PdfDocument()
        var page: PdfDocument.Page? = null
        try {
            drawInvoicePages(
                newPage = { number ->
                    page?.let { document.finishPage(it) }
                    document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, number).create())
                        .also { page = it }.canvas
                }
            )
            page?.let { document.finishPage(it) }
            FileOutputStream(file).use { document.writeTo(it) }
        } finally {
            document.close()
        }
    }

    /**
     * Draws the invoice on pages of [PAGE_WIDTH] × [PAGE_HEIGHT] points, each got from [newPage]
     * (numbered from 1): the header in the accent colour with the logo and the business, the client,
     * the invoice's number and dates, the line items (a new page when they fill one), the totals,
     * the notes and the signature.
     */
    private fun drawInvoicePages(newPage: (Int) -> Canvas) {
        val pageWidth = PAGE_WIDTH
        val pageHeight = PAGE_HEIGHT
        val margin = 40f
        val right = pageWidth - margin
        val accent = accentColorInt()

        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(33, 33, 33); textSize = 10f }
        val grey = Paint(text).apply { color = Color.rgb(97, 97, 97); textSize = 9f }
        val bold = Paint(text).apply { typeface = Typeface.DEFAULT_BOLD }
        val white = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 10f }
        val whiteBold = Paint(white).apply { typeface = Typeface.DEFAULT_BOLD; textSize = 16f }
        val fill = Paint().apply { style = Paint.Style.FILL }

        var pageNumber = 1
        var canvas = newPage(pageNumber)

        fun drawRight(value: String, x: Float, y: Float, paint: Paint) {
            canvas.drawText(value, x - paint.measureText(value), y, paint)
        }

        // The header band in the accent colour: logo, business, "INVOICE".
        fill.color = accent
        canvas.drawRect(0f, 0f, pageWidth.toFloat(), 110f, fill)
        var textLeft = margin
        invoiceBitmapValue?.let { logo ->
            canvas.drawBitmap(logo, null, RectF(margin, 25f, margin + 60f, 85f), null)
            textLeft = margin + 72f
        }
        var y = 40f
        canvas.drawText(clientName.ifEmpty { "Company Name" }, textLeft, y, whiteBold)
        for (line in listOf(clientPhone, clientAddress, clientEmail, clientTaxId)) {
            if (line.isNotEmpty()) {
                y += 13f
                canvas.drawText(line, textLeft, y, white)
            }
        }
        drawRight("INVOICE", right, 45f, Paint(whiteBold).apply { textSize = 24f })

        // The client on the left, the invoice's number and dates on the right.
        y = 140f
        canvas.drawText("BILL TO", margin, y, grey)
        drawRight("Invoice #: $invoiceNumber", right, y, bold)
        y += 15f
        canvas.drawText(companyName.ifEmpty { "-" }, margin, y, bold)
        drawRight("Date: $invoiceDate", right, y, text)
        y += 13f
        drawRight("Due: $dueDate", right, y, text)
        for (line in listOf(companyAddress, companyPhone, companyEmail)) {
            if (line.isNotEmpty()) {
                canvas.drawText(line, margin, y, text)
                y += 13f
            }
        }
        if (companyWebsite.isNotEmpty()) {
            canvas.drawText("Ship to: $companyWebsite", margin, y, text)
            y += 13f
        }

        // The line items.
        val qtyX = 330f
        val priceX = 400f
        val discountX = 470f
        fun drawTableHeader() {
            fill.color = Color.rgb(238, 238, 238)
            canvas.drawRect(margin, y, right, y + 20f, fill)
            canvas.drawText("Item", margin + 6f, y + 14f, bold)
            drawRight("Qty", qtyX, y + 14f, bold)
            drawRight("Price", priceX, y + 14f, bold)
            drawRight("Discount", discountX, y + 14f, bold)
            drawRight("Total", right - 6f, y + 14f, bold)
            y += 34f
        }
        y += 20f
        drawTableHeader()
        for (item in invoiceItems) {
            if (y > pageHeight - 120f) {
                pageNumber++
                canvas = newPage(pageNumber)
                y = margin
                drawTableHeader()
            }
            canvas.drawText(item.name, margin + 6f, y, text)
            drawRight(item.quantity, qtyX, y, text)
            drawRight(money(amount(item.price)), priceX, y, text)
            drawRight(item.discount, discountX, y, text)
            drawRight(money(itemTotal(item)), right - 6f, y, text)
            if (item.description.isNotEmpty()) {
                y += 12f
                canvas.drawText(item.description, margin + 6f, y, grey)
            }
            y += 8f
            fill.color = Color.rgb(224, 224, 224)
            canvas.drawRect(margin, y, right, y + 0.5f, fill)
            y += 14f
        }

        // The totals, the notes and the signature.
        if (y > pageHeight - 160f) {
            pageNumber++
            canvas = newPage(pageNumber)
            y = margin
        }
        val subtotal = invoiceItems.sumOf { amount(it.quantity) * amount(it.price) }
        val total = totalOf(invoiceItems)
        y += 6f
        drawRight("Subtotal: ${money(subtotal)}", right, y, text)
        y += 14f
        drawRight("Discount: ${money(subtotal - total)}", right, y, text)
        y += 18f
        fill.color = accent
        canvas.drawRect(right - 180f, y - 14f, right, y + 6f, fill)
        drawRight("Total: ${money(total)}", right - 6f, y, Paint(white).apply { typeface = Typeface.DEFAULT_BOLD; textSize = 12f })
        if (notes.isNotEmpty()) {
            y += 30f
            canvas.drawText("Notes", margin, y, bold)
            y += 13f
            canvas.drawText(notes, margin, y, text)
        }
        signatureBitmap?.let { signature ->
            if (y + 95f > pageHeight - margin) {
                pageNumber++
                canvas = newPage(pageNumber)
                y = margin
            }
            val top = maxOf(y + 20f, pageHeight - 130f)
            canvas.drawBitmap(signature, null, Rect((right - 140f).toInt(), top.toInt(), right.toInt(), (top + 60f).toInt()), null)
            drawRight("Signature  $signatureDate", right, top + 75f, grey)
        }
    }

    override fun onDestroy() {
        database?.close()
        super.onDestroy()
    }

    /** Opens [file] in the PDF viewer. */
    fun viewPdfFile(file: File) {
        startActivity(PdfViewerActivity.launchPdfFromPath(this, file.path, file.name, saveTo.DOWNLOADS, false))
    }

    /** Shares [file] with another app through the app's FileProvider. */
    fun launchSharePdf(file: File) {
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val share = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(share, getString(R.string.invoice_share_chooser)))
    }

    /** Hands [file] to the system's print dialog through [InvoicePrintAdapter]. */
    fun printPdf(context: Context, file: File) {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        val attributes = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .build()
        printManager.print(file.nameWithoutExtension, InvoicePrintAdapter(file, context, Uri.fromFile(file)), attributes)
    }

    companion object {
        /** The PDF's page, A4 in points. */
        private const val PAGE_WIDTH = 595
        private const val PAGE_HEIGHT = 842

        /** The intent extra: true opens the saved invoice [invoiceIdValue] to go on editing it. */
        const val updateInvoiceKey = "updateInvoice"

        /** The open invoice's row id; -1 until it is first saved. */
        var invoiceIdValue = -1L

        /** The business logo. */
        var invoiceBitmapValue: Bitmap? = null

        /** The line item open in the item form while [isItemSetValue] is set. */
        var invoiceItemValue: InvoiceItem? = null

        /** Set while the item form edits [invoiceItemValue] rather than adding a new item. */
        var isItemSetValue = false

        /** Set when the next interstitial is to be skipped (one was just shown elsewhere). */
        var interstitialShownValue = false

        fun insertInterstitialshown(shown: Boolean) {
            interstitialShownValue = shown
        }
    }
}
