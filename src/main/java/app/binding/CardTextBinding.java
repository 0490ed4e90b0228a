/*
 * Binds a CardView layout holding five TextViews, stored as firstLabel through fifthLabel in the
 * order of ResourceIds.cardTextFirst to cardTextFifth. inflate produces the tree from
 * ColorIds.cardText, optionally adds it to parent, and passes it to bind. bind fetches the labels
 * one by one and stops with NullPointerException at the first absent id. Callers therefore get
 * either a binding whose five labels are all set or no binding at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class CardTextBinding {
    private final CardView root;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;

    private CardTextBinding(CardView root, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel) {
        this.root = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    public CardView getRoot() { return root; }

    public static CardTextBinding bind(View view) {
        // Each id is looked up only among the descendants of view, through
        // ViewBindings.findChildViewById, which returns the first match. A layout with two views
        // sharing an id binds whichever one the search reaches first.
        int id = ResourceIds.cardTextFirst;
        TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (firstLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.cardTextSecond;
        TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (secondLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.cardTextThird;
        TextView thirdLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (thirdLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.cardTextFourth;
        TextView fourthLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (fourthLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.cardTextFifth;
        TextView fifthLabel = (TextView) ViewBindings.findChildViewById(view, id);
        if (fifthLabel == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        return new CardTextBinding((CardView) view, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
    }

    /**
     * Example: inflate(inflater, list, true) adds the card as the last child of list and returns a
     * binding whose getRoot() is that child. With false, the caller must add getRoot() itself.
     */
    public static CardTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(ColorIds.cardText, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
