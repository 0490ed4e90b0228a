/*
 * Binds a section whose LinearLayout root holds an image, a text, an included card item, a
 * CardView and a RecyclerView. bind finds each by id. The included item is located as a plain View
 * and then handed to CardItemBinding.bind, so the section binding carries a nested binding for the
 * card's inner views. Failures in either binding surface as a NullPointerException naming the
 * missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

public final class SectionBinding {
    private final LinearLayout rootView;

    public final ImageView sectionImage;
    public final TextView sectionText;
    /**
     * A complete CardItemBinding for the included view, so the card's frame, image and text are
     * reached through this field.
     */
    public final CardItemBinding sectionCardItem;
    public final CardView sectionCard;
    public final RecyclerView sectionList;

    private SectionBinding(LinearLayout rootView, ImageView sectionImage, TextView sectionText, CardItemBinding sectionCardItem, CardView sectionCard, RecyclerView sectionList) {
        this.rootView = rootView;
        this.sectionImage = sectionImage;
        this.sectionText = sectionText;
        this.sectionCardItem = sectionCardItem;
        this.sectionCard = sectionCard;
        this.sectionList = sectionList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SectionBinding bind(View rootView) {
        int id = ResourceIds.sectionImage;
        ImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
        if (sectionImage != null) {
            id = ResourceIds.sectionText;
            TextView sectionText = ViewBindings.findChildViewById(rootView, id);
            if (sectionText != null) {
                id = ResourceIds.sectionCardItem;
                // Located as a generic View because its concrete type comes from the included
                // layout, whose root CardItemBinding.bind then casts to MaterialCardView.
                View sectionCardItemView = ViewBindings.findChildViewById(rootView, id);
                if (sectionCardItemView != null) {
                    // The included card item layout is bound with its own binding class
                    CardItemBinding sectionCardItem = CardItemBinding.bind(sectionCardItemView);
                    // Reaching this line means the nested binding succeeded. A card missing one of
                    // its own children would already have thrown from CardItemBinding.bind, naming
                    // the inner id, before sectionCard or sectionList were searched.
                    id = ResourceIds.sectionCard;
                    CardView sectionCard = ViewBindings.findChildViewById(rootView, id);
                    if (sectionCard != null) {
                        id = ResourceIds.sectionList;
                        RecyclerView sectionList = ViewBindings.findChildViewById(rootView, id);
                        if (sectionList != null) {
                            return new SectionBinding((LinearLayout) rootView, sectionImage, sectionText, sectionCardItem, sectionCard, sectionList);
                        }
                    }
                }
            }
        }
        // Here id names the first section-level lookup that returned null, for example
        // ResourceIds.sectionCard when the image, text and card item all resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
