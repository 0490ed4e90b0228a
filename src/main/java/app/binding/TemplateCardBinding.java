/*
 * Binds the template card layout to typed fields: two ConstraintLayouts, an ImageView, a
 * DynamicTemplateView, a ProgressBar and an AppCompatImageView, all inside a MaterialCardView
 * root. The only entry point is the three-argument inflate, which inflates ColorIds.templateCard
 * and hands the root to bind. bind uses the same ids and lookup order as TemplateCardAltBinding;
 * the two differ only in the layout they inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DynamicTemplateView;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;

public final class TemplateCardBinding {
    /**
     * Held privately and exposed through getRoot; bind sets it from the cast root.
     */
    private final MaterialCardView cardView;

    public final ConstraintLayout contentLayout;
    public final ImageView imageView;
    public final DynamicTemplateView templateView;
    public final ConstraintLayout overlayLayout;
    public final ProgressBar progressBar;
    /**
     * Typed as AppCompatImageView, which is narrower than the ImageView used for imageView, so the
     * layout must use that class or a subclass here.
     */
    public final AppCompatImageView badgeImage;

    private TemplateCardBinding(MaterialCardView cardView,
            ConstraintLayout contentLayout,
            ImageView imageView,
            DynamicTemplateView templateView,
            ConstraintLayout overlayLayout,
            ProgressBar progressBar,
            AppCompatImageView badgeImage) {
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.templateView = templateView;
        this.overlayLayout = overlayLayout;
        this.progressBar = progressBar;
        this.badgeImage = badgeImage;
    }

    @NonNull
    public MaterialCardView getRoot() {
        return this.cardView;
    }

    @NonNull
    public static TemplateCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // Passing false returns the card root instead of parentHolder. The explicit addView then
        // attaches it, which needs a non-null parentHolder.
        View root = inflater.inflate(ColorIds.templateCard, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return TemplateCardBinding.bind(root);
    }

    @NonNull
    public static TemplateCardBinding bind(@NonNull View rootView) {
        int id;
        // On any null lookup, control leaves the block with id still set to the id just searched
        // for, and the throw turns that id into a resource name.
        missingId: {
            id = ResourceIds.cardContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.cardImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.templateView;
            // A view of another class under this id throws ClassCastException here instead of
            // reaching the missing-view message.
            DynamicTemplateView templateView = ViewBindings.findChildViewById(rootView, id);
            if (templateView == null) {
                break missingId;
            }

            id = ResourceIds.overlayLayout;
            ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (overlayLayout == null) {
                break missingId;
            }

            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.badgeImage;
            AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
            if (badgeImage == null) {
                break missingId;
            }

            // The cast requires the layout root to be a MaterialCardView.
            return new TemplateCardBinding((MaterialCardView) rootView, contentLayout, imageView, templateView, overlayLayout, progressBar, badgeImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
