/*
 * Holds typed references to the children of a pager screen layout so callers can reach them
 * without their own id lookups. inflate inflates the layout, optionally adds it to a parent, and
 * passes the new root to bind. bind checks each required child by id in a fixed order and either
 * builds the holder or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * Only bind creates instances, so no field is null once a caller holds one.
 */
public final class PagerScreenBinding2 {
    private final ConstraintLayout rootView;
    public final ImageButton actionButton;
    public final FrameLayout frameContainer;
    public final ConstraintLayout contentContainer;
    public final RelativeLayout headerContainer;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final ConstraintLayout bottomContainer;
    public final ImageView topIcon;
    public final ImageView bottomIcon;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final TextView titleText;
    /**
     * Typed as plain View, so bind accepts any view class that carries the divider id.
     */
    public final View divider;
    public final ViewPager2 pager;
    /**
     * Parameters are positional and several share a type, so the call in bind must keep this exact
     * order.
     */
    private PagerScreenBinding2(
            ConstraintLayout rootView,
            ImageButton actionButton,
            FrameLayout frameContainer,
            ConstraintLayout contentContainer,
            RelativeLayout headerContainer,
            ImageView leftIcon,
            ImageView rightIcon,
            ConstraintLayout bottomContainer,
            ImageView topIcon,
            ImageView bottomIcon,
            LinearLayout leftPanel,
            LinearLayout rightPanel,
            TextView titleText,
            View divider,
            ViewPager2 pager) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.frameContainer = frameContainer;
        this.contentContainer = contentContainer;
        this.headerContainer = headerContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.bottomContainer = bottomContainer;
        this.topIcon = topIcon;
        this.bottomIcon = bottomIcon;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.titleText = titleText;
        this.divider = divider;
        this.pager = pager;
    }
    /**
     * Returns the root passed to bind, typed as ConstraintLayout because bind casts it.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
    /**
     * Overload with no parent. No layout parameters are generated for a parent and nothing is
     * attached, so the caller must add the root wherever it is needed.
     */
    public static PagerScreenBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    /**
     * Inflates without attaching, so the inflater returns the new root rather than the parent,
     * then adds it only when attachToParent is true. In that case parent must be non-null.
     */
    public static PagerScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.pager_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding after the attach means the holder wraps the same root whether or not it was
        // added.
        return bind(root);
    }
    /**
     * Casts rootView to ConstraintLayout when building the holder, so a root of another type
     * throws ClassCastException even after all lookups pass.
     */
    public static PagerScreenBinding2 bind(View rootView) {
        // Stays set to the id of the failed lookup because it lives outside the labeled block,
        // which lets the message below name the missing view.
        int id;
        // Each break jumps over the return to the throw. For example, if action_button is found
        // but frame_container is not, the checks stop there and the exception names
        // frame_container.
        missingId: {
            id = ResourceIds.action_button;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ResourceIds.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ResourceIds.header_container;
            RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ResourceIds.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = ResourceIds.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = ResourceIds.bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = ResourceIds.top_icon;
            ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
            if (topIcon == null) {
                break missingId;
            }

            id = ResourceIds.bottom_icon;
            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomIcon == null) {
                break missingId;
            }

            id = ResourceIds.left_panel;
            LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = ResourceIds.right_panel;
            LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
            if (rightPanel == null) {
                break missingId;
            }

            id = ResourceIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            // Because the target type is View, a view of any class satisfies this lookup; only a
            // missing view triggers the break.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; argument order must match the constructor's
            // parameters.
            return new PagerScreenBinding2(
                    (ConstraintLayout) rootView,
                    actionButton,
                    frameContainer,
                    contentContainer,
                    headerContainer,
                    leftIcon,
                    rightIcon,
                    bottomContainer,
                    topIcon,
                    bottomIcon,
                    leftPanel,
                    rightPanel,
                    titleText,
                    divider,
                    pager);
        }
        // Runs only after a break. getResourceName renders the failed id as a readable resource
        // name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(
                        rootView.getResources().getResourceName(id)));
    }
}
