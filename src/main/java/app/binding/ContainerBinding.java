/*
 * Gives typed access to a screen rooted in a ConstraintLayout: a frame, two images, four
 * CardViews, an inner ConstraintLayout, a Guideline, a LinearLayout and an included sub-layout.
 * The constructor is private and the class offers only bind, so callers inflate the layout
 * themselves and pass its root. Lookups run in declaration order and throw NullPointerException at
 * the first id that is missing. The included sub-layout is located as a plain View and handed to
 * DetailBinding.bind, and the resulting binding is kept as includedBar.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import resources.ResourceIds;

public final class ContainerBinding {
    private final ConstraintLayout root;
    public final FrameLayout frame;
    public final ImageView primaryImage;
    public final ImageView secondaryImage;
    public final CardView cardTop;
    public final ConstraintLayout container;
    public final CardView cardBottom;
    /**
     * A Guideline only positions constraints inside the ConstraintLayout and is not drawn. It is
     * still required, so removing it from the layout makes bind throw.
     */
    public final Guideline guide;
    public final LinearLayout list;
    /**
     * Holds the binding that DetailBinding.bind builds from the view at ResourceIds.includedBar.
     * The included layout's children are reached through it rather than through fields of this
     * class.
     */
    public final DetailBinding includedBar;
    public final CardView cardLeft;
    public final CardView cardRight;

    private ContainerBinding(ConstraintLayout root, FrameLayout frame, ImageView primaryImage, ImageView secondaryImage, CardView cardTop, ConstraintLayout container, CardView cardBottom, Guideline guide, LinearLayout list, DetailBinding includedBar, CardView cardLeft, CardView cardRight) {
        this.root = root;
        this.frame = frame;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.cardTop = cardTop;
        this.container = container;
        this.cardBottom = cardBottom;
        this.guide = guide;
        this.list = list;
        this.includedBar = includedBar;
        this.cardLeft = cardLeft;
        this.cardRight = cardRight;
    }

    public ConstraintLayout getRoot() { return root; }

    public static ContainerBinding bind(View view) {
        int id = ResourceIds.frameContainer;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frame == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.mainImage;
        ImageView primaryImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (primaryImage == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.secondaryImage;
        ImageView secondaryImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (secondaryImage == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.topCard;
        CardView cardTop = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardTop == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.panelContainer;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (container == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.bottomCard;
        CardView cardBottom = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardBottom == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.guideline;
        Guideline guide = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guide == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.itemList;
        LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (list == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.includedBar;
        // The include root is fetched untyped because only its presence is checked here.
        // DetailBinding.bind then handles its own children, and any exception it throws leaves
        // this bind unfinished.
        View includedBarRoot = ViewBindings.findChildViewById(view, id);
        if (includedBarRoot == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        DetailBinding includedBar = DetailBinding.bind(includedBarRoot);
        id = ResourceIds.leftCard;
        CardView cardLeft = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardLeft == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.rightCard;
        CardView cardRight = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardRight == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        // The root cast runs last, after every child lookup has succeeded. A missing child is
        // therefore reported ahead of a root that is not a ConstraintLayout.
        return new ContainerBinding((ConstraintLayout) view, frame, primaryImage, secondaryImage, cardTop, container, cardBottom, guide, list, includedBar, cardLeft, cardRight);
    }
}
