/*
 * Binds the text list layout, a ConstraintLayout with a title TextView and a RecyclerView, to
 * typed fields. inflate passes no parent to inflateWithParent, which inflates the layout,
 * optionally attaches it and calls bind. bind returns the holder only if both children exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class TextListBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;
    public final RecyclerView recyclerView;

    private TextListBinding(ConstraintLayout rootView,
            TextView titleText,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextListBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root with no parent layout params.
        return TextListBinding.inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static TextListBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parentHolder, boolean attachToParent) {
        // Attaching is left to addView so that bind receives the layout root. A true
        // attachToParent needs a non-null parentHolder.
        View root = inflater.inflate(ColorIds.textList, parentHolder, false);
        if (attachToParent) {
            parentHolder.addView(root);
        }
        return TextListBinding.bind(root);
    }

    @NonNull
    public static TextListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is checked first, so if both views are missing the message names
            // ResourceIds.listTitleText.
            id = ResourceIds.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Uses its own id, which is separate from the ResourceIds.recyclerView that
            // RecyclerBinding looks up.
            id = ResourceIds.textRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new TextListBinding((ConstraintLayout) rootView, titleText, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
