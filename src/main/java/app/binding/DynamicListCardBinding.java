/*
 * Binds the same set of views as DynamicCardBinding with the same ResourceIds lookups, but
 * inflates ColorIds.dynamicListCard, so both layouts must carry these ids. bind fills content,
 * icon, template, overlay, progress and badge in that order. It stops at the first absent id with
 * a NullPointerException that carries the resource name. inflate creates the tree, optionally
 * appends it to parent and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.Create.DynamicTemplateView;
import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;

public final class DynamicListCardBinding {
    /**
     * root is private and exposed through getRoot, which is the view a caller adds to a parent
     * when attachToParent was false. The other fields are public for direct use.
     */
    private final MaterialCardView root;
    public final ConstraintLayout content;
    public final ImageView icon;
    public final DynamicTemplateView template;
    public final ConstraintLayout overlay;
    public final ProgressBar progress;
    public final AppCompatImageView badge;

    private DynamicListCardBinding(MaterialCardView root, ConstraintLayout content, ImageView icon, DynamicTemplateView template, ConstraintLayout overlay, ProgressBar progress, AppCompatImageView badge) {
        this.root = root;
        this.content = content;
        this.icon = icon;
        this.template = template;
        this.overlay = overlay;
        this.progress = progress;
        this.badge = badge;
    }

    public MaterialCardView getRoot() { return root; }

    /**
     * The ids are shared with another layout, so calling this on a root inflated from any layout
     * with the same ids succeeds. Only the view types and the root type are checked.
     */
    public static DynamicListCardBinding bind(View view) {
        int id = ResourceIds.templateContent;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (content == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.iconImage;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.templateView;
        DynamicTemplateView template = (DynamicTemplateView) ViewBindings.findChildViewById(view, id);
        if (template == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.templateOverlay;
        ConstraintLayout overlay = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (overlay == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.templateProgress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progress == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.templateBadge;
        AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (badge == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        return new DynamicListCardBinding((MaterialCardView) view, content, icon, template, overlay, progress, badge);
    }

    public static DynamicListCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Example: inflate(inflater, parent, false) returns a binding whose root is not yet in
        // parent but carries layout params built from it. inflate(inflater, null, false) gives a
        // root with no parent-derived params.
        View v = inflater.inflate(ColorIds.dynamicListCard, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
