/*
 * Binds a layout whose ConstraintLayout root holds a card, a frame, two images, three linear
 * groups and two texts, giving each one a public final field. bind resolves all nine by id beneath
 * the given root and stops at the first one absent. Both inflate overloads create the layout first
 * and then delegate to bind, so every binding passes the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

public final class CardLayoutBinding {
    /**
     * Kept private and exposed through getRoot; it is the View passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final CardView card;
    public final FrameLayout cardFrame;
    public final ImageView cardFirstImage;
    public final ImageView cardSecondImage;
    public final LinearLayout cardFirstGroup;
    public final LinearLayout cardSecondGroup;
    public final LinearLayout cardThirdGroup;
    public final TextView cardFirstText;
    public final TextView cardSecondText;

    private CardLayoutBinding(ConstraintLayout rootView, CardView card, FrameLayout cardFrame, ImageView cardFirstImage, ImageView cardSecondImage, LinearLayout cardFirstGroup, LinearLayout cardSecondGroup, LinearLayout cardThirdGroup, TextView cardFirstText, TextView cardSecondText) {
        this.rootView = rootView;
        this.card = card;
        this.cardFrame = cardFrame;
        this.cardFirstImage = cardFirstImage;
        this.cardSecondImage = cardSecondImage;
        this.cardFirstGroup = cardFirstGroup;
        this.cardSecondGroup = cardSecondGroup;
        this.cardThirdGroup = cardThirdGroup;
        this.cardFirstText = cardFirstText;
        this.cardSecondText = cardSecondText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The nested checks stop at the first null lookup and fall through to the throw, with id still
     * set to that lookup's resource. If card and cardFrame resolve but cardFirstImage does not,
     * the message carries the name of ResourceIds.cardFirstImage. ViewBindings.findChildViewById
     * searches the root's descendants, so a root that is not a ViewGroup fails on the first id.
     */
    public static CardLayoutBinding bind(View rootView) {
        int id = ResourceIds.card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card != null) {
            id = ResourceIds.cardFrame;
            FrameLayout cardFrame = ViewBindings.findChildViewById(rootView, id);
            if (cardFrame != null) {
                id = ResourceIds.cardFirstImage;
                ImageView cardFirstImage = ViewBindings.findChildViewById(rootView, id);
                if (cardFirstImage != null) {
                    id = ResourceIds.cardSecondImage;
                    ImageView cardSecondImage = ViewBindings.findChildViewById(rootView, id);
                    if (cardSecondImage != null) {
                        id = ResourceIds.cardFirstGroup;
                        LinearLayout cardFirstGroup = ViewBindings.findChildViewById(rootView, id);
                        if (cardFirstGroup != null) {
                            id = ResourceIds.cardSecondGroup;
                            LinearLayout cardSecondGroup = ViewBindings.findChildViewById(rootView, id);
                            if (cardSecondGroup != null) {
                                id = ResourceIds.cardThirdGroup;
                                LinearLayout cardThirdGroup = ViewBindings.findChildViewById(rootView, id);
                                if (cardThirdGroup != null) {
                                    id = ResourceIds.cardFirstText;
                                    TextView cardFirstText = ViewBindings.findChildViewById(rootView, id);
                                    if (cardFirstText != null) {
                                        id = ResourceIds.cardSecondText;
                                        TextView cardSecondText = ViewBindings.findChildViewById(rootView, id);
                                        if (cardSecondText != null) {
                                            // The cast requires the root to be a ConstraintLayout;
                                            // any other root type raises ClassCastException even
                                            // when all nine children were found.
                                            return new CardLayoutBinding((ConstraintLayout) rootView, card, cardFrame, cardFirstImage, cardSecondImage, cardFirstGroup, cardSecondGroup, cardThirdGroup, cardFirstText, cardSecondText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the error points at the
        // layout element rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the root's layout attributes produce no LayoutParams until the caller
     * attaches it somewhere.
     */
    public static CardLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching, because true would make inflate return
        // parent, and bind must receive the layout's own root.
        View root = inflater.inflate(LayoutIds.cardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
