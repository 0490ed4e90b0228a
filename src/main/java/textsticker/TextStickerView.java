package textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import sticker.LayerView;
import sticker.StickerView;

/**
 * A text layer of the editors' canvas. It draws its text as large as the layer allows, in the
 * font, colour, opacity, shadow, alignment and background its TextStickerData gives, and can be
 * moved, scaled and turned by touch, flipped, nudged and resized. A double tap asks the editor
 * to edit the text. getTextInfo gives its current state back for saving.
 */
public class TextStickerView extends LayerView {
    // Text sizes, in dp, the fitting searches between, and the size a new layer is measured at.
    private static final float MIN_TEXT_DP = 4f;
    private static final float NEW_TEXT_SP = 24f;
    // Space, in dp, between the text and the layer's edges.
    private static final float TEXT_PADDING_DP = 2f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private TextStickerData data = new TextStickerData();
    private Typeface typeface = Typeface.DEFAULT;
    private Drawable background;
    private boolean flipped;
    private StaticLayout textLayout;
    private String textLayoutKey;
    private float textLayoutSize;

    /**
     * What the user does to a text layer: the image layer's events, and a double tap.
     */
    public interface TextStickerListener extends StickerView.StickerListener {
        /**
         * The layer was tapped twice in quick succession, to edit its text.
         */
        void onDoubleTap();
    }

    /**
     * A locked layer ignores touches, for layers that are only shown.
     */
    public TextStickerView(Context context, boolean locked) {
        super(context);
        setEnabled(!locked);
    }

