/*
 * Holds the invoice card's inflated view tree as typed fields, which the invoice screens fill in
 * and read back. inflate builds the tree from invoice_preview_card and passes it to bind. bind
 * resolves each of the eighteen child ids through required, in the same order as the fields, and
 * throws at the first one that is missing. A failed bind returns nothing, so callers never see a
 * half-built binding. The root CardView stays private and is reached through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Binds the invoice_preview_card layout, the invoice as InvoiceMainActivity shows it. The field
 * names are the ones the invoice screens read: textView20/textView19 are the business's name and
 * address, textView2/textView1 the client's, textView6/imageView3 the signature's hint and image,
 * cardView1 the add-item button. Every field is non-null once bind returns.
 */
public final class InvoicePreviewCardBinding {
    /**
     * Private so callers reach it only through getRoot; it is the same view that was passed to
     * bind.
     */
    private final CardView rootView;
    public final LinearLayout header;
    public final ImageView logo;
    public final TextView textView20;
    public final TextView textView19;
    public final TextView textView2;
    public final TextView textView1;
    public final TextView tvInvoiceNumber;
    public final TextView tvInvoiceDate;
    public final TextView tvDueDate;
    public final LinearLayout items;
    public final CardView cardView1;
    public final TextView subtotal;
    public final TextView discountTotal;
    public final TextView total;
    public final TextView notes;
    public final ImageView imageView3;
    public final TextView textView6;
    public final TextView signatureDate;

    /**
     * Private: only bind creates instances, so every instance has passed all eighteen lookups.
     */
    private InvoicePreviewCardBinding(CardView rootView, LinearLayout header, ImageView logo,
            TextView textView20, TextView textView19, TextView textView2, TextView textView1,
            TextView tvInvoiceNumber, TextView tvInvoiceDate, TextView tvDueDate, LinearLayout items,
            CardView cardView1, TextView subtotal, TextView discountTotal, TextView total,
            TextView notes, ImageView imageView3, TextView textView6, TextView signatureDate) {
        this.rootView = rootView;
        this.header = header;
        this.logo = logo;
        this.textView20 = textView20;
        this.textView19 = textView19;
        this.textView2 = textView2;
        this.textView1 = textView1;
        this.tvInvoiceNumber = tvInvoiceNumber;
        this.tvInvoiceDate = tvInvoiceDate;
        this.tvDueDate = tvDueDate;
        this.items = items;
        this.cardView1 = cardView1;
        this.subtotal = subtotal;
        this.discountTotal = discountTotal;
        this.total = total;
        this.notes = notes;
        this.imageView3 = imageView3;
        this.textView6 = textView6;
        this.signatureDate = signatureDate;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * rootView must be the card (or the include that stands for it). The first missing view throws
     * NullPointerException naming its id; a view of another type throws ClassCastException.
     */
    public static InvoicePreviewCardBinding bind(View rootView) {
        // The cast runs before any lookup, then the ids are checked in this order. For example, a
        // layout missing both the total and the notes reports only invoice_total.
        return new InvoicePreviewCardBinding((CardView) rootView,
                required(rootView, R.id.invoice_card_header),
                required(rootView, R.id.invoice_card_logo),
                required(rootView, R.id.invoice_business_name),
                required(rootView, R.id.invoice_business_address),
                required(rootView, R.id.invoice_client_name),
                required(rootView, R.id.invoice_client_address),
                required(rootView, R.id.invoice_number),
                required(rootView, R.id.invoice_date),
                required(rootView, R.id.invoice_due_date),
                required(rootView, R.id.invoice_items),
                required(rootView, R.id.invoice_add_item),
                required(rootView, R.id.invoice_subtotal),
                required(rootView, R.id.invoice_discount_total),
                required(rootView, R.id.invoice_total),
                required(rootView, R.id.invoice_notes),
                required(rootView, R.id.invoice_signature_image),
                required(rootView, R.id.invoice_signature_hint),
                required(rootView, R.id.invoice_signature_date));
    }

    public static InvoicePreviewCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InvoicePreviewCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent, when given, only supplies layout params to the inflated root; the view is added
        // below when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.invoice_preview_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The freshly inflated root always goes through bind, so the inflate overloads throw on
        // the same missing ids as bind does.
        return bind(root);
    }

    /**
     * Package-private, unlike the private copies in the other bindings, so classes in app.binding
     * can call it. T is inferred at each call from the constructor parameter, so the type check
     * happens at that call and not inside this method.
     */
    static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
