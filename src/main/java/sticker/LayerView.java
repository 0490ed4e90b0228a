package sticker;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * What the image layer (StickerView) and the text layer (TextStickerView) share: a view placed
 * in the editor's canvas layout by its x, y, layout size and rotation, that the user drags,
 * scales and turns, and that draws a border with three handles while it is selected.
 *
 * The layer's content is drawn inside the view inset by the handle radius, so the handles on
 * the border's corners stay within the view: delete at the top left, rotate at the top right,
 * scale at the bottom right. A second finger scales and turns the layer too.
 */
public abstract class LayerView extends View {
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_TOUCH = 1;
    private static final int GESTURE_SCALE = 2;
    private static final int GESTURE_ROTATE = 3;
    private static final int GESTURE_DELETE = 4;

    // Distance, in dp, within which a dragged layer snaps to the centre of its parent.
    private static final float SNAP_DP = 4f;
    // Step, in dp, of the nudges and of the size buttons.
    private static final float MOVE_STEP_DP = 1f;
    private static final float SIZE_STEP_DP = 2f;
    // Step, in dp, by which offsetPosition moves a copy away from its original.
    private static final float OFFSET_STEP_DP = 5f;

    protected final float density;
    // Radius of the handles; the content is drawn this far inside the view's edges.
    protected final float handleRadius;
    protected StickerView.StickerListener listener;
    protected boolean borderVisible;

    private final int touchSlop;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderShadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glyphPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();
    private final RectF glyphRect = new RectF();
    private final Camera camera = new Camera();
    private final Matrix depthMatrix = new Matrix();
    private final float[] point = new float[2];

    // Size hints from the editor: the canvas bounds the layer's size, the parent size is used
    // for the centre guides until the layer is laid out in its parent.
    private float canvasWidth;
    private float canvasHeight;
    private float parentWidth;
    private float parentHeight;

    private int gesture = GESTURE_NONE;
    private boolean pinching;
    private boolean moved;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private float startWidth;
    private float startHeight;
    private float startRotation;
    private float pinchDistance;
    private float pinchAngle;
    private long lastTapTime;

