/*
 * Wraps a CardView layout made of three TextViews and one ImageView, found under
 * ResourceIds.infoTitle, infoSubtitle, infoDate and infoImage. bind resolves them in that order
 * below the given root and throws NullPointerException naming the first id it cannot find, so a
 * returned binding never holds a null view. inflate creates the tree from ColorIds.cardInfo and
 * delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class CardInfoBinding {
    private final CardView root;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final ImageView image;

    private CardInfoBinding(CardView root, TextView titleText, TextView subtitleText, TextView dateText, ImageView image) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.image = image;
    }

    public CardView getRoot() { return root; }

    /**
     * The root must itself be a CardView, since the constructor call casts it. Child lookups
     * happen first, so a missing child is reported before a wrong root type.
     */
    public static CardInfoBinding bind(View view) {
        int id = ResourceIds.infoTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.infoSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.infoDate;
        TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
        if (dateText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.infoImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        return new CardInfoBinding((CardView) view, titleText, subtitleText, dateText, image);
    }

    public static CardInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(ColorIds.cardInfo, parent, false);
        // When attachToParent is true the view is added after inflation and before binding, so
        // bind sees the same tree either way. A null parent with true would throw at addView.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
