/*
 * ImageView that reports a square size by measuring its height equal to its width.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomSquareImageView extends AppCompatImageView {
    public CustomSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the width measure spec for both dimensions, so any height constraint from the
        // layout is replaced.
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
