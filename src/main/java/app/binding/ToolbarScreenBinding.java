/*
 * Collects the views of one editor-style screen layout, including a nested binding for an included
 * sub-layout, into a single immutable holder. inflate creates the view tree from the layout
 * resource and passes its root to bind. bind resolves each required id in a fixed order, binds the
 * included layout through PreviewBinding, reuses the root as the body layout, and only then calls
 * the private constructor. The first id that cannot be found ends the search with a
 * NullPointerException naming that resource, so changes to the layout's ids show up at bind time.
 * Callers then read the public fields and getRoot; nothing is reassigned after construction.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import resources.ColorIds;
import resources.ResourceIds;

public final class ToolbarScreenBinding {
    /**
     * Private and exposed through getRoot. It is typed ConstraintLayout because bind casts the
     * bound view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Unlike the other fields, this holds a binding object rather than a view; the included
     * layout's views are reached through it.
     */
    @NonNull
    public final PreviewBinding contentInclude;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final ImageButton searchButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final ImageView logoImage;

    /**
     * Refers to the same object as rootView, so getRoot and this field return one view, and any
     * change made through either shows on both.
     */
    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final ConstraintLayout promptLayout;

    @NonNull
    public final ConstraintLayout listLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ConstraintLayout sheetLayout;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final ConstraintLayout fontLayout;

    @NonNull
    public final ImageButton colorButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ConstraintLayout styleLayout;

    @NonNull
    public final ImageButton undoButton;

    @NonNull
    public final ImageButton redoButton;

    @NonNull
    public final ConstraintLayout textLayout;

    @NonNull
    public final ImageButton alignButton;

    @NonNull
    public final ConstraintLayout effectLayout;

    @NonNull
    public final ConstraintLayout filterLayout;

    @NonNull
    public final ImageButton saveButton;

    @NonNull
    public final ConstraintLayout shadowLayout;

    @NonNull
    public final ImageButton rotateButton;

    @NonNull
    public final ConstraintLayout strokeLayout;

    @NonNull
    public final ImageButton flipButton;

    @NonNull
    public final CardView previewCard;

    /**
     * Filled from ResourceIds.toolbarTitleText, not an id matching the field name, so search the
     * layout by that id when changing it.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView footerText;

    /**
     * Many parameters share a type, such as ConstraintLayout, ImageButton and TextView. Swapping
     * two of them in the call from bind still compiles but wires fields to the wrong views, so
     * keep that call aligned with this list.
     */
    private ToolbarScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull PreviewBinding contentInclude,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ImageButton backButton,
            @NonNull ConstraintLayout toolbarLayout,
            @NonNull ImageButton searchButton,
            @NonNull ImageButton menuButton,
            @NonNull ImageView logoImage,
            @NonNull ConstraintLayout bodyLayout,
            @NonNull ImageView previewImage,
            @NonNull ConstraintLayout promptLayout,
            @NonNull ConstraintLayout listLayout,
            @NonNull ImageButton closeButton,
            @NonNull ConstraintLayout sheetLayout,
            @NonNull ImageButton shareButton,
            @NonNull ConstraintLayout fontLayout,
            @NonNull ImageButton colorButton,
            @NonNull ImageView iconImage,
            @NonNull ConstraintLayout styleLayout,
            @NonNull ImageButton undoButton,
            @NonNull ImageButton redoButton,
            @NonNull ConstraintLayout textLayout,
            @NonNull ImageButton alignButton,
            @NonNull ConstraintLayout effectLayout,
            @NonNull ConstraintLayout filterLayout,
            @NonNull ImageButton saveButton,
            @NonNull ConstraintLayout shadowLayout,
            @NonNull ImageButton rotateButton,
            @NonNull ConstraintLayout strokeLayout,
            @NonNull ImageButton flipButton,
            @NonNull CardView previewCard,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView hintText,
            @NonNull TextView valueText,
            @NonNull Toolbar toolbar,
            @NonNull TextView footerText) {
        // Each reference is stored once into a final field, so the holder never changes after bind
        // returns it.
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentInclude = contentInclude;
        this.headerLayout = headerLayout;
        this.backButton = backButton;
        this.toolbarLayout = toolbarLayout;
        this.searchButton = searchButton;
        this.menuButton = menuButton;
        this.logoImage = logoImage;
        this.bodyLayout = bodyLayout;
        this.previewImage = previewImage;
        this.promptLayout = promptLayout;
        this.listLayout = listLayout;
        this.closeButton = closeButton;
        this.sheetLayout = sheetLayout;
        this.shareButton = shareButton;
        this.fontLayout = fontLayout;
        this.colorButton = colorButton;
        this.iconImage = iconImage;
        this.styleLayout = styleLayout;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.textLayout = textLayout;
        this.alignButton = alignButton;
        this.effectLayout = effectLayout;
        this.filterLayout = filterLayout;
        this.saveButton = saveButton;
        this.shadowLayout = shadowLayout;
        this.rotateButton = rotateButton;
        this.strokeLayout = strokeLayout;
        this.flipButton = flipButton;
        this.previewCard = previewCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.toolbar = toolbar;
        this.footerText = footerText;
    }

    /**
     * Returns the same object as bodyLayout.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout parameters from any parent and nothing is
     * attached.
     */
    @NonNull
    public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false returns the layout's own root instead of the parent, which bind needs
     * as the top of the tree. Attaching is done afterwards through addView when requested, and
     * that path needs a non-null parent.
     */
    @NonNull
    public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ColorIds.toolbarScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarScreenBinding bind(@NonNull View rootView) {
        // Tracks the id being resolved so the error path below can name the first view that was
        // absent.
        int id;
        // Every break leaves this block for the throw. The return at its end runs only after all
        // thirty-six lookups succeed.
        missingId: {
            id = ResourceIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The included layout is found by id like any other child, but as a plain View; its
            // own children are bound in the next step.
            id = ResourceIds.contentInclude;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            // Any exception from the nested bind is not caught by this block. It propagates to the
            // caller directly, without the message built below.
            PreviewBinding contentInclude = PreviewBinding.bind(contentView);

            id = ResourceIds.headerLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = ResourceIds.toolbarLayout;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = ResourceIds.searchButton;
            ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = ResourceIds.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = ResourceIds.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // The root view itself also serves as the body layout.
            ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

            // The body layout above comes from a cast of the root rather than a lookup, because
            // findChildViewById searches only the root's descendants and never matches the root
            // itself. That cast runs before this lookup, so a root that is not a ConstraintLayout
            // fails with ClassCastException before any remaining id is checked.
            id = ResourceIds.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ResourceIds.promptLayout;
            ConstraintLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
            if (promptLayout == null) {
                break missingId;
            }

            id = ResourceIds.listLayout;
            ConstraintLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            id = ResourceIds.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ResourceIds.sheetLayout;
            ConstraintLayout sheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (sheetLayout == null) {
                break missingId;
            }

            id = ResourceIds.shareButton;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = ResourceIds.fontLayout;
            ConstraintLayout fontLayout = ViewBindings.findChildViewById(rootView, id);
            if (fontLayout == null) {
                break missingId;
            }

            id = ResourceIds.colorButton;
            ImageButton colorButton = ViewBindings.findChildViewById(rootView, id);
            if (colorButton == null) {
                break missingId;
            }

            // Order matters only for the report. If everything before this point is present and
            // both this icon and the undo button are absent, the message names
            // ResourceIds.iconImage, and the later ids are never searched.
            id = ResourceIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ResourceIds.styleLayout;
            ConstraintLayout styleLayout = ViewBindings.findChildViewById(rootView, id);
            if (styleLayout == null) {
                break missingId;
            }

            id = ResourceIds.undoButton;
            ImageButton undoButton = ViewBindings.findChildViewById(rootView, id);
            if (undoButton == null) {
                break missingId;
            }

            id = ResourceIds.redoButton;
            ImageButton redoButton = ViewBindings.findChildViewById(rootView, id);
            if (redoButton == null) {
                break missingId;
            }

            id = ResourceIds.textLayout;
            ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
            if (textLayout == null) {
                break missingId;
            }

            id = ResourceIds.alignButton;
            ImageButton alignButton = ViewBindings.findChildViewById(rootView, id);
            if (alignButton == null) {
                break missingId;
            }

            id = ResourceIds.effectLayout;
            ConstraintLayout effectLayout = ViewBindings.findChildViewById(rootView, id);
            if (effectLayout == null) {
                break missingId;
            }

            id = ResourceIds.filterLayout;
            ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = ResourceIds.saveButton;
            ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = ResourceIds.shadowLayout;
            ConstraintLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
            if (shadowLayout == null) {
                break missingId;
            }

            id = ResourceIds.rotateButton;
            ImageButton rotateButton = ViewBindings.findChildViewById(rootView, id);
            if (rotateButton == null) {
                break missingId;
            }

            id = ResourceIds.strokeLayout;
            ConstraintLayout strokeLayout = ViewBindings.findChildViewById(rootView, id);
            if (strokeLayout == null) {
                break missingId;
            }

            id = ResourceIds.flipButton;
            ImageButton flipButton = ViewBindings.findChildViewById(rootView, id);
            if (flipButton == null) {
                break missingId;
            }

            // A CardView child found inside the root, required like the buttons and layouts around
            // it.
            id = ResourceIds.previewCard;
            CardView previewCard = ViewBindings.findChildViewById(rootView, id);
            if (previewCard == null) {
                break missingId;
            }

            id = ResourceIds.toolbarTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Resolved as the AppCompat Toolbar class, so the layout must use that class under
            // this id or the assignment fails with ClassCastException.
            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast here cannot fail once execution arrives, because the same cast already
            // succeeded for bodyLayout.
            return new ToolbarScreenBinding(
                    (ConstraintLayout) rootView, appBar, contentInclude, headerLayout,
                    backButton, toolbarLayout, searchButton, menuButton, logoImage,
                    bodyLayout, previewImage, promptLayout, listLayout, closeButton,
                    sheetLayout, shareButton, fontLayout, colorButton, iconImage,
                    styleLayout, undoButton, redoButton, textLayout, alignButton,
                    effectLayout, filterLayout, saveButton, shadowLayout, rotateButton,
                    strokeLayout, flipButton, previewCard, titleText, subtitleText,
                    hintText, valueText, toolbar, footerText);
        }
        // Reached only by a break, so id holds the first id whose lookup returned null. For
        // example, if every view up to the preview image is present and ResourceIds.promptLayout
        // is absent, the message names promptLayout's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
