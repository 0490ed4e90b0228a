/*
 * Gives typed references to the invoice main screen's views, so callers skip repeated findViewById
 * lookups. inflate builds the layout and passes its root to bind, which looks up every id through
 * required and wraps the invoice_card view in its own InvoicePreviewCardBinding. The constructor
 * is private and only stores what bind hands it, so bind, directly or through inflate, is the only
 * way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

import static app.binding.InvoicePreviewCardBinding.required;

/**
 * Binds activity_invoice_main, InvoiceMainActivity's screen: mainLayout (the preview card
 * [cardBinding] with the section, draft and PDF buttons) and editorContainer, the container over
 * it in which one form section is shown at a time. Every field is non-null once bind returns.
 */
public final class ActivityInvoiceMainBinding {
    /**
     * Returned by getRoot; bind casts the given view to FrameLayout, so a root of another type
     * throws ClassCastException.
     */
    private final FrameLayout rootView;
    public final LinearLayout mainLayout;
    public final ImageView backButton;
    /**
     * A nested binding, not a view: the card's own children are reached through its fields.
     */
    public final InvoicePreviewCardBinding cardBinding;
    public final TextView businessButton;
    public final TextView clientButton;
    public final TextView detailsButton;
    public final TextView signatureButton;
    public final TextView colorButton;
    public final LinearLayout pdfActions;
    public final TextView viewPdfButton;
    public final TextView sharePdfButton;
    public final TextView printPdfButton;
    public final TextView homeButton;
    public final TextView saveDraftButton;
    public final TextView makePdfButton;
    public final FrameLayout editorContainer;

    /**
     * Several parameters are TextViews, so two swapped arguments in bind still compile but wire
     * the wrong buttons.
     */
    private ActivityInvoiceMainBinding(FrameLayout rootView, LinearLayout mainLayout,
            ImageView backButton, InvoicePreviewCardBinding cardBinding, TextView businessButton,
            TextView clientButton, TextView detailsButton, TextView signatureButton,
            TextView colorButton, LinearLayout pdfActions, TextView viewPdfButton,
            TextView sharePdfButton, TextView printPdfButton, TextView homeButton,
            TextView saveDraftButton, TextView makePdfButton, FrameLayout editorContainer) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.backButton = backButton;
        this.cardBinding = cardBinding;
        this.businessButton = businessButton;
        this.clientButton = clientButton;
        this.detailsButton = detailsButton;
        this.signatureButton = signatureButton;
        this.colorButton = colorButton;
        this.pdfActions = pdfActions;
        this.viewPdfButton = viewPdfButton;
        this.sharePdfButton = sharePdfButton;
        this.printPdfButton = printPdfButton;
        this.homeButton = homeButton;
        this.saveDraftButton = saveDraftButton;
        this.makePdfButton = makePdfButton;
        this.editorContainer = editorContainer;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityInvoiceMainBinding bind(View rootView) {
        // Each required call takes its view type from the parameter it fills, so an id whose view
        // has another type fails here with ClassCastException rather than at compile time.
        return new ActivityInvoiceMainBinding((FrameLayout) rootView,
                required(rootView, R.id.invoice_main_layout),
                required(rootView, R.id.invoice_back),
                InvoicePreviewCardBinding.bind(required(rootView, R.id.invoice_card)),
                required(rootView, R.id.invoice_open_business),
                required(rootView, R.id.invoice_open_client),
                required(rootView, R.id.invoice_open_details),
                required(rootView, R.id.invoice_open_signature),
                required(rootView, R.id.invoice_pick_color),
                required(rootView, R.id.invoice_pdf_actions),
                required(rootView, R.id.invoice_view_pdf),
                required(rootView, R.id.invoice_share_pdf),
                required(rootView, R.id.invoice_print_pdf),
                required(rootView, R.id.invoice_home),
                required(rootView, R.id.invoice_save_draft),
                required(rootView, R.id.invoice_make_pdf),
                required(rootView, R.id.invoice_form_container));
    }

    public static ActivityInvoiceMainBinding inflate(LayoutInflater inflater) {
        // With no parent, root attributes that need one, such as layout_width and layout_height,
        // are dropped.
        return inflate(inflater, null, false);
    }

    public static ActivityInvoiceMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the root by hand, because inflating with attach set to true
        // would return parent, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.activity_invoice_main, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
