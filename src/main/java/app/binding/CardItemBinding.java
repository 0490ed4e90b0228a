/*
 * Wraps one inflated card item. bind looks up three required descendants of a card root by id and
 * keeps them, along with the root, in final fields. inflate creates the layout and hands its root
 * to bind. A missing descendant stops binding with an exception naming its resource, so a returned
 * binding holds no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.LayoutIds;
import resources.ResourceIds;

public final class CardItemBinding {
    private final MaterialCardView rootView;

    public final FrameLayout itemFrame;
    public final MaterialCardView materialCardView;
    public final ImageView itemImage;
    public final TextView itemText;

    private CardItemBinding(MaterialCardView rootView, FrameLayout itemFrame, MaterialCardView materialCardView, ImageView itemImage, TextView itemText) {
        this.rootView = rootView;
        this.itemFrame = itemFrame;
        this.materialCardView = materialCardView;
        this.itemImage = itemImage;
        this.itemText = itemText;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order and id holds the last id tried, so on failure the message names
     * the first missing view. For example, if itemFrame is found but itemImage is not, id is left
     * at ResourceIds.itemImage.
     */
    public static CardItemBinding bind(View rootView) {
        int id = ResourceIds.itemFrame;
        FrameLayout itemFrame = ViewBindings.findChildViewById(rootView, id);
        if (itemFrame != null) {
            // The root card is also exposed as its own field
            MaterialCardView materialCardView = (MaterialCardView) rootView;
            id = ResourceIds.itemImage;
            ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage != null) {
                id = ResourceIds.itemText;
                TextView itemText = ViewBindings.findChildViewById(rootView, id);
                if (itemText != null) {
                    return new CardItemBinding((MaterialCardView) rootView, itemFrame, materialCardView, itemImage, itemText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root instead of parent, which
        // is the view bind needs. parent still supplies layout params, and the view is added
        // afterwards only when asked.
        View root = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
