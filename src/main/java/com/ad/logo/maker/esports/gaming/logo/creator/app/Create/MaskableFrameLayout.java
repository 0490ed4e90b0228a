package com.ad.logo.maker.esports.gaming.logo.creator.app.Create;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * FrameLayout whose children are cut to the shape of a mask drawable. The children are drawn
 * into an offscreen layer, then the mask, stretched over the whole frame, is composited onto it
 * with DST_IN, so a child pixel survives only where the mask is opaque and is faded where the
 * mask is translucent. Without a mask the children are drawn as in a plain FrameLayout.
 */
public class MaskableFrameLayout extends FrameLayout {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mask;

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * Masks the children with the drawable resource drawableRes. 0 (what getIdentifier returns
     * for an unknown name) removes the mask.
     */
    public void setMask(int drawableRes) {
        mask = drawableRes == 0 ? null : ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (mask == null || width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int contentLayer = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        // The mask goes into its own layer whose paint carries DST_IN, so any kind of drawable
        // (bitmap, vector, shape) is applied the same way when that layer is restored.
        int maskLayer = canvas.saveLayer(0, 0, width, height, maskPaint);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        canvas.restoreToCount(maskLayer);
        canvas.restoreToCount(contentLayer);
    }
}
