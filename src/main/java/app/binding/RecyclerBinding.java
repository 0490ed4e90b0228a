/*
 * Wraps the recycler layout, a ConstraintLayout holding one RecyclerView, in a holder with a typed
 * recyclerView field. inflate produces the view tree, and bind checks that the RecyclerView exists
 * before the holder is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class RecyclerBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    private RecyclerBinding(ConstraintLayout rootView,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // The parent is used only for layout params. The root joins parentHolder through addView
        // when attachToParent is true, which needs parentHolder to be non-null.
        View root = inflater.inflate(ColorIds.recycler, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return RecyclerBinding.bind(root);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Needs the root to be a ConstraintLayout; otherwise the cast throws instead of
            // returning.
            return new RecyclerBinding((ConstraintLayout) rootView, recyclerView);
        }
        // Reached only when the RecyclerView lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
