package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ad.logo.maker.esports.gaming.logo.creator.app.R;

/**
 * Overlay laid over the editor canvas. While a layer is moved the editor reports whether the
 * layer's centre sits on the canvas centre, and this view draws the matching centre line: a
 * vertical line through the middle for the X axis, a horizontal one for the Y axis. Whatever image
 * the view holds is drawn underneath the lines.
 */
public class GuidelineImageView extends AppCompatImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean centerX;
    private boolean centerY;

    public GuidelineImageView(Context context) {
        this(context, null);
    }

    public GuidelineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        linePaint.setStyle(Paint.Style.STROKE);
        // 1.5 dp, so the line stays visible on dense screens without hiding the layer under it.
        linePaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows or hides the two centre lines. The first flag is the X axis (the vertical line through
     * the horizontal middle), the second the Y axis (the horizontal line through the vertical
     * middle); (false, false) clears both. Nothing is redrawn when neither flag changes.
     */
    public void showGuidelines(boolean centerX, boolean centerY) {
        if (this.centerX == centerX && this.centerY == centerY) {
            return;
        }
        this.centerX = centerX;
        this.centerY = centerY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (centerX) {
            canvas.drawLine(width / 2f, 0f, width / 2f, height, linePaint);
        }
        if (centerY) {
            canvas.drawLine(0f, height / 2f, width, height / 2f, linePaint);
        }
    }
}
