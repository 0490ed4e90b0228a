/*
 * Wraps a layout whose only bound view is its LinearLayout root, inflated from
 * ColorIds.linearRoot. bind does no child lookups; it only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import resources.ColorIds;

public final class LinearRootBinding {
    private final LinearLayout root;

    private LinearRootBinding(LinearLayout root) {
        this.root = root;
    }

    public LinearLayout getRoot() { return root; }

    public static LinearRootBinding bind(View view) {
        // With no children to look up, null is the only input checked. A root that is not a
        // LinearLayout throws ClassCastException on the next line.
        if (view == null) throw new NullPointerException("rootView");
        return new LinearRootBinding((LinearLayout) view);
    }

    public static LinearRootBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearRootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View v = inflater.inflate(ColorIds.linearRoot, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
