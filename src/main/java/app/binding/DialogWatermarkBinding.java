/*
 * Turns the remove-watermark dialog's view tree into a typed holder of its six controls. inflate
 * builds the tree from dialog_watermark and passes it to bind. bind resolves every control through
 * required, which throws on the first id it cannot find, so no field of a returned binding is
 * null. getRoot returns the CardView to place in the dialog, and callers reach the buttons, icon
 * and spinner through the public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Binding for the remove-watermark dialog (dialog_watermark.xml): a CardView root with the close
 * button, the watch-video button, its ad icon and loading spinner, the premium button and cancel.
 */
public final class DialogWatermarkBinding {
    private final CardView rootView;
    public final ImageView closeButton;
    public final TextView watchAdButton;
    public final ImageView adIcon;
    /**
     * adIcon and adLoader are separate views, so a caller can show either one without touching the
     * button's text.
     */
    public final ProgressBar adLoader;
    public final TextView premiumButton;
    public final TextView cancelButton;

    private DialogWatermarkBinding(CardView rootView, ImageView closeButton, TextView watchAdButton,
            ImageView adIcon, ProgressBar adLoader, TextView premiumButton, TextView cancelButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.watchAdButton = watchAdButton;
        this.adIcon = adIcon;
        this.adLoader = adLoader;
        this.premiumButton = premiumButton;
        this.cancelButton = cancelButton;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static DialogWatermarkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogWatermarkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params; the view is added below when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_watermark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogWatermarkBinding bind(View rootView) {
        // Lookups run in the listed order after the CardView cast, so a layout missing several ids
        // reports only the first one here, e.g. the close button before the cancel button.
        return new DialogWatermarkBinding((CardView) rootView,
                required(rootView, R.id.watermark_close_button),
                required(rootView, R.id.watermark_watch_ad_button),
                required(rootView, R.id.watermark_ad_icon),
                required(rootView, R.id.watermark_ad_loader),
                required(rootView, R.id.watermark_premium_button),
                required(rootView, R.id.watermark_cancel_button));
    }

    /**
     * Returns the view or throws NullPointerException carrying the id's full resource name; a type
     * mismatch shows up as ClassCastException where bind uses the result.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }
}
