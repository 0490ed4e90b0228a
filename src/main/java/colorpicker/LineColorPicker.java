package colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal strip of colour swatches of equal width. Touching or dragging along the strip
 * selects the swatch under the finger and reports it to the listener; the selected swatch is drawn
 * at full height, the others are inset top and bottom. Only colours of the palette can be
 * selected.
 */
public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF swatch = new RectF();
    private int[] colors = new int[0];
    private int selectedColor = 0xFFFFFFFF;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        this(context, null);
    }

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Replaces the palette. When the current selection is not in the new palette the first colour
     * becomes selected.
     */
    public void setColors(int[] colors) {
        this.colors = colors.clone();
        if (indexOf(selectedColor) == -1 && this.colors.length > 0) {
            selectedColor = this.colors[0];
        }
        invalidate();
    }

    /**
     * Selects color if the palette holds it; any other value leaves the selection unchanged. The
     * listener is not called, so code that applies a colour may mirror it here without looping.
     */
    public void setSelectedColor(int color) {
        if (indexOf(color) == -1) {
            return;
        }
        selectedColor = color;
        invalidate();
    }

    public int getColor() {
        return selectedColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private int indexOf(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) colors.length;
        float inset = (bottom - top) * 0.15f;
        for (int i = 0; i < colors.length; i++) {
            boolean selected = colors[i] == selectedColor;
            swatch.set(left + i * width, selected ? top : top + inset,
                    left + (i + 1) * width, selected ? bottom : bottom - inset);
            paint.setColor(colors[i]);
            canvas.drawRect(swatch, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag along the strip keeps picking, so a scrolling parent must not take it.
                getParent().requestDisallowInterceptTouchEvent(true);
                pickAt(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                pickAt(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                pickAt(event.getX());
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Selects the swatch under x and tells the listener, if that changes the selection. */
    private void pickAt(float x) {
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) colors.length;
        if (width <= 0) {
            return;
        }
        int index = (int) ((x - getPaddingLeft()) / width);
        index = Math.max(0, Math.min(colors.length - 1, index));
        int color = colors[index];
        if (color == selectedColor) {
            return;
        }
        selectedColor = color;
        invalidate();
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }
}