    public void setTextStickerListener(TextStickerListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisibility() {
        return borderVisible;
    }

    /**
     * Takes over a copy of info: text, style and (unless keepFrame is set) position, size and
     * rotation. With keepFrame the layer stays where it is and only its text and style change.
     * A width or height of 0 gives a layer just large enough for the text.
     */
    public void setTextInfo(TextStickerData source, boolean keepFrame) {
        float x = getX();
        float y = getY();
        int width = frameWidth();
        int height = frameHeight();
        float rotation = getRotation();
        data = copy(source);
        typeface = loadTypeface(data.getFontName());
        background = loadBackground(data.getBgDrawable());
        textLayoutKey = null;
        if (!keepFrame || width <= 0 || height <= 0) {
            x = data.getX();
            y = data.getY();
            width = data.getWidth();
            height = data.getHeight();
            rotation = data.getRotation();
            if (width <= 0 || height <= 0) {
                int[] size = naturalSize();
                width = size[0];
                height = size[1];
            }
        }
        setRotation(rotation);
        setFrame(x, y, width, height);
    }

    /**
     * The layer's TextStickerData, updated with the current position, size, rotation and text
     * size. It is the layer's own object; setTextInfo on another layer copies it.
     */
    public TextStickerData getTextInfo() {
        data.setX(getX());
        data.setY(getY());
        data.setWidth(frameWidth());
        data.setHeight(frameHeight());
        data.setRotation(getRotation());
        StaticLayout layout = layoutFor(frameWidth() - 2f * handleRadius, frameHeight() - 2f * handleRadius);
        if (layout != null) {
            data.setSize(Math.round(textPaint.getTextSize()));
        }
        return data;
    }

    public void setTextColor(int color) {
        data.setTextColor(color);
        invalidate();
    }

    public int getTextColor() {
        return data.getTextColor();
    }

    /**
     * Text opacity in percent, 0 to 100.
     */
    public void setTextAlpha(int alpha) {
        data.setTextAlpha(alpha);
        invalidate();
    }

    public int getTextAlpha() {
        return data.getTextAlpha();
    }

    public void setTextShadowColor(int color) {
        data.setShadowColor(color);
        invalidate();
    }

    public int getTextShadowColor() {
        return data.getShadowColor();
    }

    /**
     * Shadow size; 0 removes the shadow.
     */
    public void setTextShadowProg(int progress) {
        data.setShadowProgress(progress);
        invalidate();
    }

    public int getTextShadowProg() {
        return data.getShadowProgress();
    }

    /**
     * Font file in the app's assets; a name that does not load gives the default font.
     */
    public void setTextFont(String fontName) {
        data.setFontName(fontName);
        typeface = loadTypeface(data.getFontName());
        textLayoutKey = null;
        invalidate();
    }

    public String getFontName() {
        return data.getFontName();
    }

    /**
     * Line alignment: "L", "C" or "R".
     */
    public void setAlignMent(String alignment) {
        data.setGravity(alignment);
        textLayoutKey = null;
        invalidate();
    }

    public String getTextAlignMent() {
        return data.getGravity();
    }

    /**
     * A solid background colour; it replaces a background picture. 0 removes it.
     */
    public void setBgColor(int color) {
        data.setBgColor(color);
        if (color != 0) {
            data.setBgDrawable("0");
            background = null;
        }
        invalidate();
    }

    public int getBgColor() {
        return data.getBgColor();
    }

    /**
     * Background opacity, 0 to 255.
     */
    public void setBgAlpha(int alpha) {
        data.setBgAlpha(alpha);
        invalidate();
    }

    public int getBgAlpha() {
        return data.getBgAlpha();
    }

    /**
     * A background picture by drawable resource name; it replaces a background colour. "0"
     * removes it.
     */
    public void setBgDrawable(String name) {
        data.setBgDrawable(name);
        background = loadBackground(data.getBgDrawable());
        if (background != null) {
            data.setBgColor(0);
        }
        invalidate();
    }

    public String getBgDrawable() {
        return data.getBgDrawable();
    }

    /**
     * Mirrors the layer's text left to right; a second call undoes it.
     */
    public void flip() {
        flipped = !flipped;
        invalidate();
    }

    /**
     * Turns the layer anticlockwise by degrees.
     */
    public void rotateLeft(int degrees) {
        setRotation(getRotation() - degrees);
    }

    /**
     * Turns the layer clockwise by degrees.
     */
    public void rotateRight(int degrees) {
        setRotation(getRotation() + degrees);
    }

    @Override
    protected void onLayerDoubleTap() {
        if (listener instanceof TextStickerListener) {
            ((TextStickerListener) listener).onDoubleTap();
        }
    }

    @Override
    protected void drawContent(Canvas canvas, RectF rect) {
        applyDepth(canvas, rect, 45 - data.getXRotateProgress(), 45 - data.getYRotateProgress(),
                180 - data.getZRotateProgress());
        if (flipped) {
            canvas.scale(-1f, 1f, rect.centerX(), rect.centerY());
        }
        int bgAlpha = Math.max(0, Math.min(255, data.getBgAlpha()));
        if (background != null) {
            background.setBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right),
                    Math.round(rect.bottom));
            background.setAlpha(bgAlpha);
            background.draw(canvas);
        } else if (data.getBgColor() != 0) {
            backgroundPaint.setColor(data.getBgColor());
            backgroundPaint.setAlpha(bgAlpha);
            canvas.drawRect(rect, backgroundPaint);
        }

