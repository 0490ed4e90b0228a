/*
 * Holds typed references to the views of one card layout: a CardView root with two ImageViews, a
 * ConstraintLayout and a nested CardView. inflate builds the view tree from ColorIds.cardImage and
 * hands it to bind. bind looks up each child by its ResourceIds entry and fails on the first one
 * that is absent. Only then does it call the private constructor, so every field of a returned
 * instance is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class CardImageBinding {
    private final CardView root;
    public final ImageView photo;
    public final ConstraintLayout content;
    public final CardView card;
    public final ImageView thumbnail;

    private CardImageBinding(CardView root, ImageView photo, ConstraintLayout content, CardView card, ImageView thumbnail) {
        this.root = root;
        this.photo = photo;
        this.content = content;
        this.card = card;
        this.thumbnail = thumbnail;
    }

    public CardView getRoot() { return root; }

    /**
     * Lookups run in field order and reuse one id variable, so the error message names whichever
     * id was not found. The root is cast to CardView, so a layout with another root type fails
     * with ClassCastException.
     */
    public static CardImageBinding bind(View view) {
        int id = ResourceIds.photoImage;
        ImageView photo = (ImageView) ViewBindings.findChildViewById(view, id);
        if (photo == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.imageContent;
        ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (content == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.imageCard;
        CardView card = (CardView) ViewBindings.findChildViewById(view, id);
        if (card == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.thumbnailImage;
        ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
        if (thumbnail == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        return new CardImageBinding((CardView) view, photo, content, card, thumbnail);
    }

    public static CardImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the root get layout params from the
        // parent while the add is left to the next line. parent must be non-null when
        // attachToParent is true.
        View v = inflater.inflate(ColorIds.cardImage, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
