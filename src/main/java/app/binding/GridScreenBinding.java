/*
 * Holds direct references to the views of one inflated grid layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind looks up each required child by id and stops at the first one that is absent;
 * otherwise it builds the immutable holder through the private constructor. A missing child
 * surfaces as a NullPointerException naming that child's resource, so a layout edit that drops or
 * renames one of these ids fails at bind time instead of later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class GridScreenBinding {
    /**
     * Private and reached only through getRoot. It is the same view that was passed to bind, cast
     * to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final GridView gridView;

    @NonNull
    public final RelativeLayout emptyLayout;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RelativeLayout footerLayout;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * non-null.
     */
    private GridScreenBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView titleText,
            @NonNull FrameLayout frameLayout,
            @NonNull TextView messageText,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage,
            @NonNull GridView gridView,
            @NonNull RelativeLayout emptyLayout,
            @NonNull TextView countText,
            @NonNull RelativeLayout footerLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.messageText = messageText;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.gridView = gridView;
        this.emptyLayout = emptyLayout;
        this.countText = countText;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with false makes the inflater return the layout's own root instead of the parent,
     * while a non-null parent can still supply layout parameters. The root is then added by hand
     * when asked. A true flag needs a non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static GridScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ColorIds.gridScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GridScreenBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a failed lookup it still names the view
        // that was missing when control leaves the block.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below. The return
        // inside runs only when all nine children are found.
        missingId: {
            id = ResourceIds.gridTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Lookup order only decides which view gets reported. If the title is found but this
            // frame is absent, id still equals ResourceIds.frameLayout and the message names that
            // resource.
            id = ResourceIds.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ResourceIds.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ResourceIds.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }

            id = ResourceIds.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = ResourceIds.gridView;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = ResourceIds.emptyLayout;
            RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = ResourceIds.countText;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = ResourceIds.footerLayout;
            RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the bound root is not a RelativeLayout, even
            // if every child was found.
            return new GridScreenBinding(
                    (RelativeLayout) rootView, titleText, frameLayout, messageText,
                    leftImage, rightImage, gridView, emptyLayout, countText,
                    footerLayout);
        }
        // Reached only through a break, so id is the first id whose lookup returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