        float padding = TEXT_PADDING_DP * density;
        StaticLayout layout = layoutFor(rect.width(), rect.height());
        if (layout == null) {
            return;
        }
        textPaint.setColor(data.getTextColor());
        textPaint.setAlpha(Math.max(0, Math.min(255, Math.round(data.getTextAlpha() * 255f / 100f))));
        if (data.getShadowProgress() > 0) {
            float radius = data.getShadowProgress() * density / 2f;
            textPaint.setShadowLayer(radius, radius / 2f, radius / 2f, data.getShadowColor());
        } else {
            textPaint.clearShadowLayer();
        }
        canvas.translate(rect.left + padding, rect.top + (rect.height() - layout.getHeight()) / 2f);
        layout.draw(canvas);
    }

    /**
     * The text laid out at the largest size that fits a content area of width by height, or
     * null when there is no text or no room. The last layout is kept until text, font,
     * alignment or area change.
     */
    private StaticLayout layoutFor(float width, float height) {
        float padding = TEXT_PADDING_DP * density;
        int textWidth = Math.round(width - 2f * padding);
        int textHeight = Math.round(height - 2f * padding);
        String text = data.getText();
        if (text.isEmpty() || textWidth <= 0 || textHeight <= 0) {
            return null;
        }
        String key = text + '\u0000' + textWidth + '\u0000' + textHeight + '\u0000' + data.getFontName()
                + '\u0000' + data.getGravity();
        textPaint.setTypeface(typeface);
        if (key.equals(textLayoutKey) && textLayout != null) {
            textPaint.setTextSize(textLayoutSize);
            return textLayout;
        }
        float low = MIN_TEXT_DP * density;
        float high = Math.max(low, textHeight);
        for (int i = 0; i < 16 && high - low > 0.5f; i++) {
            float middle = (low + high) / 2f;
            if (fits(text, middle, textWidth, textHeight)) {
                low = middle;
            } else {
                high = middle;
            }
        }
        textPaint.setTextSize(low);
        textLayout = build(text, textWidth);
        textLayoutKey = key;
        textLayoutSize = low;
        return textLayout;
    }

    private boolean fits(String text, float size, int width, int height) {
        textPaint.setTextSize(size);
        // A word wider than the layer would be broken inside, so it does not fit.
        for (String word : text.split("\\s+")) {
            if (textPaint.measureText(word) > width) {
                return false;
            }
        }
        return build(text, width).getHeight() <= height;
    }

    private StaticLayout build(String text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment())
                .setIncludePad(false)
                .build();
    }

    private Layout.Alignment alignment() {
        String gravity = data.getGravity();
        if (gravity.startsWith("L") || gravity.startsWith("l")) {
            return Layout.Alignment.ALIGN_NORMAL;
        }
        if (gravity.startsWith("R") || gravity.startsWith("r")) {
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        return Layout.Alignment.ALIGN_CENTER;
    }

    /**
     * Width and height of a layer that shows the text at the size a new text gets.
     */
    private int[] naturalSize() {
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, NEW_TEXT_SP,
                getResources().getDisplayMetrics()));
        String text = data.getText().isEmpty() ? " " : data.getText();
        float widest = 0f;
        for (String line : text.split("\n")) {
            widest = Math.max(widest, textPaint.measureText(line));
        }
        StaticLayout layout = build(text, Math.max(1, (int) Math.ceil(widest)));
        float frame = 2f * handleRadius + 2f * TEXT_PADDING_DP * density;
        textLayoutKey = null;
        return new int[]{Math.round(widest + frame) + 1, Math.round(layout.getHeight() + frame) + 1};
    }

    private Typeface loadTypeface(String fontName) {
        if (fontName == null || fontName.isEmpty()) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromAsset(getContext().getAssets(), fontName);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    private Drawable loadBackground(String name) {
        if (name == null || name.isEmpty() || name.equals("0")) {
            return null;
        }
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            return null;
        }
        try {
            Drawable drawable = context.getDrawable(id);
            return drawable == null ? null : drawable.mutate();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static TextStickerData copy(TextStickerData source) {
        TextStickerData target = new TextStickerData();
        if (source == null) {
            return target;
        }
        target.setText(source.getText());
        target.setFontName(source.getFontName());
        target.setTextColor(source.getTextColor());
        target.setTextAlpha(source.getTextAlpha());
        target.setShadowColor(source.getShadowColor());
        target.setShadowProgress(source.getShadowProgress());
        target.setBgColor(source.getBgColor());
        target.setBgDrawable(source.getBgDrawable());
        target.setBgAlpha(source.getBgAlpha());
        target.setX(source.getX());
        target.setY(source.getY());
        target.setWidth(source.getWidth());
        target.setHeight(source.getHeight());
        target.setRotation(source.getRotation());
        target.setGravity(source.getGravity());
        target.setType(source.getType());
        target.setTemplateId(source.getTemplateId());
        target.setOrder(source.getOrder());
        target.setXRotateProgress(source.getXRotateProgress());
        target.setYRotateProgress(source.getYRotateProgress());
        target.setZRotateProgress(source.getZRotateProgress());
        target.setCurveValue(source.getCurveValue());
        target.setSize(source.getSize());
        return target;
    }
}
