/*
 * Provides typed, final references to fifteen required views of one layout: containers, three
 * cards, title and subtitle, two inputs and four labels. inflate builds the tree from the layout
 * resource ColorIds.profile, optionally attaches it and passes the root to bind, which looks each
 * child up in turn. The first child not found ends the lookups with a NullPointerException naming
 * its resource id, so a returned instance never holds null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * Obtainable only through bind or inflate, since the constructor is private.
 */
public final class ProfileBinding {
     public final FrameLayout container;
     public final ImageView icon;
     public final CardView cardOne;
     public final CardView cardTwo;
     public final CardView cardThree;
     public final TextView titleView;
     public final TextView subtitleView;
     public final EditText inputOne;
     public final EditText inputTwo;
     public final TextView labelOne;
     public final TextView labelTwo;
     public final TextView labelThree;
     public final TextView labelFour;
     private final ConstraintLayout rootView;
     public final ConstraintLayout content;
     public final ConstraintLayout footer;
    /**
     * Parameters run in bind's lookup order, which differs from field order; the two must stay
     * aligned because several parameters share a type.
     */
    private ProfileBinding(ConstraintLayout rootView, FrameLayout container, ImageView icon,
            ConstraintLayout content, CardView cardOne, CardView cardTwo, CardView cardThree,
            ConstraintLayout footer, TextView titleView, TextView subtitleView,
            EditText inputOne, EditText inputTwo, TextView labelOne, TextView labelTwo,
            TextView labelThree, TextView labelFour) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.content = content;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.footer = footer;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
    }

    /**
     * Returns the root given to bind, which inflate's callers attach or display themselves unless
     * attachToParent was true.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, as addView is called on it; with
     * false, parent only supplies layout parameters.
     */
    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is kept false so this call returns the layout root itself, the view bind
        // expects, rather than the parent.
        View root = inflater.inflate(ColorIds.profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws while the root is already in
        // parent.
        return bind(root);
    }

    public static ProfileBinding bind(android.view.View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // Each id assignment precedes its lookup, so after a break id names the view found null;
        // with inputTwo absent, for example, ten lookups succeed and profileInputTwo is reported.
        missingId: {
            // findChildViewById searches the subtrees of rootView's children, so the root itself
            // never matches; a view of another class under an id fails with ClassCastException at
            // the assignment.
            id = ResourceIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // Cards, title, subtitle, inputs and labels use profile-prefixed ids; container, icon,
            // content and footer use ids that other bindings in this package also look up.
            id = ResourceIds.profileCardOne;
            CardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = ResourceIds.profileCardTwo;
            CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = ResourceIds.profileCardThree;
            CardView cardThree = ViewBindings.findChildViewById(rootView, id);
            if (cardThree == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ResourceIds.profileTitle;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.profileSubtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ResourceIds.profileInputOne;
            EditText inputOne = ViewBindings.findChildViewById(rootView, id);
            if (inputOne == null) {
                break missingId;
            }

            id = ResourceIds.profileInputTwo;
            EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
            if (inputTwo == null) {
                break missingId;
            }

            id = ResourceIds.profileLabelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.profileLabelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.profileLabelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.profileLabelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed; the cast requires a ConstraintLayout
            // root.
            return new ProfileBinding((ConstraintLayout) rootView, container, icon, content, cardOne,
                    cardTwo, cardThree, footer, titleView, subtitleView, inputOne, inputTwo,
                    labelOne, labelTwo, labelThree, labelFour);
        }
        // getResourceName returns package:type/entry for id and throws Resources.NotFoundException
        // if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view is named; others surface once it exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
