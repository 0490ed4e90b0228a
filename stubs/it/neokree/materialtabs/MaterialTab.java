// Replacement for the MaterialTabs library, which is not served here: one tab of a
// MaterialTabHost, shown as a TextView.
package it.neokree.materialtabs;

import android.widget.TextView;

public class MaterialTab {
    final TextView view;
    MaterialTabListener listener;
    int position;

    MaterialTab(TextView view) {
        this.view = view;
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }
}
