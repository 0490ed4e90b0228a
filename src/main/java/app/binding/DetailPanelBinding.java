/*
 * Binds a ConstraintLayout panel of title, subtitle, a LinearLayout row with label and value
 * texts, a footer and two plain Views used as divider and separator. inflate creates the tree from
 * ColorIds.detailPanel and calls bind. bind resolves the eight children in declaration order and
 * builds a binding only if every one is present. The fields are final, so a binding stays tied to
 * the views it was given even if they are later removed from the hierarchy.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import resources.ColorIds;
import resources.ResourceIds;

public final class DetailPanelBinding {
    private final ConstraintLayout root;
    /**
     * divider and separator are typed as View, so the layout may use any view class for them and
     * no cast can fail on these two.
     */
    public final View divider;
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout row;
    public final TextView labelText;
    public final TextView valueText;
    public final View separator;
    public final TextView footerText;

    private DetailPanelBinding(ConstraintLayout root, View divider, TextView titleText, TextView subtitleText, LinearLayout row, TextView labelText, TextView valueText, View separator, TextView footerText) {
        this.root = root;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.row = row;
        this.labelText = labelText;
        this.valueText = valueText;
        this.separator = separator;
        this.footerText = footerText;
    }

    public ConstraintLayout getRoot() { return root; }

    public static DetailPanelBinding bind(View view) {
        int id = ResourceIds.divider;
        // This lookup has no cast. For the typed fields, a view of the wrong class under the right
        // id throws ClassCastException rather than the NullPointerException used for absent ids.
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.detailTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.detailSubtitle;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.detailRow;
        // row is bound by its own id, and labelText and valueText are also looked up from the
        // panel root. They are therefore found whether or not they sit inside row.
        LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (row == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.detailLabel;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.detailValue;
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.separator;
        View separator = ViewBindings.findChildViewById(view, id);
        if (separator == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        id = ResourceIds.detailFooter;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        return new DetailPanelBinding((ConstraintLayout) view, divider, titleText, subtitleText, row, labelText, valueText, separator, footerText);
    }

    public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses attachToRoot false even when attachToParent is true, so the returned View
        // is always the panel root and can be cast in bind. With true, the inflater would return
        // the parent instead.
        View v = inflater.inflate(ColorIds.detailPanel, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
