/*
 * Binds a MaterialCardView that shows a DynamicTemplateView together with a content
 * ConstraintLayout, an icon, an overlay ConstraintLayout, a ProgressBar and an AppCompatImageView
 * badge. inflate creates it from ColorIds.dynamicCard and passes it to bind. bind looks each view
 * up by its ResourceIds entry and throws NullPointerException at the first one that is absent.
 * DynamicListCardBinding has the same ids and fields and differs only in the layout it inflates.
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

public final class DynamicCardBinding {
    private final MaterialCardView root;
    public final ConstraintLayout content;
    public final ImageView icon;
    /**
     * template is typed as DynamicTemplateView, so the view at ResourceIds.templateView must be
     * that class or a subclass. An ordinary view there ends bind with ClassCastException.
     */
    public final DynamicTemplateView template;
    public final ConstraintLayout overlay;
    public final ProgressBar progress;
    public final AppCompatImageView badge;

    private DynamicCardBinding(MaterialCardView root, ConstraintLayout content, ImageView icon, DynamicTemplateView template, ConstraintLayout overlay, ProgressBar progress, AppCompatImageView badge) {
        this.root = root;
        this.content = content;
        this.icon = icon;
        this.template = template;
        this.overlay = overlay;
        this.progress = progress;
        this.badge = badge;
    }

    public MaterialCardView getRoot() { return root; }

    public static DynamicCardBinding bind(View view) {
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
        // badge is declared as AppCompatImageView, which is narrower than the ImageView used for
        // icon, so AppCompat methods can be called on it directly. A plain ImageView at this id
        // fails the cast.
        AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (badge == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        // The root must be a MaterialCardView, so a plain CardView root fails this cast.
        return new DynamicCardBinding((MaterialCardView) view, content, icon, template, overlay, progress, badge);
    }

    public static DynamicCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(ColorIds.dynamicCard, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
