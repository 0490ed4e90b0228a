/*
 * Gives typed access to the flipper layout's views so callers avoid repeated findViewById calls.
 * inflate passes no parent to inflateWithParent, which inflates the layout, optionally attaches it
 * and hands the root to bind. bind looks up each required child in a fixed order and wraps the two
 * included subtrees in their own bindings. It then either returns an immutable holder or throws
 * naming the first view it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class FlipperBinding {
    /**
     * Root of the inflated layout. bind casts the root to ConstraintLayout, so a root of any other
     * type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Binding for the included top subtree, built by CardBinding.bind from the view at
     * ResourceIds.topInclude; bottomInclude is built the same way with ContainerBinding.
     */
    public final CardBinding topInclude;
    public final FrameLayout frameContainer;
    public final ContainerBinding bottomInclude;
    public final ViewFlipper flipper;

    private FlipperBinding(ConstraintLayout rootView,
            CardBinding topInclude,
            FrameLayout frameContainer,
            ContainerBinding bottomInclude,
            ViewFlipper flipper) {
        this.rootView = rootView;
        this.topInclude = topInclude;
        this.frameContainer = frameContainer;
        this.bottomInclude = bottomInclude;
        this.flipper = flipper;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FlipperBinding inflate(@NonNull LayoutInflater inflater) {
        return FlipperBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static FlipperBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // Inflating against the parent with attach set to false gives the root layout params for
        // that parent, and inflate then returns the root itself rather than the parent. Attaching
        // is done separately below, so a true attachToParent needs a non-null parentHolder.
        View root = inflater.inflate(ColorIds.flipper, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return FlipperBinding.bind(root);
    }

    @NonNull
    public static FlipperBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit to the throw. id is set before each
        // lookup, so after a break it names the missing view.
        missingId: {
            id = ResourceIds.topInclude;
            View topInclude = ViewBindings.findChildViewById(rootView, id);
            if (topInclude == null) {
                break missingId;
            }
            // The include is bound at once, so an exception from CardBinding.bind ends binding
            // before the later lookups run.
            CardBinding binding_topInclude = CardBinding.bind(topInclude);

            id = ResourceIds.flipperFrameContainer;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = ResourceIds.bottomInclude;
            View bottomInclude = ViewBindings.findChildViewById(rootView, id);
            if (bottomInclude == null) {
                break missingId;
            }
            ContainerBinding binding_bottomInclude = ContainerBinding.bind(bottomInclude);

            id = ResourceIds.flipper;
            ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
            if (flipper == null) {
                break missingId;
            }

            return new FlipperBinding((ConstraintLayout) rootView, binding_topInclude, frameContainer, binding_bottomInclude, flipper);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
