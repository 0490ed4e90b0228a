/*
 * Wraps the backgrounds layout's inflated view tree and exposes its grid as a typed field. Both
 * inflate overloads hand the new tree to bind, which looks up the grid below the root and throws
 * if it is absent. A returned binding therefore always holds a non-null recyclerView, and getRoot
 * gives the ConstraintLayout to show or attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Binding for the letterhead hub's Backgrounds tab (backgrounds.xml): a ConstraintLayout root
 * holding the background grid.
 */
public final class BackgroundsBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    private BackgroundsBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BackgroundsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BackgroundsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent without
        // adding the view; the add happens below and throws NullPointerException when
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.backgrounds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BackgroundsBinding bind(View rootView) {
        int id = R.id.backgrounds_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A root that is not a ConstraintLayout fails here with ClassCastException, after the grid
        // lookup has succeeded.
        return new BackgroundsBinding((ConstraintLayout) rootView, recyclerView);
    }
}
