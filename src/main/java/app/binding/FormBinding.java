/*
 * Collects typed, final references to twenty-six required views of one layout, including a
 * NestedScrollView, a Spinner and a ConstraintLayout Guideline. inflate builds the tree from the
 * layout resource ColorIds.form, optionally adds it to a parent and hands the root to bind. bind
 * looks the children up in a fixed sequence, stops at the first one absent and throws a
 * NullPointerException with its resource name. Several fields are filled from ids whose names
 * differ from the field names, so the lookups in bind, not the field names, define what each field
 * holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

/**
 * Built only through bind, directly or via inflate; the private constructor admits no other route.
 */
public final class FormBinding {
     public final FrameLayout container;
     public final ImageView icon;
     public final CardView cardOne;
     public final CardView cardTwo;
     public final CardView cardThree;
     public final CardView cardFour;
     public final CardView cardFive;
     public final CardView cardSix;
     public final ImageView avatar;
     public final EditText inputOne;
     public final EditText inputTwo;
     public final EditText inputThree;
     public final EditText inputFour;
     public final EditText inputFive;
     public final Spinner spinner;
     public final TextView labelOne;
     public final TextView labelTwo;
     public final TextView labelThree;
     public final TextView labelFour;
     public final TextView labelFive;
     public final TextView labelSix;
     public final TextView labelSeven;
     private final ConstraintLayout rootView;
     public final ConstraintLayout content;
     public final ConstraintLayout footer;
     /**
      * Guideline is a ConstraintLayout helper that draws nothing, but it must still be present,
      * since bind requires it like any other child.
      */
     public final Guideline guideline;
     public final NestedScrollView scrollView;
    /**
     * Parameter order differs from field declaration order; bind passes its locals in exactly this
     * order, so reordering either side would swap views of the same type without any compile
     * error.
     */
    private FormBinding(ConstraintLayout rootView, FrameLayout container,
            ConstraintLayout content, ImageView icon, CardView cardOne,
            CardView cardTwo, CardView cardThree, CardView cardFour,
            CardView cardFive, CardView cardSix, ConstraintLayout footer,
            ImageView avatar, EditText inputOne, EditText inputTwo,
            EditText inputThree, EditText inputFour, EditText inputFive,
            Guideline guideline, NestedScrollView scrollView, Spinner spinner,
            TextView labelOne, TextView labelTwo, TextView labelThree,
            TextView labelFour, TextView labelFive, TextView labelSix,
            TextView labelSeven) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.icon = icon;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.cardSix = cardSix;
        this.footer = footer;
        this.avatar = avatar;
        this.inputOne = inputOne;
        this.inputTwo = inputTwo;
        this.inputThree = inputThree;
        this.inputFour = inputFour;
        this.inputFive = inputFive;
        this.guideline = guideline;
        this.scrollView = scrollView;
        this.spinner = spinner;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller places the returned root itself.
     */
    public static FormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is forced to false here so the inflater returns the layout root, not the
        // parent, which is what bind must receive.
        View root = inflater.inflate(ColorIds.form, parent, false);
        // When true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any addView, so a missing view throws with the root already attached
        // to parent.
        return bind(root);
    }

    public static FormBinding bind(android.view.View rootView) {
        // Leaving the block early reports the id of the first missing view.
        int id;
        // Each step assigns id before its lookup; after a break id names the view that was null,
        // for example ResourceIds.spinner when the guideline and scroll view were found but the
        // spinner was not.
        missingId: {
            id = ResourceIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // Content comes from ResourceIds.formContent, while container, icon, footer and cards
            // one to five use ids that other bindings in this package also look up.
            id = ResourceIds.formContent;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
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

            id = ResourceIds.cardSix;
            CardView cardSix = ViewBindings.findChildViewById(rootView, id);
            if (cardSix == null) {
                break missingId;
            }

            id = ResourceIds.footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ResourceIds.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ResourceIds.formInputOne;
            EditText inputOne = ViewBindings.findChildViewById(rootView, id);
            if (inputOne == null) {
                break missingId;
            }

            id = ResourceIds.formInputTwo;
            EditText inputTwo = ViewBindings.findChildViewById(rootView, id);
            if (inputTwo == null) {
                break missingId;
            }

            id = ResourceIds.formInputThree;
            EditText inputThree = ViewBindings.findChildViewById(rootView, id);
            if (inputThree == null) {
                break missingId;
            }

            id = ResourceIds.formInputFour;
            EditText inputFour = ViewBindings.findChildViewById(rootView, id);
            if (inputFour == null) {
                break missingId;
            }

            id = ResourceIds.formInputFive;
            EditText inputFive = ViewBindings.findChildViewById(rootView, id);
            if (inputFive == null) {
                break missingId;
            }

            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // findChildViewById searches each child's whole subtree, so views nested inside this
            // scroll view are still found; a view of another class under an id fails its
            // assignment with ClassCastException.
            id = ResourceIds.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ResourceIds.spinner;
            Spinner spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // Label ids are shifted against field names: labelOne comes from formLabelOne,
            // labelTwo through labelSix from labelOne through labelFive, and labelSeven from
            // formLabelTwo.
            id = ResourceIds.formLabelOne;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            // An error here names labelOne even though the field being filled is labelTwo; the
            // same one-step offset holds for the next four lookups.
            id = ResourceIds.labelOne;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = ResourceIds.labelTwo;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            id = ResourceIds.labelThree;
            TextView labelFour = ViewBindings.findChildViewById(rootView, id);
            if (labelFour == null) {
                break missingId;
            }

            id = ResourceIds.labelFour;
            TextView labelFive = ViewBindings.findChildViewById(rootView, id);
            if (labelFive == null) {
                break missingId;
            }

            id = ResourceIds.labelFive;
            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
            if (labelSix == null) {
                break missingId;
            }

            // labelSeven is the last lookup, so it is reported only when every other required view
            // exists.
            id = ResourceIds.formLabelTwo;
            TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
            if (labelSeven == null) {
                break missingId;
            }

            // Reached only when all twenty-six lookups succeed; the cast demands a
            // ConstraintLayout root and throws ClassCastException otherwise, after all the lookups
            // have already run.
            return new FormBinding((ConstraintLayout) rootView, container, content, icon, cardOne,
                    cardTwo, cardThree, cardFour, cardFive, cardSix, footer, avatar, inputOne,
                    inputTwo, inputThree, inputFour, inputFive, guideline, scrollView, spinner,
                    labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven);
        }
        // getResourceName gives the package:type/entry form of id and throws
        // Resources.NotFoundException when the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries only the first missing id; later gaps stay unreported until this
        // one is resolved.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
