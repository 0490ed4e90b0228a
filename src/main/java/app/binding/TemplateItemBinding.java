/*
 * Binds the views of one templated item card into an immutable holder: a content layout, an image,
 * a DynamicTemplateView, a progress bar and a badge. inflate creates the tree from the layout
 * resource and passes the root to bind. bind resolves the five children in order and throws a
 * NullPointerException naming the first missing one; otherwise it builds the holder through the
 * private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DynamicTemplateView;

import resources.ColorIds;
import resources.ResourceIds;

public final class TemplateItemBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * Typed as the app's own DynamicTemplateView, so the layout must declare that class under this
     * id, or the assignment from findChildViewById fails with ClassCastException.
     */
    @NonNull
    public final DynamicTemplateView templateView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppCompatImageView badgeImage;

    /**
     * Private, so instances only come from bind after every lookup has returned a non-null view.
     */
    private TemplateItemBinding(
            @NonNull CardView rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imageView,
            @NonNull DynamicTemplateView templateView,
            @NonNull ProgressBar progressBar,
            @NonNull AppCompatImageView badgeImage) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.templateView = templateView;
        this.progressBar = progressBar;
        this.badgeImage = badgeImage;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Inflating with false yields the layout's own root, not the parent, and lets bind start from
     * it. When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static TemplateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ColorIds.templateItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateItemBinding bind(@NonNull View rootView) {
        // Keeps the id currently being looked up so the error path can name the view that was
        // missing.
        int id;
        // A null lookup breaks straight to the throw. For example, if the image is found but
        // ResourceIds.templateView is absent, the message names the template view and the progress
        // bar is never searched.
        missingId: {
            id = ResourceIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.templateView;
            DynamicTemplateView templateView = ViewBindings.findChildViewById(rootView, id);
            if (templateView == null) {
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

            // Throws ClassCastException if the root is not a CardView, even when all five children
            // were found.
            return new TemplateItemBinding(
                    (CardView) rootView, contentLayout, imageView, templateView,
                    progressBar, badgeImage);
        }
        // Runs only after a break, so id is the first id whose lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
