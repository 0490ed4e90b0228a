package com.ad.logo.maker.esports.gaming.logo.creator.app.Crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a picture fitted into the view and a crop rectangle over it. The rectangle is moved by
 * dragging inside it and resized by dragging a corner or an edge; it never leaves the picture.
 * With a fixed aspect ratio every resize keeps width:height at the ratio set by
 * {@link #setAspectRatio(int, int)}; without it the rectangle is free. {@link #getCroppedImage()}
 * cuts the rectangle out of the bitmap given to {@link #setImageBitmap(Bitmap)}, at that bitmap's
 * full resolution.
 */
public class CropImageView extends AppCompatImageView {
    /** Bitmaps larger than this on either side are shown scaled down; the crop still uses the original. */
    private static final int MAX_DISPLAY_SIDE = 2048;

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT = 2;
    private static final int TOP = 4;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 16;

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** The picture's bounds and the crop rectangle, both in view coordinates. */
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();

    private Bitmap sourceBitmap;
    private Bitmap displayBitmap;

    private boolean fixedAspectRatio = false;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    private final float touchRadius;
    private final float minCropSize;
    private final float handleLength;

    private int dragMode = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minCropSize = 40 * density;
        handleLength = 18 * density;

        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        dimPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(density);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(4 * density);
        handlePaint.setStrokeCap(Paint.Cap.SQUARE);

        super.setScaleType(ScaleType.FIT_CENTER);
    }

    /** The crop rectangle is laid over a fitted picture, so the scale type stays FIT_CENTER. */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Shows bitmap and puts the crop rectangle over the whole picture (or, with a fixed ratio, the
     * largest rectangle of that ratio, centred). A null bitmap clears the view.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        displayBitmap = bitmap == null ? null : scaledForDisplay(bitmap);
        super.setImageBitmap(displayBitmap);
        cropRect.setEmpty();
        updateImageRect();
    }

    /** Locks the rectangle to the current aspect ratio (true) or lets it be resized freely (false). */
    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            applyAspectRatio();
        }
        invalidate();
    }

    public boolean isFixedAspectRatio() {
        return fixedAspectRatio;
    }

    /**
     * Sets the width:height ratio used while the ratio is fixed, for example 16, 9. If it is fixed
     * already the rectangle takes the new ratio at once, keeping its width and centre where the
     * picture allows. Values below 1 are ignored.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            return;
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
        invalidate();
    }

    /**
     * The part of the bitmap under the crop rectangle, at the bitmap's own resolution, or null when
     * no bitmap is shown.
     */
    public Bitmap getCroppedImage() {
        if (sourceBitmap == null || displayBitmap == null || imageRect.isEmpty() || cropRect.isEmpty()) {
            return sourceBitmap;
        }
        // From view coordinates to the displayed bitmap's pixels, then to the original's.
        float scaleX = displayBitmap.getWidth() / imageRect.width();
        float scaleY = displayBitmap.getHeight() / imageRect.height();
        float toSourceX = sourceBitmap.getWidth() / (float) displayBitmap.getWidth();
        float toSourceY = sourceBitmap.getHeight() / (float) displayBitmap.getHeight();

        int left = Math.round((cropRect.left - imageRect.left) * scaleX * toSourceX);
        int top = Math.round((cropRect.top - imageRect.top) * scaleY * toSourceY);
        int right = Math.round((cropRect.right - imageRect.left) * scaleX * toSourceX);
        int bottom = Math.round((cropRect.bottom - imageRect.top) * scaleY * toSourceY);

        left = clamp(left, 0, sourceBitmap.getWidth() - 1);
        top = clamp(top, 0, sourceBitmap.getHeight() - 1);
        right = clamp(right, left + 1, sourceBitmap.getWidth());
        bottom = clamp(bottom, top + 1, sourceBitmap.getHeight());
        return Bitmap.createBitmap(sourceBitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (imageRect.isEmpty() || cropRect.isEmpty()) {
            return;
        }
        // Darken the picture outside the rectangle.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);

        // Rule-of-thirds guides.
        float thirdW = cropRect.width() / 3f;
        float thirdH = cropRect.height() / 3f;
        for (int i = 1; i <= 2; i++) {
            canvas.drawLine(cropRect.left + i * thirdW, cropRect.top, cropRect.left + i * thirdW, cropRect.bottom, guidePaint);
            canvas.drawLine(cropRect.left, cropRect.top + i * thirdH, cropRect.right, cropRect.top + i * thirdH, guidePaint);
        }

        canvas.drawRect(cropRect, borderPaint);

        // Corner handles.
        float len = Math.min(handleLength, Math.min(cropRect.width(), cropRect.height()) / 2f);
        drawCorner(canvas, cropRect.left, cropRect.top, len, len);
        drawCorner(canvas, cropRect.right, cropRect.top, -len, len);
        drawCorner(canvas, cropRect.left, cropRect.bottom, len, -len);
        drawCorner(canvas, cropRect.right, cropRect.bottom, -len, -len);
    }

    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, handlePaint);
        canvas.drawLine(x, y, x, y + dy, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || imageRect.isEmpty() || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(x, y);
                if (dragMode == NONE) {
                    return false;
                }
                lastX = x;
                lastY = y;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == NONE) {
                    return false;
                }
                float dx = x - lastX;
                float dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragMode == MOVE) {
                    moveBy(dx, dy);
                } else {
                    resizeBy(dx, dy);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragMode != NONE) {
                    performClick();
                }
                dragMode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return dragMode != NONE;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Which edges (or the whole rectangle) a touch at x, y grabs. Corners win over edges. */
    private int hitTest(float x, float y) {
        boolean nearLeft = Math.abs(x - cropRect.left) <= touchRadius;
        boolean nearRight = Math.abs(x - cropRect.right) <= touchRadius;
        boolean nearTop = Math.abs(y - cropRect.top) <= touchRadius;
        boolean nearBottom = Math.abs(y - cropRect.bottom) <= touchRadius;
        boolean withinX = x >= cropRect.left - touchRadius && x <= cropRect.right + touchRadius;
        boolean withinY = y >= cropRect.top - touchRadius && y <= cropRect.bottom + touchRadius;
        // On a small rectangle both sides are in reach; take the nearer one.
        if (nearLeft && nearRight) {
            nearLeft = Math.abs(x - cropRect.left) < Math.abs(x - cropRect.right);
            nearRight = !nearLeft;
        }
        if (nearTop && nearBottom) {
            nearTop = Math.abs(y - cropRect.top) < Math.abs(y - cropRect.bottom);
            nearBottom = !nearTop;
        }
        int mode = NONE;
        if (withinY) {
            if (nearLeft) mode |= LEFT;
            if (nearRight) mode |= RIGHT;
        }
        if (withinX) {
            if (nearTop) mode |= TOP;
            if (nearBottom) mode |= BOTTOM;
        }
        if (mode == NONE && cropRect.contains(x, y)) {
            mode = MOVE;
        }
        return mode;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
        cropRect.offset(dx, dy);
    }

    private void resizeBy(float dx, float dy) {
        if (fixedAspectRatio) {
            resizeFixed(dx, dy);
        } else {
            resizeFree(dx, dy);
        }
    }

    private void resizeFree(float dx, float dy) {
        float minW = Math.min(minCropSize, imageRect.width());
        float minH = Math.min(minCropSize, imageRect.height());
        if ((dragMode & LEFT) != 0) {
            cropRect.left = clamp(cropRect.left + dx, imageRect.left, cropRect.right - minW);
        }
        if ((dragMode & RIGHT) != 0) {
            cropRect.right = clamp(cropRect.right + dx, cropRect.left + minW, imageRect.right);
        }
        if ((dragMode & TOP) != 0) {
            cropRect.top = clamp(cropRect.top + dy, imageRect.top, cropRect.bottom - minH);
        }
        if ((dragMode & BOTTOM) != 0) {
            cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minH, imageRect.bottom);
        }
    }

    /**
     * With a fixed ratio a corner drag keeps the opposite corner in place; an edge drag keeps the
     * opposite edge in place and grows or shrinks the other direction around the centre.
     */
    private void resizeFixed(float dx, float dy) {
        float ratio = aspectRatioX / (float) aspectRatioY;
        boolean horizontal = (dragMode & (LEFT | RIGHT)) != 0;
        boolean vertical = (dragMode & (TOP | BOTTOM)) != 0;

        float width;
        if (horizontal && vertical) {
            // The point on the ratio's diagonal nearest to the dragged corner.
            float wx = cropRect.width() + ((dragMode & LEFT) != 0 ? -dx : dx);
            float hy = cropRect.height() + ((dragMode & TOP) != 0 ? -dy : dy);
            width = (wx + hy / ratio) / (1f + 1f / (ratio * ratio));
        } else if (horizontal) {
            width = cropRect.width() + ((dragMode & LEFT) != 0 ? -dx : dx);
        } else {
            width = (cropRect.height() + ((dragMode & TOP) != 0 ? -dy : dy)) * ratio;
        }

        // The room the picture leaves on the side that moves.
        float maxWidth;
        if (horizontal) {
            maxWidth = (dragMode & LEFT) != 0 ? cropRect.right - imageRect.left : imageRect.right - cropRect.left;
        } else {
            maxWidth = imageRect.width();
        }
        float maxHeight;
        if (vertical) {
            maxHeight = (dragMode & TOP) != 0 ? cropRect.bottom - imageRect.top : imageRect.bottom - cropRect.top;
        } else {
            maxHeight = imageRect.height();
        }
        maxWidth = Math.min(maxWidth, maxHeight * ratio);
        float minWidth = Math.min(Math.max(minCropSize, minCropSize * ratio), maxWidth);
        width = clamp(width, minWidth, maxWidth);
        float height = width / ratio;

        float left;
        float top;
        if (horizontal) {
            left = (dragMode & LEFT) != 0 ? cropRect.right - width : cropRect.left;
        } else {
            left = cropRect.centerX() - width / 2f;
        }
        if (vertical) {
            top = (dragMode & TOP) != 0 ? cropRect.bottom - height : cropRect.top;
        } else {
            top = cropRect.centerY() - height / 2f;
        }
        cropRect.set(left, top, left + width, top + height);
        keepInsideImage();
    }

    /** Reshapes the rectangle to the ratio: same width and centre if the picture has room. */
    private void applyAspectRatio() {
        if (imageRect.isEmpty()) {
            return;
        }
        if (cropRect.isEmpty()) {
            resetCropRect();
            return;
        }
        float ratio = aspectRatioX / (float) aspectRatioY;
        float width = cropRect.width();
        float height = width / ratio;
        if (height > imageRect.height()) {
            height = imageRect.height();
            width = height * ratio;
        }
        if (width > imageRect.width()) {
            width = imageRect.width();
            height = width / ratio;
        }
        float cx = cropRect.centerX();
        float cy = cropRect.centerY();
        cropRect.set(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
        keepInsideImage();
    }

    /** The whole picture, or the largest centred rectangle of the fixed ratio. */
    private void resetCropRect() {
        if (imageRect.isEmpty()) {
            cropRect.setEmpty();
            return;
        }
        if (!fixedAspectRatio) {
            cropRect.set(imageRect);
            return;
        }
        float ratio = aspectRatioX / (float) aspectRatioY;
        float width = imageRect.width();
        float height = width / ratio;
        if (height > imageRect.height()) {
            height = imageRect.height();
            width = height * ratio;
        }
        float cx = imageRect.centerX();
        float cy = imageRect.centerY();
        cropRect.set(cx - width / 2f, cy - height / 2f, cx + width / 2f, cy + height / 2f);
    }

    private void keepInsideImage() {
        float dx = 0;
        float dy = 0;
        if (cropRect.left < imageRect.left) dx = imageRect.left - cropRect.left;
        else if (cropRect.right > imageRect.right) dx = imageRect.right - cropRect.right;
        if (cropRect.top < imageRect.top) dy = imageRect.top - cropRect.top;
        else if (cropRect.bottom > imageRect.bottom) dy = imageRect.bottom - cropRect.bottom;
        cropRect.offset(dx, dy);
        cropRect.intersect(imageRect);
    }

    /**
     * Works out where the fitted picture sits in the view. When it moves (a new picture, a new view
     * size) the rectangle keeps its place relative to the picture, or starts anew if there was none.
     */
    private void updateImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            invalidate();
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = getImageMatrix();
        matrix.mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        if (bounds.equals(imageRect) && !cropRect.isEmpty()) {
            return;
        }
        RectF old = new RectF(imageRect);
        imageRect.set(bounds);
        if (cropRect.isEmpty() || old.isEmpty()) {
            resetCropRect();
        } else {
            float sx = imageRect.width() / old.width();
            float sy = imageRect.height() / old.height();
            cropRect.set(imageRect.left + (cropRect.left - old.left) * sx,
                    imageRect.top + (cropRect.top - old.top) * sy,
                    imageRect.left + (cropRect.right - old.left) * sx,
                    imageRect.top + (cropRect.bottom - old.top) * sy);
            if (fixedAspectRatio) {
                applyAspectRatio();
            }
            keepInsideImage();
        }
        invalidate();
    }

    private static Bitmap scaledForDisplay(Bitmap bitmap) {
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (largest <= MAX_DISPLAY_SIDE) {
            return bitmap;
        }
        float scale = MAX_DISPLAY_SIDE / (float) largest;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
