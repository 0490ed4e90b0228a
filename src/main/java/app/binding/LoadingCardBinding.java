/*
 * Gives typed access to the views of one card layout built from a SpinKitView, text fields,
 * images, guidelines and nested cards. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind looks up each of seventeen children by id, breaks out at the first
 * one that is absent, and otherwise hands all of them with the root to the private constructor. A
 * missing child becomes a NullPointerException naming its resource, so a layout that lacks any
 * listed id cannot produce an instance. The object only holds references and sets nothing on the
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;

public final class LoadingCardBinding {
    /**
     * Private and exposed through getRoot. It is the top of the tree passed to bind, cast to
     * CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final SpinKitView loadingView;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final TextView labelText;

    /**
     * A CardView found inside the root, distinct from rootView even though both share the type;
     * footerCard is another such child.
     */
    @NonNull
    public final CardView innerCard;

    /**
     * Filled from ResourceIds.cardCloseButton, not an id matching the field name. In the same way,
     * iconImage comes from cardIconImage and countText from cardCountText, so search the layout by
     * those ids when changing them.
     */
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView thumbImage;

    /**
     * Guidelines are ConstraintLayout helper views that still sit in the view tree. They are
     * looked up and required here like the visible children, so removing one from the layout
     * breaks bind.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final CardView footerCard;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView countText;

    /**
     * Seven parameters are TextViews and two are CardViews. Swapping two same-typed arguments in
     * the call from bind still compiles but wires fields to the wrong views, so keep that call
     * aligned with this order.
     */
    private LoadingCardBinding(
            @NonNull CardView rootView,
            @NonNull MaterialCardView cardView,
            @NonNull TextView nameText,
            @NonNull SpinKitView loadingView,
            @NonNull TextView statusText,
            @NonNull FrameLayout containerLayout,
            @NonNull TextView labelText,
            @NonNull CardView innerCard,
            @NonNull ImageButton closeButton,
            @NonNull ImageView thumbImage,
            @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline,
            @NonNull AppCompatImageView iconImage,
            @NonNull CardView footerCard,
            @NonNull TextView priceText,
            @NonNull TextView detailText,
            @NonNull TextView dateText,
            @NonNull TextView countText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.nameText = nameText;
        this.loadingView = loadingView;
        this.statusText = statusText;
        this.containerLayout = containerLayout;
        this.labelText = labelText;
        this.innerCard = innerCard;
        this.closeButton = closeButton;
        this.thumbImage = thumbImage;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconImage = iconImage;
        this.footerCard = footerCard;
        this.priceText = priceText;
        this.detailText = detailText;
        this.dateText = dateText;
        this.countText = countText;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the root gets no layout parameters from a parent
     * and is left unattached for the caller to place.
     */
    @NonNull
    public static LoadingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false returns the layout's own root rather than the parent, which bind needs
     * as the top of the tree. Attaching happens afterwards through addView when requested, and
     * that path needs a non-null parent.
     */
    @NonNull
    public static LoadingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ColorIds.loadingCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingCardBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved so the throw below can name the first view that was absent.
        int id;
        // Every break leaves this block for the throw. The return at its end runs only after all
        // seventeen lookups succeed.
        missingId: {
            id = ResourceIds.cardView;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ResourceIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            SpinKitView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ResourceIds.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.containerLayout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ResourceIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.innerCard;
            CardView innerCard = ViewBindings.findChildViewById(rootView, id);
            if (innerCard == null) {
                break missingId;
            }

            id = ResourceIds.cardCloseButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.thumbImage;
            ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbImage == null) {
                break missingId;
            }

            // If the start guideline is present but ResourceIds.endGuideline is removed, the next
            // lookup breaks with id set to that guideline, and the message names it rather than
            // any later view.
            id = ResourceIds.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ResourceIds.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ResourceIds.cardIconImage;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.footerCard;
            CardView footerCard = ViewBindings.findChildViewById(rootView, id);
            if (footerCard == null) {
                break missingId;
            }

            id = ResourceIds.priceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = ResourceIds.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ResourceIds.cardCountText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a CardView. A MaterialCardView
            // root would pass, because that class extends CardView.
            return new LoadingCardBinding(
                    (CardView) rootView, cardView, nameText, loadingView, statusText,
                    containerLayout, labelText, innerCard, closeButton, thumbImage,
                    startGuideline, endGuideline, iconImage, footerCard, priceText,
                    detailText, dateText, countText);
        }
        // Reached only through a break, so id holds the first id whose lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
