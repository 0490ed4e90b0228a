/*
 * Binds a MaterialCardView holding a title TextView and an icon ImageView, found by
 * ResourceIds.cardTitle and cardIcon. inflate, with or without a parent, builds the card from
 * ColorIds.materialCardText and calls bind. bind throws NullPointerException naming the first
 * missing id, before the root is cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import resources.ColorIds;
import resources.ResourceIds;

public final class MaterialCardTextBinding {
    private final MaterialCardView root;
    public final TextView title;
    public final ImageView icon;

    private MaterialCardTextBinding(MaterialCardView root, TextView title, ImageView icon) {
        this.root = root;
        this.title = title;
        this.icon = icon;
    }

    public MaterialCardView getRoot() { return root; }

    public static MaterialCardTextBinding bind(View view) {
        int id = ResourceIds.cardTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.cardIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        return new MaterialCardTextBinding((MaterialCardView) view, title, icon);
    }

    /**
     * Uses no parent and no attach, so the caller gets a detached card whose root layout params
     * come from no parent. Add getRoot() to a container to show it.
     */
    public static MaterialCardTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MaterialCardTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(ColorIds.materialCardText, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
