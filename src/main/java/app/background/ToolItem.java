package app.background;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ties an editor's side panel to the button that opens it and to the canvas it works on. While
 * the panel is open its button is hidden; a touch on an empty part of the canvas closes the panel
 * and brings the button back. The touch still reaches the canvas and its parents as before.
 */
public class ToolItem {
    private View toggle;
    private View panel;

    /**
     * @param content the canvas the panel works on
     * @param toggle  the button shown while the panel is closed
     * @param panel   the panel
     */
    @SuppressLint("ClickableViewAccessibility")
    public void attachViews(View content, View toggle, View panel) {
        this.toggle = toggle;
        this.panel = panel;
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                        && ToolItem.this.panel.getVisibility() == View.VISIBLE) {
                    setActive(false);
                }
                return false;
            }
        });
    }

    /**
     * Opens (true) or closes (false) the panel, hiding or showing its button to match. Does
     * nothing before attachViews.
     */
    public void setActive(boolean active) {
        if (panel == null) {
            return;
        }
        panel.setVisibility(active ? View.VISIBLE : View.GONE);
        toggle.setVisibility(active ? View.GONE : View.VISIBLE);
    }
}
