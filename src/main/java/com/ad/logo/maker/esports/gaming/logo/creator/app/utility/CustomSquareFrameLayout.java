/*
 * FrameLayout that forces a square shape: its height always follows its width.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CustomSquareFrameLayout extends FrameLayout {
    public CustomSquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes the width measure spec as both dimensions, so the measured height equals the
        // width.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        // Hands the new width to the superclass as the height too, so size-change handling sees a
        // square.
        super.onSizeChanged(i, i, i3, i4);
    }
}
