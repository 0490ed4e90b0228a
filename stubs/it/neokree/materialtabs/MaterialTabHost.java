// Replacement for the MaterialTabs library, which is not served here: a scrolling row of text
// tabs. The first tab starts selected; tapping a tab or setSelectedNavigationItem selects one
// and tells the tabs' listeners (unselected, then selected; reselected on a tap of the current).
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout row;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    /**
     * attrs only reaches HorizontalScrollView; the library's own styling attributes (colours, icon
     * tabs) are not read here.
     */
    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MaterialTab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        return new MaterialTab(view);
    }

    public void addTab(final MaterialTab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setOnClickListener(v -> {
            if (tab.position == selected) {
                if (tab.listener != null) {
                    tab.listener.onTabReselected(tab);
                }
            } else {
                setSelectedNavigationItem(tab.position);
            }
        });
        row.addView(tab.view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        mark(tab, tab.position == selected);
    }

    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size() || position == selected) {
            return;
        }
        MaterialTab old = selected < tabs.size() ? tabs.get(selected) : null;
        MaterialTab now = tabs.get(position);
        selected = position;
        if (old != null) {
            mark(old, false);
            if (old.listener != null) {
                old.listener.onTabUnselected(old);
            }
        }
        mark(now, true);
        smoothScrollTo(now.view.getLeft() - (getWidth() - now.view.getWidth()) / 2, 0);
        if (now.listener != null) {
            now.listener.onTabSelected(now);
        }
    }

    /**
     * Selection shows only as the view's selected state and alpha, with no coloured indicator
     * under the tab as the library draws.
     */
    private static void mark(MaterialTab tab, boolean selected) {
        tab.view.setSelected(selected);
        tab.view.setAlpha(selected ? 1f : 0.6f);
    }
}
