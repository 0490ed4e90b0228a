/*
 * Binds a ConstraintLayout-rooted header made of an action button, a horizontal scroller with its
 * inner linear layout, a RecyclerView, a label and a divider. bind finds these six by id and
 * returns a binding only when all are present. The inflate overloads build the layout, optionally
 * add it to a parent, and pass the new root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ListHeaderBinding {
    private final ConstraintLayout rootView;

    public final ImageButton actionButton;
    public final HorizontalScrollView horizontalScroll;
    public final LinearLayout scrollLayout;
    public final RecyclerView itemList;
    public final TextView labelText;
    /**
     * Typed as plain View, so any widget carrying this id satisfies the lookup.
     */
    public final View dividerView;

    private ListHeaderBinding(ConstraintLayout rootView, ImageButton actionButton, HorizontalScrollView horizontalScroll, LinearLayout scrollLayout, RecyclerView itemList, TextView labelText, View dividerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.horizontalScroll = horizontalScroll;
        this.scrollLayout = scrollLayout;
        this.itemList = itemList;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup overwrites id before searching, so reaching the throw leaves id at the first
     * view that came back null. With actionButton, horizontalScroll and scrollLayout present but
     * itemList absent, the error names ResourceIds.itemList, and labelText and dividerView are
     * never searched.
     */
    public static ListHeaderBinding bind(View rootView) {
        int id = ResourceIds.actionButton;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ResourceIds.horizontalScroll;
            HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScroll != null) {
                id = ResourceIds.scrollLayout;
                LinearLayout scrollLayout = ViewBindings.findChildViewById(rootView, id);
                if (scrollLayout != null) {
                    id = ResourceIds.itemList;
                    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                    if (itemList != null) {
                        id = ResourceIds.labelText;
                        TextView labelText = ViewBindings.findChildViewById(rootView, id);
                        if (labelText != null) {
                            id = ResourceIds.dividerView;
                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                            if (dividerView != null) {
                                return new ListHeaderBinding((ConstraintLayout) rootView, actionButton, horizontalScroll, scrollLayout, itemList, labelText, dividerView);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the caller adds getRoot() wherever
     * it is needed.
     */
    public static ListHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, only shapes the layout params here. The addView below does the
        // attaching, so inflate returns the header root that bind expects.
        View root = inflater.inflate(LayoutIds.listHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
