/*
 * Robolectric tests with native graphics drive InvoiceMainActivity through its form sections, each
 * shown as a fragment in editorContainer. They check the invoice card, the draft listing, and how
 * PDFs are made, shared and printed. Helpers such as fillBusiness, fillClient, fillDetails and
 * addItem follow the same steps: click a section button, idle, get the fragment through section(),
 * type values, tap the save view and assert that the editor closed. Two opt-in shadows replace
 * platform classes: RecordingPdfDocument draws pages into bitmaps and logs their text, and
 * RecordingPrintManager keeps the print adapter. The static invoice id on
 * InvoiceMainActivity.Companion and the shadows' static fields outlive a single call, and some
 * tests reset them by hand.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.Main.invoices;

import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.chosen;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.idle;
import static com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.InvoiceMakerAdapter;
import app.adapter.SavedInvoiceAdapter;
import app.binding.CardInfoBinding;
import app.binding.CardTextBinding;
import app.drafts.DraftChoiceFragment;
import app.drafts.DraftTypeFragment;
import app.invoice.business.BusinessInfoFragment;
import app.invoice.business.InvoiceClientFragment;
import app.invoice.business.InvoiceDetailFragment;
import app.invoice.business.SignatureFragment;
import app.invoice.item.InvoiceAddItemFragment;
import app.savedpdf.SavedPdfFragment;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.EditorDriver;
import com.ad.logo.maker.esports.gaming.logo.creator.app.Main.MainActivity;
import com.ad.logo.maker.esports.gaming.logo.creator.app.R;
import com.rajat.pdfviewer.PdfViewerActivity;

import maskedFrameBottom.InvoicesDraftFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The invoice maker, opened as the create sheet opens it, filled in through its form
 * sections as the user fills them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvoiceMakerTest {

    /** Business (a bad e-mail refused), client, details, three items with totals, accent. */
    @org.junit.Before
    public void clearFileProviderRoots() throws Exception {
        // Runs before every test method, so whatever EditorDriver keeps for FileProvider roots
        // starts fresh each time.
        EditorDriver.clearFileProviderRoots();
    }

    @Test
    public void createSheetInvoiceTakesEveryFormSectionAndWorksOutTotals() {
        InvoiceMainActivity invoice = openFromCreateSheet();
        invoice.binding.businessButton.performClick();
        // idle() runs pending work after each click, so the section fragment is attached before
        // section() asserts on its type.
        idle();
        BusinessInfoFragment business = section(invoice, BusinessInfoFragment.class);
        business.binding.inputFirst.setText("Acme Studio");
        // A value without '@' fails the e-mail check, and the assertions below require that the
        // save is blocked: the editor stays open and nothing reaches the invoice.
        business.binding.inputSecond.setText("acme-at-example");
        business.binding.inputThird.setText("+1 555 0100");
        business.binding.inputFifth.setText("1 Main St");
        business.binding.inputFourth.setText("www.acme.com");
        business.binding.container.performClick();
        idle();
        // getError returns a CharSequence; String.valueOf turns it into comparable text, and a
        // missing error into the string "null" rather than a crash.
        assertEquals("Invalid email address", String.valueOf(business.binding.inputSecond.getError()));
        assertEquals("All Fields are required", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, invoice.binding.editorContainer.getVisibility());
        assertEquals("", invoice.getClientName());
        // Only the e-mail is corrected; the other fields keep their text, so the second tap saves
        // and closes the editor.
        business.binding.inputSecond.setText("hello@acme.com");
        business.binding.container.performClick();
        idle();
        assertEquals(View.GONE, invoice.binding.editorContainer.getVisibility());
        assertEquals("Acme Studio", invoice.binding.cardBinding.textView20.getText().toString());
        // textView20 shows the business name and textView19 the address typed into inputFifth.
        assertEquals("1 Main St", invoice.binding.cardBinding.textView19.getText().toString());

        fillClient(invoice);
        assertEquals("Globex", invoice.binding.cardBinding.textView2.getText().toString());
        // Only the client's name and address reach the card here; the phone, e-mail and extra line
        // are checked when the draft reopens.
        assertEquals("9 Elm Rd", invoice.binding.cardBinding.textView1.getText().toString());

        fillDetails(invoice);
        assertEquals("INV-0042", invoice.binding.cardBinding.tvInvoiceNumber.getText().toString());
        // inputTwo's text appears in the card's notes view.
        assertEquals("Net 30", invoice.binding.cardBinding.notes.getText().toString());

        // addItem returns the form's live total: 250 × 4 = 1000 less 20 % = 800; 100 × 3 = 300
        // less a fixed 50 = 250; 10 × 5 = 50 with no discount.
        assertEquals("800", addItem(invoice, "Logo design", "250", "4", "20", false));
        assertEquals("250", addItem(invoice, "Print run", "100", "3", "50", true));
        assertEquals("50", addItem(invoice, "Delivery", "10", "5", "0", false));
        List<String> rows = rows(invoice);
        assertEquals(rows.toString(), 3, rows.size());
        // rows() joins each row's cells with '|' in the order name, quantity, unit price and line
        // total, with money formatted as "$ " and two decimals.
        assertEquals("Logo design|4|$ 250.00|$ 800.00", rows.get(0));
        assertEquals("Print run|3|$ 100.00|$ 250.00", rows.get(1));
        assertEquals("Delivery|5|$ 10.00|$ 50.00", rows.get(2));
        // Subtotal 1000 + 300 + 50 = 1350; discount 200 + 50 + 0 = 250; total 1350 − 250 = 1100,
        // which equals the line totals 800 + 250 + 50.
        assertEquals("Subtotal: $ 1350.00", invoice.binding.cardBinding.subtotal.getText().toString());
        assertEquals("Discount: $ 250.00", invoice.binding.cardBinding.discountTotal.getText().toString());
        assertEquals("Total: $ 1100.00", invoice.binding.cardBinding.total.getText().toString());

        // Accent: the colour dialog, its brightness dragged to the bottom (black), then OK.
        invoice.binding.colorButton.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The id comes from the ambilwarna library's R class, not the app's.
        View satVal = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        assertTrue("the colour square is laid out", satVal.getHeight() > 0);
        // The touch lands 20 px below the square's bottom edge, so brightness goes past its lowest
        // value; the expected result is pure black, whatever the hue.
        touch(satVal, satVal.getWidth() / 2f, satVal.getHeight() + 20f);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The accent is checked twice, as the activity's stored hex string and as the header's
        // ColorDrawable colour.
        assertEquals("#FF000000", invoice.getAccentColor());
        assertEquals(Color.BLACK, ((ColorDrawable) invoice.binding.cardBinding.header.getBackground()).getColor());
    }

    /**
     * The draft is saved, is listed in the home drafts tab's invoices side, and tapping it there
     * reopens it with the same business, client, details and items.
     */
    @Test
    public void savedDraftIsListedAndReopensWithTheSameValues() {
        // The first item stores the invoice (number and dates only); the draft then writes the
        // business and client entered after it into that row.
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        fillDetails(invoice);
        addItem(invoice, "Logo design", "250", "4", "20", false);
        fillBusiness(invoice);
        fillClient(invoice);
        invoice.binding.signatureButton.performClick();
        idle();
        SignatureFragment signature = section(invoice, SignatureFragment.class);
        // A single stroke is enough for hasInk to find dark pixels in the saved signature bitmap.
        sign(signature.binding.signaturePad);
        signature.binding.constraintLayout.performClick();
        idle();
        assertEquals(View.GONE, invoice.binding.editorContainer.getVisibility());
        // hasInk wants an opaque, dark pixel, so a blank, white or transparent signature bitmap
        // fails this check.
        assertTrue("the signature is on the card", hasInk(invoice.getSignatureBitmap()));
        // The dates are read from the activity rather than written as fixed values because they
        // depend on the day the test runs; the reopened card must show the same ones.
        String date = invoice.getInvoiceDate();
        String due = invoice.getDueDate();

        invoice.binding.saveDraftButton.performClick();
        // Saving finishes the activity, so finishing is the signal that the save is complete.
        idleUntil("the draft to be saved", invoice::isFinishing);
        assertEquals("Invoice Save as drafts successfully", ShadowToast.getTextOfLatestToast());

        // The static id is kept for later and then set to -1, so only tapping the draft row can
        // restore it (the check after the tap).
        long id = InvoiceMainActivity.Companion.getInvoiceIdValue();
        InvoiceMainActivity.Companion.setInvoiceIdValue(-1L);
        // A fresh MainActivity plays the home screen; its drafts button brings up the drafts tab,
        // whose fragment is awaited by its tag.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        home.getBinding().appBarMain.draftsBtn.performClick();
        DraftTypeFragment drafts = (DraftTypeFragment) waitForFragment(home, "f2");
        // The new-invoice card stays hidden until the invoices side is chosen with
        // cardSecondGroup.
        assertEquals(View.GONE, drafts.binding.card.getVisibility());
        drafts.binding.cardSecondGroup.performClick();
        idle();
        assertEquals("the new-invoice card shows on the invoices side", View.VISIBLE, drafts.binding.card.getVisibility());
        RecyclerView list = ((InvoicesDraftFragment) drafts.getChildFragmentManager()
                .findFragmentById(drafts.binding.cardFrame.getId())).binding.recyclerView;
        // The list fills asynchronously, so the wait needs an adapter and exactly one child; a
        // second row would mean a duplicate draft.
        idleUntil("the draft's row", () -> list.getAdapter() != null && list.getChildCount() == 1);
        CardTextBinding row = ((InvoiceMakerAdapter.InvoiceMakerHolder) list.getChildViewHolder(list.getChildAt(0))).getBinding();
        assertEquals("Globex", row.firstLabel.getText().toString());
        assertEquals("INV-0042", row.fourthLabel.getText().toString());
        assertEquals("$ 800.00", row.fifthLabel.getText().toString());
        // fillDetails sets no due date, so the 7 days come from the details form's default.
        assertEquals("Due in 7 days", row.thirdLabel.getText().toString());
        list.getChildAt(0).performClick();
        // The row tap starts a new InvoiceMainActivity rather than editing in place; the shadow
        // records that Intent, and the id check shows the tap restored the draft's id.
        Intent reopen = shadowOf(home).getNextStartedActivity();
        assertEquals(InvoiceMainActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(id, InvoiceMainActivity.Companion.getInvoiceIdValue());

        InvoiceMainActivity reopened = open(reopen);
        // The draft loads after start-up, so the number and then the item row are awaited before
        // the card is read.
        idleUntil("the draft", () -> !reopened.getInvoiceNumber().isEmpty());
        idleUntil("the draft's item", () -> reopened.binding.cardBinding.items.getChildCount() == 1);
        assertEquals("Acme Studio", reopened.binding.cardBinding.textView20.getText().toString());
        assertEquals("Globex", reopened.binding.cardBinding.textView2.getText().toString());
        assertEquals("INV-0042", reopened.binding.cardBinding.tvInvoiceNumber.getText().toString());
        assertEquals(date, reopened.binding.cardBinding.tvInvoiceDate.getText().toString());
        // The card puts "Due to " before the due date; the details form at the end shows the same
        // date without it.
        assertEquals("Due to " + due, reopened.binding.cardBinding.tvDueDate.getText().toString());
        assertEquals("Logo design|4|$ 250.00|$ 800.00", rows(reopened).get(0));
        assertEquals("Total: $ 800.00", reopened.binding.cardBinding.total.getText().toString());
        assertEquals(View.VISIBLE, reopened.binding.cardBinding.imageView3.getVisibility());
        assertTrue("the signature is kept", hasInk(reopened.getSignatureBitmap()));

        // Each form section shows what was entered, each value in its own field.
        reopened.binding.businessButton.performClick();
        idle();
        BusinessInfoFragment business = section(reopened, BusinessInfoFragment.class);
        // Each value is checked in its own field, so values swapped between fields when stored or
        // restored would fail here.
        assertEquals("Acme Studio", business.binding.inputFirst.getText().toString());
        assertEquals("hello@acme.com", business.binding.inputSecond.getText().toString());
        assertEquals("+1 555 0100", business.binding.inputThird.getText().toString());
        assertEquals("www.acme.com", business.binding.inputFourth.getText().toString());
        assertEquals("1 Main St", business.binding.inputFifth.getText().toString());
        reopened.binding.clientButton.performClick();
        idle();
        InvoiceClientFragment client = section(reopened, InvoiceClientFragment.class);
        assertEquals("Globex", client.binding.inputOne.getText().toString());
        assertEquals("+1 555 0199", client.binding.inputTwo.getText().toString());
        assertEquals("Dock 4", client.binding.inputThree.getText().toString());
        assertEquals("ap@globex.com", client.binding.inputFour.getText().toString());
        assertEquals("9 Elm Rd", client.binding.inputFive.getText().toString());
        reopened.binding.detailsButton.performClick();
        idle();
        InvoiceDetailFragment details = section(reopened, InvoiceDetailFragment.class);
        assertEquals("INV-0042", details.binding.inputOne.getText().toString());
        // The due date is shown in subtitleView rather than an input, and matches the value read
        // before saving.
        assertEquals(due, details.binding.subtitleView.getText().toString());
    }

    /**
     * Tapping a line item opens it in the item form; a new quantity is saved in place with its
     * new total, and the form's delete button removes it; the card's totals follow both.
     */
    @Test
    public void lineItemIsEditedInPlaceAndDeleted() {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        addItem(invoice, "Logo design", "250", "4", "20", false);
        addItem(invoice, "Delivery", "10", "5", "0", false);

        // Child 0 is the first item added; its form opens filled with the stored name, price,
        // quantity and discount.
        invoice.binding.cardBinding.items.getChildAt(0).performClick();
        idle();
        InvoiceAddItemFragment form = section(invoice, InvoiceAddItemFragment.class);
        assertEquals("Logo design", form.binding.inputOne.getText().toString());
        assertEquals("250", form.binding.inputThree.getText().toString());
        assertEquals("4", form.binding.inputFour.getText().toString());
        assertEquals("20", form.binding.inputFive.getText().toString());
        form.binding.inputFour.setText("2");
        // The total label follows each edit: 250 × 2 = 500 less 20 % = 400.
        assertEquals("400", form.binding.labelSeven.getText().toString());
        form.binding.content.performClick();
        idleUntil("the edited item", () -> rows(invoice).get(0).equals("Logo design|2|$ 250.00|$ 400.00"));
        assertEquals(2, rows(invoice).size());
        // 400 for the edited item plus 50 for delivery gives 450.
        assertEquals("Total: $ 450.00", invoice.binding.cardBinding.total.getText().toString());

        invoice.binding.cardBinding.items.getChildAt(1).performClick();
        idle();
        form = section(invoice, InvoiceAddItemFragment.class);
        // The delete control (avatar) shows only when an existing item is being edited; the empty
        // form at the end has it hidden.
        assertEquals(View.VISIBLE, form.binding.avatar.getVisibility());
        form.binding.avatar.performClick();
        // Deleting the second row leaves the edited first one as it was, and the total drops to
        // its 400.
        idleUntil("the deleted item to go", () -> rows(invoice).size() == 1);
        assertEquals("Logo design|2|$ 250.00|$ 400.00", rows(invoice).get(0));
        assertEquals("Total: $ 400.00", invoice.binding.cardBinding.total.getText().toString());

        // A new item after these starts from an empty form, not the last one edited.
        invoice.binding.cardBinding.cardView1.performClick();
        idle();
        form = section(invoice, InvoiceAddItemFragment.class);
        assertEquals("", form.binding.inputOne.getText().toString());
        assertEquals(View.GONE, form.binding.avatar.getVisibility());
    }

    /** An item with a fixed-amount discount is edited as one (its discount is not read as a percentage). */
    @Test
    public void fixedDiscountItemIsEditedAsAFixedAmount() {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        // 100 × 3 = 300 less a fixed 150 = 150; read as a percentage, 150 would be over 100 and
        // refused.
        assertEquals("150", addItem(invoice, "Print run", "100", "3", "150", true));

        invoice.binding.cardBinding.items.getChildAt(0).performClick();
        idle();
        InvoiceAddItemFragment form = section(invoice, InvoiceAddItemFragment.class);
        assertEquals("150", form.binding.inputFive.getText().toString());
        assertNull(form.binding.inputFive.getError());
        // The error-free field and the "Fixed Amount" selection show that the discount type came
        // back with its value.
        assertEquals("Fixed Amount", form.binding.spinner.getSelectedItem());
        form.binding.inputFour.setText("4");
        idle();
        // 100 × 4 = 400 less the fixed 150 = 250.
        assertEquals("250", form.binding.labelSeven.getText().toString());
        form.binding.content.performClick();
        idleUntil("the edited item", () -> rows(invoice).get(0).equals("Print run|4|$ 100.00|$ 250.00"));
    }

    /** A percentage discount may have decimals; one above 100 is refused and cleared. */
    @Test
    public void percentageDiscountAboveAHundredIsRefused() {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        invoice.binding.cardBinding.cardView1.performClick();
        idle();
        InvoiceAddItemFragment form = section(invoice, InvoiceAddItemFragment.class);
        form.binding.inputOne.setText("Logo design");
        form.binding.inputThree.setText("250");
        form.binding.inputFour.setText("4");
        form.binding.inputFive.setText("12.5");
        // 250 × 4 = 1000 less 12.5 % = 875.
        assertEquals("875", form.binding.labelSeven.getText().toString());
        form.binding.inputFive.setText("150");
        // A value over 100 sets the error and also empties the field, so the save below fails the
        // required-fields check.
        assertEquals("Max 100 % add", String.valueOf(form.binding.inputFive.getError()));
        assertEquals("", form.binding.inputFive.getText().toString());
        form.binding.content.performClick();
        idle();
        assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
        // An id still at -1 shows that no invoice row was stored by the refused save.
        assertEquals(-1L, InvoiceMainActivity.Companion.getInvoiceIdValue());
    }

    /**
     * The PDF is made from the invoice (its pages drawn as the app draws them), listed and
     * opened in the viewer; View opens it again, Share offers it through the FileProvider, Print
     * hands it to the print manager, whose adapter copies the file into the print job.
     */
    @Test
    @Config(shadows = {RecordingPdfDocument.class, RecordingPrintManager.class})
    public void pdfIsMadeViewedSharedAndPrinted() throws Exception {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        fillBusiness(invoice);
        fillDetails(invoice);
        // The invoice number from fillDetails is what allows the PDF (see
        // pdfNeedsAnInvoiceNumber), and the one item supplies the figures checked on the page.
        addItem(invoice, "Logo design", "250", "4", "20", false);

        invoice.binding.makePdfButton.performClick();
        // pdfActions becomes visible only after a successful make; the failure test checks that it
        // stays hidden.
        idleUntil("the PDF", () -> invoice.binding.pdfActions.getVisibility() == View.VISIBLE);
        assertEquals("Invoice saved as PDF", ShadowToast.getTextOfLatestToast());
        // The viewer Intent carries the file's path; the name holds the invoice number, and the
        // folder is Invoices under the app's external files directory.
        File pdf = new File(viewerIntent(invoice).getStringExtra("pdf_file_url"));
        assertTrue(pdf.getName(), pdf.getName().startsWith("Invoice_INV-0042_") && pdf.getName().endsWith(".pdf"));
        assertEquals(new File(invoice.getExternalFilesDir(null), "Invoices"), pdf.getParentFile());
        // Under the shadow, writeTo writes a short marker, so a non-empty file is enough here; the
        // print step compares its bytes.
        assertTrue("the PDF is written", pdf.length() > 0);
        // A PNG of the card is expected beside the PDF, with the same base name and a .png
        // extension.
        File preview = new File(pdf.getPath().replace(".pdf", ".png"));
        byte[] png = Files.readAllBytes(preview.toPath());
        assertNotNull("the card's preview is a PNG", BitmapFactory.decodeByteArray(png, 0, png.length));

        // One A4 page: the header band in the accent colour, then the invoice's words and figures.
        assertEquals(1, RecordingPdfDocument.pages.size());
        Bitmap page = RecordingPdfDocument.pages.get(0);
        assertEquals(595, page.getWidth());
        // 595 × 842 points is A4 (210 × 297 mm at 72 points per inch), and the shadow makes one
        // bitmap pixel per point.
        assertEquals(842, page.getHeight());
        // Pixel (5, 5) lies in the header band; no accent was chosen here, so it has the default
        // colorPrimary.
        assertEquals(ContextCompat.getColor(invoice, R.color.colorPrimary), page.getPixel(5, 5));
        List<String> texts = RecordingPdfDocument.texts;
        // From the single item: subtotal 250 × 4 = 1000, discount 20 % = 200, total 800.
        for (String expected : new String[]{"Acme Studio", "INVOICE", "Invoice #: INV-0042", "Logo design",
                "$ 250.00", "$ 800.00", "Subtotal: $ 1000.00", "Discount: $ 200.00", "Total: $ 800.00"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }

        invoice.binding.viewPdfButton.performClick();
        idle();
        assertEquals(pdf.getPath(), viewerIntent(invoice).getStringExtra("pdf_file_url"));

        invoice.binding.sharePdfButton.performClick();
        idle();
        // chosen(invoice) supplies the send Intent that the share button started.
        Intent send = chosen(invoice);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The read grant lets the receiving app open the content Uri without storage access of its
        // own.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // A content Uri under the package name plus ".provider" means the file is served through
        // the app's FileProvider, not as a file path.
        assertEquals(invoice.getPackageName() + ".provider", shared.getAuthority());
        // Querying the Uri proves it resolves to the same file: the display name and size must
        // match the PDF on disk.
        try (Cursor file = invoice.getContentResolver().query(shared, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(pdf.getName(), file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(pdf.length(), file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }

        // Cleared so that an adapter left over from an earlier test cannot pass the check below.
        RecordingPrintManager.adapter = null;
        invoice.binding.printPdfButton.performClick();
        idle();
        PrintDocumentAdapter adapter = RecordingPrintManager.adapter;
        assertTrue(String.valueOf(adapter), adapter instanceof InvoicePrintAdapter);
        // This cache file receives what the print system would get as its output.
        File job = new File(invoice.getCacheDir(), "print-job.pdf");
        final boolean[] written = {false};
        // Left open: closing a ParcelFileDescriptor needs java.io opened to Robolectric, which this
        // build's test JVM does not do.
        ParcelFileDescriptor out = ParcelFileDescriptor.open(job,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        // onWrite is called directly, as the print system would call it; the callback only records
        // that the write finished.
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = true;
                    }
                });
        assertTrue("the write is reported finished", written[0]);
        // The job must receive the PDF byte for byte, so the adapter copies the file rather than
        // drawing it again.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(job.toPath()));
    }

    /** Where PdfDocument can't write (as under Robolectric): the user is told, nothing is listed. */
    @Test
    public void pdfThatCannotBeWrittenIsReportedAndNeitherOpenedNorKept() {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        fillDetails(invoice);
        invoice.binding.makePdfButton.performClick();
        // No shadow is set for this test, so the platform PdfDocument is used; the test waits for
        // the failure toast instead of a fixed delay.
        idleUntil("the failure toast", () -> "The PDF could not be made".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, invoice.binding.pdfActions.getVisibility());
        assertNull(shadowOf(invoice).getNextStartedActivity());
        // listFiles returns null when the folder was never created, so a null result and an empty
        // one both mean nothing was kept.
        File[] made = new File(invoice.getExternalFilesDir(null), "Invoices").listFiles();
        assertTrue(java.util.Arrays.toString(made), made == null || made.length == 0);
    }

    /** An invoice without a number is not made into a PDF. */
    @Test
    public void pdfNeedsAnInvoiceNumber() {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        invoice.binding.makePdfButton.performClick();
        idle();
        assertEquals("Add Invoice Number", ShadowToast.getTextOfLatestToast());
        // The number is checked before anything is stored, so the id stays -1 and the PDF actions
        // stay hidden.
        assertEquals(-1L, InvoiceMainActivity.Companion.getInvoiceIdValue());
        assertEquals(View.GONE, invoice.binding.pdfActions.getVisibility());
    }

    /** A print job whose PDF is gone is told that the write failed. */
    @Test
    @Config(shadows = RecordingPrintManager.class)
    public void printOfAPdfThatIsGoneReportsAFailedWrite() throws Exception {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        // The file is never created, so printPdf gets a path to nothing.
        File gone = new File(invoice.getExternalFilesDir(null), "Invoices/Invoice_gone.pdf");
        RecordingPrintManager.adapter = null;
        // printPdf is called directly, skipping the make step; the shadow keeps the adapter that
        // it hands to PrintManager.
        invoice.printPdf(invoice, gone);
        final String[] failure = {null};
        ParcelFileDescriptor out = ParcelFileDescriptor.open(new File(invoice.getCacheDir(), "print-job.pdf"),
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        // onWriteFinished fails the test outright, so the test passes only if the adapter reports
        // a failure.
        RecordingPrintManager.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        fail("nothing was written");
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        failure[0] = String.valueOf(error);
                    }
                });
        assertNotNull("the write is reported failed", failure[0]);
    }

    /**
     * A PDF made in the invoice maker is a row of the saved-PDFs list (the saved-work
     * switcher's invoices side); tapping it opens the viewer.
     */
    @Test
    @Config(shadows = RecordingPdfDocument.class)
    public void savedPdfsListShowsTheMadePdf() {
        InvoiceMainActivity invoice = open(newInvoiceIntent());
        fillDetails(invoice);
        invoice.binding.makePdfButton.performClick();
        idleUntil("the PDF", () -> invoice.binding.pdfActions.getVisibility() == View.VISIBLE);
        String path = viewerIntent(invoice).getStringExtra("pdf_file_url");

        // A plain FragmentActivity hosts DraftChoiceFragment by itself, away from MainActivity's
        // navigation; commitNow attaches it at once, so its views exist before the click.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DraftChoiceFragment drafts = new DraftChoiceFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drafts).commitNow();
        drafts.binding.cardSecondGroup.performClick();
        idle();
        // The list fragment is looked up in cardFrame after the invoices side is chosen; null here
        // means the switch never happened.
        SavedPdfFragment saved = (SavedPdfFragment) drafts.getChildFragmentManager().findFragmentById(drafts.binding.cardFrame.getId());
        assertNotNull("the saved PDFs list is shown", saved);
        RecyclerView list = saved.binding.recyclerView;
        idleUntil("the saved PDF's row", () -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals(View.GONE, saved.binding.titleText.getVisibility());
        View row = list.getChildAt(0);
        CardInfoBinding cells = ((SavedInvoiceAdapter.SavedInvoiceHolder) list.getChildViewHolder(row)).getBinding();
        // The row shows the full path as its subtitle and the bare file name in the date cell.
        assertEquals(path, cells.subtitleText.getText().toString());
        assertEquals(new File(path).getName(), cells.dateText.getText().toString());
        row.performClick();
        idle();
        // Tapping the row starts PdfViewerActivity from the host, with the same path extra that
        // the invoice maker used.
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(path, viewer.getStringExtra("pdf_file_url"));
    }

    // ---- helpers ----

    /** PdfDocument's pages as bitmaps, with every text drawn on them; writeTo writes a marker. */
    @Implements(PdfDocument.class)
    public static class RecordingPdfDocument {
        /**
         * Static, so the test can read them after the app has dropped its PdfDocument; each new
         * PdfDocument clears them, so they hold only the latest document.
         */
        static final List<Bitmap> pages = new ArrayList<>();
        static final List<String> texts = new ArrayList<>();

        /**
         * __constructor__ is Robolectric's hook that runs in place of the shadowed class's
         * constructor.
         */
        @Implementation
        protected void __constructor__() {
            pages.clear();
            texts.clear();
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // The bitmap is sized to the page's point dimensions, so pixel positions in the test
            // map directly to page coordinates.
            Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
            pages.add(bitmap);
            // Only drawText(String, float, float, Paint) is overridden, so only text drawn through
            // that overload lands in texts.
            Canvas canvas = new Canvas(bitmap) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    texts.add(text);
                    super.drawText(text, x, y, paint);
                }
            };
            // PdfDocument.Page has no public constructor, so reflection builds one around the
            // recording canvas and the given page info.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ReflectionHelpers.ClassParameter.from(Canvas.class, canvas),
                    ReflectionHelpers.ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        /**
         * Nothing to flush, because the bitmap already holds everything drawn on the page.
         */
        @Implementation
        protected void finishPage(PdfDocument.Page page) {
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // Writes a fixed ASCII marker plus the page count, for example "%PDF-1.4 pages 1" for
            // one page, so the same document always produces the same bytes.
            out.write(("%PDF-1.4 pages " + pages.size()).getBytes(StandardCharsets.US_ASCII));
        }

        @Implementation
        protected void close() {
        }
    }

    /** Keeps the adapter that the app hands to PrintManager.print. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Static, so the test can reach the adapter after the app's print call returns; tests set
         * it to null before they act.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            adapter = documentAdapter;
            // No job is returned, so no print dialog or job starts; the test calls onWrite itself.
            return null;
        }
    }

    static Intent viewerIntent(InvoiceMainActivity invoice) {
        // Each call takes the next started activity off the shadow's queue, so two calls expect
        // two starts.
        Intent viewer = shadowOf(invoice).getNextStartedActivity();
        assertNotNull("the viewer is opened", viewer);
        assertEquals(PdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        return viewer;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KB at a time and stops at the first read that returns 0 or less (end of stream
        // is -1).
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    static Intent newInvoiceIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), InvoiceMainActivity.class);
    }

    static void fillBusiness(InvoiceMainActivity invoice) {
        invoice.binding.businessButton.performClick();
        idle();
        BusinessInfoFragment business = section(invoice, BusinessInfoFragment.class);
        business.binding.inputFirst.setText("Acme Studio");
        business.binding.inputSecond.setText("hello@acme.com");
        business.binding.inputThird.setText("+1 555 0100");
        business.binding.inputFifth.setText("1 Main St");
        business.binding.inputFourth.setText("www.acme.com");
        business.binding.container.performClick();
        idle();
        assertEquals(View.GONE, invoice.binding.editorContainer.getVisibility());
    }

    /**
     * Goes in through the home create sheet as a user would: the sheet is found by its tag, one of
     * its options is tapped, and the Intent that the tap starts is run as its own activity.
     */
    static InvoiceMainActivity openFromCreateSheet() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup().get();
        idle();
        main.getBinding().appBarMain.createButton.performClick();
        idle();
        Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("ModalBottomSheetDialog");
        assertNotNull("the create sheet is shown", sheet);
        sheet.requireView().findViewById(R.id.N6).performClick();
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(InvoiceMainActivity.class.getName(), open.getComponent().getClassName());
        return open(open);
    }

    static InvoiceMainActivity open(Intent intent) {
        // setup() followed by idle() runs the work posted during start-up before the caller reads
        // the screen.
        InvoiceMainActivity invoice = Robolectric.buildActivity(InvoiceMainActivity.class, intent).setup().get();
        idle();
        return invoice;
    }

    static void fillClient(InvoiceMainActivity invoice) {
        invoice.binding.clientButton.performClick();
        idle();
        InvoiceClientFragment client = section(invoice, InvoiceClientFragment.class);
        client.binding.inputOne.setText("Globex");
        client.binding.inputTwo.setText("+1 555 0199");
        client.binding.inputFour.setText("ap@globex.com");
        client.binding.inputFive.setText("9 Elm Rd");
        client.binding.inputThree.setText("Dock 4");
        client.binding.content.performClick();
        idle();
        assertEquals(View.GONE, invoice.binding.editorContainer.getVisibility());
    }

    static void fillDetails(InvoiceMainActivity invoice) {
        invoice.binding.detailsButton.performClick();
        idle();
        InvoiceDetailFragment details = section(invoice, InvoiceDetailFragment.class);
        details.binding.inputOne.setText("INV-0042");
        details.binding.inputTwo.setText("Net 30");
        details.binding.content.performClick();
        idle();
        assertEquals(View.GONE, invoice.binding.editorContainer.getVisibility());
    }

    /** Adds a line item through the item form; returns the total the form showed before saving. */
    static String addItem(InvoiceMainActivity invoice, String name, String price, String quantity,
                          String discount, boolean fixedDiscount) {
        // The count is taken before the form opens, so the final wait can tell that the item
        // arrived as exactly one new row.
        int before = invoice.binding.cardBinding.items.getChildCount();
        invoice.binding.cardBinding.cardView1.performClick();
        idle();
        InvoiceAddItemFragment form = section(invoice, InvoiceAddItemFragment.class);
        // Index 1 is the fixed-amount mode ("Fixed Amount" in the fixed-discount test); it is
        // chosen before typing so a discount such as 150 is not refused as a percentage over 100.
        if (fixedDiscount) {
            form.binding.spinner.setSelection(1);
            idle();
        }
        form.binding.inputOne.setText(name);
        form.binding.inputThree.setText(price);
        form.binding.inputFour.setText(quantity);
        form.binding.inputFive.setText(discount);
        idle();
        // The label is read before the save tap because the form closes afterwards.
        String shown = form.binding.labelSeven.getText().toString();
        form.binding.content.performClick();
        idle();
        idleUntil("item " + name + " on the card", () -> invoice.binding.cardBinding.items.getChildCount() == before + 1);
        return shown;
    }

    static List<String> rows(InvoiceMainActivity invoice) {
        List<String> rows = new ArrayList<>();
        LinearLayout items = invoice.binding.cardBinding.items;
        for (int i = 0; i < items.getChildCount(); i++) {
            // Each row must be a LinearLayout of TextViews, or the casts throw ClassCastException.
            LinearLayout row = (LinearLayout) items.getChildAt(i);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                if (c > 0) text.append('|');
                text.append(((TextView) row.getChildAt(c)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    static <T extends Fragment> T section(InvoiceMainActivity invoice, Class<T> type) {
        // Fails unless the editor is showing and its container holds a fragment of the requested
        // type, so a click that opened the wrong section fails here.
        assertEquals(View.VISIBLE, invoice.binding.editorContainer.getVisibility());
        Fragment fragment = invoice.getSupportFragmentManager().findFragmentById(invoice.binding.editorContainer.getId());
        assertTrue(String.valueOf(fragment), type.isInstance(fragment));
        return type.cast(fragment);
    }

    static Fragment waitForFragment(FragmentActivity host, String tag) {
        // The deadline is 5 s of wall-clock time; each pass runs pending work and yields, and a
        // fragment counts only once it has a view.
        long end = System.currentTimeMillis() + 5000;
        Fragment fragment;
        while ((fragment = host.getSupportFragmentManager().findFragmentByTag(tag)) == null || fragment.getView() == null) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for fragment " + tag);
            idle();
            Thread.yield();
        }
        return fragment;
    }

    /** A stroke across the middle of [pad], as a finger draws it on the pad's first frame. */
    static void sign(View pad) {
        assertTrue("the signature pad is laid out", pad.getWidth() > 0 && pad.getHeight() > 0);
        // The pad is drawn once into a scratch bitmap, so touches arrive after a first frame as
        // they would on a device.
        pad.draw(new Canvas(Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        float y = pad.getHeight() / 2f;
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Ten moves zigzag ±15 px from x = 10 to width − 10; on a 400 px pad, for example, each
        // step is (400 − 20) / 10 = 38 px.
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20L * i, MotionEvent.ACTION_MOVE,
                    10 + i * (pad.getWidth() - 20) / 10f, y + (i % 2 == 0 ? 15 : -15), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 240, MotionEvent.ACTION_UP, pad.getWidth() - 10, y, 0));
        idle();
    }

    /** Whether [bitmap] has a dark (drawn) pixel. */
    static boolean hasInk(Bitmap bitmap) {
        if (bitmap == null) return false;
        // Checks every other pixel in each direction, which still finds strokes wider than 1 px; a
        // pixel counts when alpha is over 128 and red under 100, so white and transparent pixels
        // never count.
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 128 && Color.red(pixel) < 100) return true;
            }
        }
        return false;
    }

    static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // The events go back to the MotionEvent pool after dispatch, and idle() then runs any work
        // the touch posted.
        down.recycle();
        up.recycle();
        idle();
    }

}
