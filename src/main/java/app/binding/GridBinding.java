/*
 * Wraps the grid layout, whose only required child is a GridView, in a holder with a typed field
 * for it. inflate builds the view tree and passes its root to bind, which throws if the GridView
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class GridBinding {
    private final ConstraintLayout rootView;

    public final GridView gridView;

    private GridBinding(ConstraintLayout rootView,
            GridView gridView) {
        this.rootView = rootView;
        this.gridView = gridView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // The parent only supplies layout params here. The root is attached by addView only when
        // attachToParent is true, and that case needs a non-null parentHolder.
        View root = inflater.inflate(ColorIds.grid, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return GridBinding.bind(root);
    }

    @NonNull
    public static GridBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.gridView;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            // Reached only when the GridView was found; a root that is not a ConstraintLayout
            // fails this cast.
            return new GridBinding((ConstraintLayout) rootView, gridView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