    protected LayerView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        handleRadius = 11f * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{6f * density, 4f * density}, 0f));
        borderShadePaint.setStyle(Paint.Style.STROKE);
        borderShadePaint.setColor(0x88000000);
        borderShadePaint.setStrokeWidth(3f * density);
        handlePaint.setStyle(Paint.Style.FILL);
        glyphPaint.setStyle(Paint.Style.STROKE);
        glyphPaint.setColor(Color.WHITE);
        glyphPaint.setStrokeWidth(2f * density);
        glyphPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Shows or hides the border and handles. A visible border marks the selected layer; the
     * editors act on every layer whose border is visible.
     */
    public void setBorderVisibility(boolean visible) {
        if (borderVisible != visible) {
            borderVisible = visible;
            invalidate();
        }
    }

    /**
     * Scales the layer's position and size, for a layer stored for a canvas of another size:
     * widthRatio applies to x and width, heightRatio to y and height.
     */
    public void setRatios(float widthRatio, float heightRatio) {
        if (widthRatio <= 0f || heightRatio <= 0f) {
            return;
        }
        setFrame(getX() * widthRatio, getY() * heightRatio,
                Math.round(frameWidth() * widthRatio), Math.round(frameHeight() * heightRatio));
    }

    public void increaseWidth() {
        resizeAroundCentre(frameWidth() + SIZE_STEP_DP * density, frameHeight());
    }

    public void increaseHeight() {
        resizeAroundCentre(frameWidth(), frameHeight() + SIZE_STEP_DP * density);
    }

    /**
     * Grows both sides, keeping the layer's proportions.
     */
    public void increaseSize() {
        scaleBy(SIZE_STEP_DP * density);
    }

    public void decreaseWidth() {
        resizeAroundCentre(frameWidth() - SIZE_STEP_DP * density, frameHeight());
    }

    public void decreaseHeight() {
        resizeAroundCentre(frameWidth(), frameHeight() - SIZE_STEP_DP * density);
    }

    /**
     * Shrinks both sides, keeping the layer's proportions.
     */
    public void decreaseSize() {
        scaleBy(-SIZE_STEP_DP * density);
    }

    public void incrementX() {
        nudge(MOVE_STEP_DP * density, 0f);
    }

    public void decrementX() {
        nudge(-MOVE_STEP_DP * density, 0f);
    }

    public void incrementY() {
        nudge(0f, MOVE_STEP_DP * density);
    }

    public void decrementY() {
        nudge(0f, -MOVE_STEP_DP * density);
    }

    /**
     * Moves the layer a few dp right and down. The editors call it a few times on a copy so the
     * copy does not hide its original.
     */
    public void offsetPosition() {
        setX(getX() + OFFSET_STEP_DP * density);
        setY(getY() + OFFSET_STEP_DP * density);
    }

    /**
     * Draws the layer's content into rect, the view's area inside the handles.
     */
    protected abstract void drawContent(Canvas canvas, RectF rect);

    /**
     * Called after the second of two quick taps. Layers that have nothing to do with it keep
     * this empty body.
     */
    protected void onLayerDoubleTap() {
    }

    protected void setCanvasBounds(float width, float height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    protected void setParentBounds(float width, float height) {
        parentWidth = width;
        parentHeight = height;
    }

    protected int frameWidth() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params != null && params.width > 0 ? params.width : getWidth();
    }

    protected int frameHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        return params != null && params.height > 0 ? params.height : getHeight();
    }

    /**
     * Places the layer: x and y are its left and top in the parent, before rotation.
     */
    protected void setFrame(float x, float y, int width, int height) {
        int w = clampSize(width, canvasWidth);
        int h = clampSize(height, canvasHeight);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(w, h);
        } else {
            params.width = w;
            params.height = h;
        }
        setLayoutParams(params);
        setX(x);
        setY(y);
        invalidate();
    }

    /**
     * Turns the canvas for the 3D rotation of the content (degrees around the x, y and z axes)
     * about the centre of rect.
     */
    protected void applyDepth(Canvas canvas, RectF rect, float xAngle, float yAngle, float zAngle) {
        if (xAngle == 0f && yAngle == 0f && zAngle == 0f) {
            return;
        }
        camera.save();
        camera.setLocation(0f, 0f, -8f * density);
        camera.rotateX(xAngle);
        camera.rotateY(yAngle);
        camera.rotateZ(zAngle);
        camera.getMatrix(depthMatrix);
        camera.restore();
        depthMatrix.preTranslate(-rect.centerX(), -rect.centerY());
        depthMatrix.postTranslate(rect.centerX(), rect.centerY());
        canvas.concat(depthMatrix);
    }

    /**
     * Tells the listener whether the layer's centre lies on the parent's centre lines. With snap
     * set, a centre within a few dp of a centre line is moved onto it.
     */
    protected void reportCentre(boolean snap) {
        float width = frameWidth();
        float height = frameHeight();
        float containerWidth = parentWidth();
        float containerHeight = parentHeight();
        if (width <= 0f || height <= 0f || containerWidth <= 0f || containerHeight <= 0f) {
            return;
        }
        float limit = snap ? SNAP_DP * density : 0.5f;
        boolean onX = Math.abs(getX() + width / 2f - containerWidth / 2f) < limit;
        boolean onY = Math.abs(getY() + height / 2f - containerHeight / 2f) < limit;
        if (onX && snap) {
            setX(containerWidth / 2f - width / 2f);
        }
        if (onY && snap) {
            setY(containerHeight / 2f - height / 2f);
        }
        if (listener == null) {
            return;
        }
        if (onX && onY) {
            listener.onCenterXY(this);
        } else if (onX) {
            listener.onCenterX(this);
        } else if (onY) {
            listener.onCenterY(this);
        } else {
            listener.onOtherXY(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        contentRect.set(handleRadius, handleRadius, getWidth() - handleRadius, getHeight() - handleRadius);
        if (contentRect.width() > 0f && contentRect.height() > 0f) {
            canvas.save();
            drawContent(canvas, contentRect);
            canvas.restore();
        }
        if (borderVisible) {
            drawBorder(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(event);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (gesture == GESTURE_TOUCH && event.getPointerCount() == 2) {
                    startPinch(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                moveGesture(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (pinching) {
                    // The rest of the gesture is ignored, so the layer does not jump to the
                    // finger that stays down.
                    pinching = false;
                    downX = Float.NaN;
                }
                return true;
            case MotionEvent.ACTION_UP:
                endGesture(event, true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                endGesture(event, false);
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent event) {
        float localX = event.getX();
        float localY = event.getY();
        toParent(localX, localY);
        downX = point[0];
        downY = point[1];
        startX = getX();
        startY = getY();
        startWidth = frameWidth();
        startHeight = frameHeight();
        startRotation = getRotation();
        moved = false;
        pinching = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
            // The editors take the selected layer to be their canvas's last child.
            bringToFront();
        }

        float right = getWidth() - handleRadius;
        float bottom = getHeight() - handleRadius;
        if (borderVisible && onHandle(localX, localY, handleRadius, handleRadius)) {
            gesture = GESTURE_DELETE;
            return;
        }
        if (borderVisible && onHandle(localX, localY, right, handleRadius)) {
            gesture = GESTURE_ROTATE;
            if (listener != null) {
                listener.onRotateDown(this);
            }
        } else if (borderVisible && onHandle(localX, localY, right, bottom)) {
            gesture = GESTURE_SCALE;
            if (listener != null) {
                listener.onScaleDown(this);
            }
        } else {
            gesture = GESTURE_TOUCH;
            if (listener != null) {
                listener.onTouchDown(this);
            }
        }
        // The editors clear every border when a touch starts, so the touched layer is marked
        // selected after the listener has run.
        setBorderVisibility(true);
    }

    private void startPinch(MotionEvent event) {
        toParent(event.getX(0), event.getY(0));
        float x0 = point[0];
        float y0 = point[1];
        toParent(event.getX(1), event.getY(1));
        pinchDistance = (float) Math.hypot(point[0] - x0, point[1] - y0);
        pinchAngle = (float) Math.toDegrees(Math.atan2(point[1] - y0, point[0] - x0));
        startWidth = frameWidth();
        startHeight = frameHeight();
        startRotation = getRotation();
        pinching = pinchDistance > 0f;
        moved = true;
    }

    private void moveGesture(MotionEvent event) {
        if (pinching && event.getPointerCount() >= 2) {
            toParent(event.getX(0), event.getY(0));
            float x0 = point[0];
            float y0 = point[1];
            toParent(event.getX(1), event.getY(1));
            float distance = (float) Math.hypot(point[0] - x0, point[1] - y0);
            float angle = (float) Math.toDegrees(Math.atan2(point[1] - y0, point[0] - x0));
            float factor = distance / pinchDistance;
            resizeAroundCentre(startWidth * factor, startHeight * factor);
            setRotation(normalise(startRotation + angle - pinchAngle));
            if (listener != null) {
                listener.onTouchMove(this);
            }
            return;
        }
        if (Float.isNaN(downX)) {
            return;
        }
        toParent(event.getX(), event.getY());
        float dx = point[0] - downX;
        float dy = point[1] - downY;
        if (!moved && Math.hypot(dx, dy) < touchSlop) {
            return;
        }
        moved = true;
        float centreX = getX() + frameWidth() / 2f;
        float centreY = getY() + frameHeight() / 2f;
        switch (gesture) {
            case GESTURE_TOUCH:
                setX(startX + dx);
                setY(startY + dy);
                reportCentre(true);
                if (listener != null) {
                    listener.onTouchMove(this);
                }
                break;
            case GESTURE_SCALE:
                float from = (float) Math.hypot(downX - centreX, downY - centreY);
                if (from > 0f) {
                    float factor = (float) Math.hypot(point[0] - centreX, point[1] - centreY) / from;
                    resizeAroundCentre(startWidth * factor, startHeight * factor);
                }
                if (listener != null) {
                    listener.onScaleMove(this);
                }
                break;
            case GESTURE_ROTATE:
                double start = Math.atan2(downY - centreY, downX - centreX);
                double now = Math.atan2(point[1] - centreY, point[0] - centreX);
                float rotation = normalise(startRotation + (float) Math.toDegrees(now - start));
                // Snap to the nearest quarter turn when within 3 degrees of it.
                float quarter = Math.round(rotation / 90f) * 90f;
                if (Math.abs(rotation - quarter) < 3f) {
                    rotation = normalise(quarter);
                }
                setRotation(rotation);
                if (listener != null) {
                    listener.onRotateMove(this);
                }
                break;
            default:
                break;
        }
    }

    private void endGesture(MotionEvent event, boolean finished) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        int ended = gesture;
        gesture = GESTURE_NONE;
        pinching = false;
        if (ended == GESTURE_DELETE) {
            if (finished && onHandle(event.getX(), event.getY(), handleRadius, handleRadius)) {
                delete();
            }
            return;
        }
        if (listener != null) {
            if (ended == GESTURE_SCALE) {
                listener.onScaleUp(this);
            } else if (ended == GESTURE_ROTATE) {
                listener.onRotateUp(this);
            } else if (ended == GESTURE_TOUCH) {
                listener.onTouchUp(this);
            }
        }
        if (ended != GESTURE_TOUCH || moved || !finished) {
            lastTapTime = 0L;
            return;
        }
        performClick();
        if (listener != null) {
            listener.onTouchMoveUpClick(this);
        }
        long now = SystemClock.uptimeMillis();
        if (lastTapTime != 0L && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTapTime = 0L;
            onLayerDoubleTap();
        } else {
            lastTapTime = now;
        }
    }

    /**
     * Removes the layer from its parent and tells the listener.
     */
    private void delete() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (listener != null) {
            listener.onDelete();
        }
    }

    private void nudge(float dx, float dy) {
        setX(getX() + dx);
        setY(getY() + dy);
        reportCentre(false);
    }

    private void scaleBy(float step) {
        float width = frameWidth();
        float height = frameHeight();
        if (width <= 0f || height <= 0f) {
            return;
        }
        float factor = (width + step) / width;
        resizeAroundCentre(width * factor, height * factor);
    }

    protected void resizeAroundCentre(float width, float height) {
        float centreX = getX() + frameWidth() / 2f;
        float centreY = getY() + frameHeight() / 2f;
        int w = clampSize(Math.round(width), canvasWidth);
        int h = clampSize(Math.round(height), canvasHeight);
        setFrame(centreX - w / 2f, centreY - h / 2f, w, h);
    }

    /**
     * Keeps a side between the handles' size and twice the canvas side (when the canvas size is
     * known).
     */
    private int clampSize(int size, float canvasSide) {
        int min = Math.round(2f * handleRadius + 4f * density);
        int max = canvasSide > 0f ? Math.max(min, Math.round(2f * canvasSide)) : Integer.MAX_VALUE;
        return Math.max(min, Math.min(max, size));
    }

    private float parentWidth() {
        ViewParent parent = getParent();
        if (parent instanceof View && ((View) parent).getWidth() > 0) {
            return ((View) parent).getWidth();
        }
        return parentWidth;
    }

    private float parentHeight() {
        ViewParent parent = getParent();
        if (parent instanceof View && ((View) parent).getHeight() > 0) {
            return ((View) parent).getHeight();
        }
        return parentHeight;
    }

    /**
     * True on the handle's drawn circle only, so a touch in the middle of a small layer selects
     * and moves it rather than deleting, turning or scaling it.
     */
    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    /**
     * Maps a point of this view (as touch events give it, before rotation) into the parent's
     * coordinates, into point.
     */
    private void toParent(float x, float y) {
        point[0] = x;
        point[1] = y;
        getMatrix().mapPoints(point);
        point[0] += getLeft();
        point[1] += getTop();
    }

    private static float normalise(float degrees) {
        float result = degrees % 360f;
        if (result > 180f) {
            result -= 360f;
        } else if (result <= -180f) {
            result += 360f;
        }
        return result;
    }

    private void drawBorder(Canvas canvas) {
        float r = handleRadius;
        float right = getWidth() - r;
        float bottom = getHeight() - r;
        canvas.drawRect(r, r, right, bottom, borderShadePaint);
        canvas.drawRect(r, r, right, bottom, borderPaint);

        // Delete: a cross.
        handlePaint.setColor(0xFFE53935);
        canvas.drawCircle(r, r, r, handlePaint);
        float g = r * 0.4f;
        canvas.drawLine(r - g, r - g, r + g, r + g, glyphPaint);
        canvas.drawLine(r - g, r + g, r + g, r - g, glyphPaint);

        // Rotate: an open circle with an arrow head.
        handlePaint.setColor(0xFF1E88E5);
        canvas.drawCircle(right, r, r, handlePaint);
        float a = r * 0.5f;
        glyphRect.set(right - a, r - a, right + a, r + a);
        canvas.drawArc(glyphRect, -60f, 270f, false, glyphPaint);
        float tipX = right + a * 0.5f;
        float tipY = r - a * 0.87f;
        canvas.drawLine(tipX, tipY, tipX - a * 0.6f, tipY - a * 0.15f, glyphPaint);
        canvas.drawLine(tipX, tipY, tipX + a * 0.1f, tipY + a * 0.6f, glyphPaint);

        // Scale: a diagonal double arrow.
        canvas.drawCircle(right, bottom, r, handlePaint);
        float s = r * 0.45f;
        canvas.drawLine(right - s, bottom - s, right + s, bottom + s, glyphPaint);
        canvas.drawLine(right - s, bottom - s, right - s, bottom - s * 0.2f, glyphPaint);
        canvas.drawLine(right - s, bottom - s, right - s * 0.2f, bottom - s, glyphPaint);
        canvas.drawLine(right + s, bottom + s, right + s, bottom + s * 0.2f, glyphPaint);
        canvas.drawLine(right + s, bottom + s, right + s * 0.2f, bottom + s, glyphPaint);
    }
}
