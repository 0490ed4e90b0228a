/*
 * Binds a small panel: a ConstraintLayout root holding a horizontal scroller, its inner linear
 * layout and a RecyclerView. bind finds each by id and throws, naming the first absent one, if any
 * lookup fails. inflate builds the layout and passes its root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

public final class RecyclerPanelBinding {
    private final ConstraintLayout rootView;

    public final HorizontalScrollView horizontalScroll;
    public final LinearLayout scrollLayout;
    public final RecyclerView itemList;

    private RecyclerPanelBinding(ConstraintLayout rootView, HorizontalScrollView horizontalScroll, LinearLayout scrollLayout, RecyclerView itemList) {
        this.rootView = rootView;
        this.horizontalScroll = horizontalScroll;
        this.scrollLayout = scrollLayout;
        this.itemList = itemList;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * id is reassigned before each search, so if horizontalScroll and scrollLayout are found but
     * itemList is null, the thrown message names ResourceIds.itemList.
     */
    public static RecyclerPanelBinding bind(View rootView) {
        int id = ResourceIds.horizontalScroll;
        HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
        if (horizontalScroll != null) {
            id = ResourceIds.scrollLayout;
            LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollLayout != null) {
                id = ResourceIds.itemList;
                RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                if (itemList != null) {
                    // Requires the root to be a ConstraintLayout; otherwise the cast throws
                    // ClassCastException.
                    return new RecyclerPanelBinding((ConstraintLayout) rootView, horizontalScroll, scrollLayout, itemList);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Equivalent to inflate(inflater, null, false); the caller attaches getRoot() itself.
     */
    public static RecyclerPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the panel root rather than parent,
        // keeping bind pointed at the right tree.
        View root = inflater.inflate(LayoutIds.recyclerPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
