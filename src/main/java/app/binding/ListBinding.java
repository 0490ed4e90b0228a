/*
 * Binds a layout whose root is a ConstraintLayout holding one RecyclerView: bind finds the list
 * below the root and throws a NullPointerException naming the id when it is absent, while inflate
 * builds the layout from LayoutIds.list and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ResourceIds;

public final class ListBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    private ListBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static ListBinding bind(View root) {
        final int recyclerViewId = ResourceIds.listRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, recyclerViewId);
        if (recyclerView == null) {
            String missingField = root.getResources().getResourceName(recyclerViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingField));
        }
        return new ListBinding((ConstraintLayout) root, recyclerView);
    }

    public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view; it is added afterwards only on request, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.list, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
