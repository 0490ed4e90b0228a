/*
 * Scroller that runs every scroll for a fixed 800ms, whichever startScroll overload is called.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    private int duration = 800;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration passed in is ignored in favour of the field, so callers cannot shorten or
        // lengthen the animation.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

}
