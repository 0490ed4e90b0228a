/*
 * Gives typed access to the eight required views of the overlay layout: a close button, three
 * texts, two images, a Guideline and an inner ConstraintLayout. inflate passes no parent to
 * inflateWithParent, which inflates the root, optionally attaches it and then has bind resolve
 * each child in turn. The holder is built only when all eight lookups succeed; otherwise bind
 * throws naming the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class OverlayBinding {
    /**
     * Outermost view, returned by getRoot; the public child fields all point into its tree.
     */
    private final ConstraintLayout rootView;

    public final ImageButton closeButton;
    public final TextView titleText;
    public final ImageView iconImage;
    /**
     * A Guideline is a View, so the lookup needs it present in the tree like the visible children,
     * even though it draws nothing.
     */
    public final Guideline guideline;
    public final ConstraintLayout bodyLayout;
    public final TextView subtitleText;
    public final ImageView logoImage;
    public final TextView footerText;

    private OverlayBinding(ConstraintLayout rootView,
            ImageButton closeButton,
            TextView titleText,
            ImageView iconImage,
            Guideline guideline,
            ConstraintLayout bodyLayout,
            TextView subtitleText,
            ImageView logoImage,
            TextView footerText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.guideline = guideline;
        this.bodyLayout = bodyLayout;
        this.subtitleText = subtitleText;
        this.logoImage = logoImage;
        this.footerText = footerText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return OverlayBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static OverlayBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // Inflates with attach set to false so the root gets params for parentHolder and inflate
        // returns that root, then attaches it explicitly. A true attachToParent requires
        // parentHolder to be non-null.
        View root = inflater.inflate(ColorIds.overlay, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return OverlayBinding.bind(root);
    }

    @NonNull
    public static OverlayBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the next resource id in id before searching, so a break leaves id
        // naming the missing view. Example: if closeButton and titleText are found but iconImage
        // is not, id holds ResourceIds.overlayIconImage and the message ends with that id's
        // resource name.
        missingId: {
            id = ResourceIds.overlayCloseButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.overlayTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.overlayIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.bodyLayout;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = ResourceIds.overlaySubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.overlayLogoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ResourceIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views. The root must be a
            // ConstraintLayout or the cast throws.
            return new OverlayBinding((ConstraintLayout) rootView, closeButton, titleText, iconImage, guideline, bodyLayout, subtitleText, logoImage, footerText);
        }
        // getResourceName turns the numeric id into its readable package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
