/*
 * Gives typed, final references to the views of one layout so callers avoid repeated id lookups.
 * inflate builds the view tree from the layout resource ColorIds.details, optionally adds it to a
 * parent and passes the root to bind. bind looks up twenty-two required children in a fixed order
 * and constructs the holder only when every lookup succeeds. The first absent child ends the
 * lookups and raises a NullPointerException naming that child's resource id, so no instance ever
 * holds a null reference.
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
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class DetailsBinding {
     public final TextView titleView;
     public final FrameLayout container;
     public final ImageView icon;
     public final CardView cardOne;
     public final CardView cardTwo;
     public final CardView cardThree;
     public final CardView cardFour;
     public final CardView cardFive;
     public final CardView cardSix;
     public final EditText inputOne;
     public final EditText inputTwo;
     public final EditText inputThree;
     public final EditText inputFour;
     public final EditText inputFive;
     public final TextView labelOne;
     public final TextView labelTwo;
     public final TextView labelThree;
     public final TextView labelFour;
     public final TextView labelFive;
     public final TextView labelSix;
     /**
      * The root passed to bind and exposed through getRoot; it is the view whose descendants were
      * searched, not one of the found children.
      */
     private final ConstraintLayout rootView;
     public final ConstraintLayout content;
     public final ConstraintLayout footer;
    /**
     * Only stores its arguments; bind has already rejected every null, so nothing is checked again
     * here.
     */
    private DetailsBinding(ConstraintLayout rootView, TextView titleView,
            FrameLayout container, ImageView icon, ConstraintLayout content,
            CardView cardOne, CardView cardTwo, CardView cardThree,
            CardView cardFour, CardView cardFive, CardView cardSix,
            ConstraintLayout footer, EditText inputOne, EditText inputTwo,
            EditText inputThree, EditText inputFour, EditText inputFive,
            TextView labelOne, TextView labelTwo, TextView labelThree,
            TextView labelFour, TextView labelFive, TextView labelSix) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.container = container;
        this.icon = icon;
        this.content = content;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.footer = footer;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    /**
     * Returns the view bind received, typed as ConstraintLayout; after inflate this is the
     * inflated layout root that a caller attaches or shows.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout parameters are not resolved against any container, and
     * nothing is attached.
     */
    public static DetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left false so the inflater returns the layout root rather than the parent,
        // which is what bind needs; passing parent still gives the root layout parameters of the
        // parent's type.
        View root = inflater.inflate(ColorIds.details, parent, false);
        // A true flag needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            // The root is added before bind runs, so if a required view is absent the exception
            // arrives after the root is already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailsBinding bind(android.view.View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // id is set before each lookup, so after a break it still holds the id whose view was
        // null; for example, with the icon absent, title and container are found, id equals
        // ResourceIds.icon at the break, and that name is reported.
        missingId: {
            id = ResourceIds.title;
            // findChildViewById searches the subtrees of rootView's children, so the root itself
            // never matches; a view found under the id but of another class fails this assignment
            // with ClassCastException instead of producing a missing-id report.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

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

            id = ResourceIds.cardOne;
            CardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = ResourceIds.cardTwo;
            CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = ResourceIds.cardThree;
            CardView cardThree = ViewBindings.findChildViewById(rootView, id);
            if (cardThree == null) {
                break missingId;
            }

            id = ResourceIds.cardFour;
            CardView cardFour = ViewBindings.findChildViewById(rootView, id);
            if (cardFour == null) {
                break missingId;
            }

            id = ResourceIds.cardFive;
            CardView cardFive = ViewBindings.findChildViewById(rootView, id);
            if (cardFive == null) {
                break missingId;
            }

            // The field cardSix is filled from the view with id ResourceIds.cardSeven, so the
            // layout must define that id, and an error at this step names cardSeven.
            id = ResourceIds.cardSeven;
            CardView cardSix = ViewBindings.findChildViewById(rootView, id);
            if (cardSix == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // The five inputs use detailsInput ids specific to this layout, while several card and
            // label ids here are also looked up by other bindings in this package.
            id = ResourceIds.detailsInputOne;
            EditText inputOne = ViewBindings.findChildViewById(rootView, id);
            if (inputOne == null) {
                break missingId;
            }

            id = ResourceIds.detailsInputTwo;
            EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
            if (inputTwo == null) {
                break missingId;
            }

            id = ResourceIds.detailsInputThree;
            EditText inputThree = ViewBindings.findChildViewById(rootView, id);
            if (inputThree == null) {
                break missingId;
            }

            id = ResourceIds.detailsInputFour;
            EditText inputFour = ViewBindings.findChildViewById(rootView, id);
            if (inputFour == null) {
                break missingId;
            }

            id = ResourceIds.detailsInputFive;
            EditText inputFive = ViewBindings.findChildViewById(rootView, id);
            if (inputFive == null) {
                break missingId;
            }

            id = ResourceIds.labelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = ResourceIds.labelTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.labelThree;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.labelFour;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ResourceIds.labelFive;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ResourceIds.labelSix;
            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups returned non-null; the cast requires a
            // ConstraintLayout root, and the arguments follow the constructor's order, where
            // content comes after icon and footer after cardSix.
            return new DetailsBinding((ConstraintLayout) rootView, titleView, container, icon,
                    content, cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix, footer,
                    inputOne, inputTwo, inputThree, inputFour, inputFive, labelOne, labelTwo,
                    labelThree, labelFour, labelFive, labelSix);
        }
        // getResourceName returns the full package:type/entry form of id, and throws
        // Resources.NotFoundException instead if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first gap is reported, so a layout with several missing views surfaces them one
        // run at a time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
