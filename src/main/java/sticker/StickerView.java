package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.InputStream;

/**
 * An image layer of the editors' canvas. It shows the picture its ComponentInfo names, and can
 * be moved, scaled and turned by touch, tinted, made transparent, hue-shifted, turned in 3D,
 * flipped, nudged and resized. getComponentInfo gives its current state back for saving.
 */
public class StickerView extends LayerView {
    // Largest side, in pixels, a sticker picture is decoded at.
    private static final int MAX_PICTURE_SIDE = 1024;

    /**
     * "white" for a one-colour sticker that setColor tints, as set in its ComponentInfo.
     */
    public String colorType = "colored";

    private final Paint picturePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private ComponentInfo info = new ComponentInfo();
    private Bitmap picture;
    private int color;
    private int alphaProg = 100;
    private int hueProg = 1;
    private int xRotateProg = 45;
    private int yRotateProg = 45;
    private int zRotateProg = 180;
    private float xAngle;
    private float yAngle;
    private float zAngle;
    private int scaleViewProg = 10;
    // Size at scale progress 10, and the size setScaleViewProg last gave the layer.
    private float baseWidth;
    private float baseHeight;
    private int scaledWidth = -1;
    private int scaledHeight = -1;
    private boolean flippedHorizontally;
    private boolean flippedVertically;

    /**
     * What the user does to a layer. The editors implement it for image and text layers alike.
     */
    public interface StickerListener {
        /**
         * The layer was removed with its delete handle.
         */
        void onDelete();

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);

        /**
         * A touch ended without moving: a tap on the layer. Comes after onTouchUp.
         */
        void onTouchMoveUpClick(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        /**
         * The layer's centre is on the parent's vertical centre line (only).
         */
        void onCenterX(View view);

        /**
         * The layer's centre is on the parent's horizontal centre line (only).
         */
        void onCenterY(View view);

        /**
         * The layer's centre is on the parent's centre.
         */
        void onCenterXY(View view);

        /**
         * The layer's centre is on neither centre line.
         */
        void onOtherXY(View view);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setStickerListener(StickerListener listener) {
        this.listener = listener;
    }

    public boolean getBorderVisbilty() {
        return borderVisible;
    }

    /**
     * Size of the canvas the layer is edited on. It bounds the layer's size to twice the canvas.
     */
    public void setCanvasSize(float width, float height) {
        setCanvasBounds(width, height);
    }

    /**
     * Size of the layout the layer is placed in, used for the centre guides until the layer is
     * laid out in it.
     */
    public void setParentSize(float width, float height) {
        setParentBounds(width, height);
    }

    /**
     * Takes over a copy of info: position, size, rotation, picture and effects.
     */
    public void setComponentInfo(ComponentInfo source) {
        info = copy(source);
        colorType = info.getColorType();
        color = info.getColor();
        alphaProg = info.getOpacity();
        hueProg = info.getHue();
        xRotateProg = info.getXRotateProgress();
        yRotateProg = info.getYRotateProgress();
        zRotateProg = info.getZRotateProgress();
        xAngle = 45 - xRotateProg;
        yAngle = 45 - yRotateProg;
        zAngle = 180 - zRotateProg;
        scaleViewProg = info.getScaleProgress() > 0 ? info.getScaleProgress() : 10;
        picture = loadPicture();
        updatePaint();
        setRotation(info.getRotation());
        setFrame(info.getPosX(), info.getPosY(), info.getWidth(), info.getHeight());
    }

    /**
     * The layer's ComponentInfo, updated with the current position, size, rotation and effects.
     * It is the layer's own object; setComponentInfo on another layer copies it.
     */
    public ComponentInfo getComponentInfo() {
        info.setPosX(getX());
        info.setPosY(getY());
        info.setWidth(frameWidth());
        info.setHeight(frameHeight());
        info.setRotation(getRotation());
        info.setColorType(colorType);
        info.setColor(color);
        info.setOpacity(alphaProg);
        info.setHue(hueProg);
        info.setXRotateProgress(xRotateProg);
        info.setYRotateProgress(yRotateProg);
        info.setZRotateProgress(zRotateProg);
        info.setScaleProgress(scaleViewProg);
        return info;
    }

    /**
     * Tints the picture with color; 0 gives the picture its own colours back.
     */
    public void setColor(int color) {
        this.color = color;
        updatePaint();
    }

    public int getColor() {
        return color;
    }

    /**
     * Opacity in percent, 0 to 100.
     */
    public void setAlphaProg(int alphaProg) {
        this.alphaProg = alphaProg;
        updatePaint();
    }

    public int getAlphaProg() {
        return alphaProg;
    }

    /**
     * Hue rotation in degrees. It shows when no tint colour is set.
     */
    public void setHueProg(int hueProg) {
        this.hueProg = hueProg;
        updatePaint();
    }

    public int getHueProg() {
        return hueProg;
    }

    /**
     * Resizes the layer about its centre to progress / 10 times the size it has at progress 10
     * (the size it was added with, or last resized to by other means). 0 and below are ignored.
     */
    public void setScaleViewProg(int progress) {
        if (progress <= 0) {
            return;
        }
        int width = frameWidth();
        int height = frameHeight();
        if (width != scaledWidth || height != scaledHeight) {
            baseWidth = width * 10f / scaleViewProg;
            baseHeight = height * 10f / scaleViewProg;
        }
        scaleViewProg = progress;
        resizeAroundCentre(baseWidth * progress / 10f, baseHeight * progress / 10f);
        scaledWidth = frameWidth();
        scaledHeight = frameHeight();
    }

    public int getScaleViewProg() {
        return scaleViewProg;
    }

    /**
     * Turns the picture in 3D by xAngle, yAngle and zAngle degrees about its centre, and keeps
     * the seek bar values the angles came from (45 - xAngle, 45 - yAngle, 180 - zAngle).
     */
    public void applyRotation(float xAngle, float yAngle, float zAngle, int xProgress, int yProgress,
            int zProgress) {
        this.xAngle = xAngle;
        this.yAngle = yAngle;
        this.zAngle = zAngle;
        xRotateProg = xProgress;
        yRotateProg = yProgress;
        zRotateProg = zProgress;
        invalidate();
    }

    public int getXRotateProg() {
        return xRotateProg;
    }

    public int getYRotateProg() {
        return yRotateProg;
    }

    public int getZRotateProg() {
        return zRotateProg;
    }

    /**
     * Mirrors the picture left to right; a second call undoes it.
     */
    public void flipHorizontal() {
        flippedHorizontally = !flippedHorizontally;
        invalidate();
    }

    /**
     * Mirrors the picture top to bottom; a second call undoes it.
     */
    public void flipVertical() {
        flippedVertically = !flippedVertically;
        invalidate();
    }

    /**
     * Turns the layer one degree anticlockwise.
     */
    public void rotateLeft() {
        setRotation(getRotation() - 1f);
    }

    /**
     * Turns the layer one degree clockwise.
     */
    public void rotateRight() {
        setRotation(getRotation() + 1f);
    }

    @Override
    protected void drawContent(Canvas canvas, RectF rect) {
        if (picture == null || picture.isRecycled()) {
            return;
        }
        applyDepth(canvas, rect, xAngle, yAngle, zAngle);
        canvas.scale(flippedHorizontally ? -1f : 1f, flippedVertically ? -1f : 1f,
                rect.centerX(), rect.centerY());
        canvas.drawBitmap(picture, null, rect, picturePaint);
    }

    private void updatePaint() {
        picturePaint.setAlpha(Math.max(0, Math.min(255, Math.round(alphaProg * 255f / 100f))));
        if (color != 0) {
            picturePaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        } else if (hueProg % 360 != 0) {
            picturePaint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(hueProg)));
        } else {
            picturePaint.setColorFilter(null);
        }
        invalidate();
    }

    /**
     * The picture comes from, in this order: the info's bitmap, the sticker file, or the name as
     * a file, a drawable resource or an asset (its path or file:///android_asset/ URL).
     */
    private Bitmap loadPicture() {
        if (info.getBitmap() != null) {
            return info.getBitmap();
        }
        Bitmap bitmap = decodeFile(info.getStickerPath());
        if (bitmap != null) {
            return bitmap;
        }
        String name = info.getName();
        if (name.isEmpty()) {
            return null;
        }
        bitmap = decodeFile(name);
        if (bitmap != null) {
            return bitmap;
        }
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            try {
                return toBitmap(context.getDrawable(id));
            } catch (RuntimeException e) {
                return null;
            }
        }
        try (InputStream input = context.getAssets().open(name.replace("file:///android_asset/", ""))) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap decodeFile(String path) {
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_PICTURE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : MAX_PICTURE_SIDE / 2;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : MAX_PICTURE_SIDE / 2;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static ColorMatrix hueMatrix(float degrees) {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float r = 0.213f;
        float g = 0.715f;
        float b = 0.072f;
        return new ColorMatrix(new float[]{
                r + cos * (1 - r) - sin * r, g - cos * g - sin * g, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, g + cos * (1 - g) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), g - cos * g + sin * g, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0
        });
    }

    private static ComponentInfo copy(ComponentInfo source) {
        ComponentInfo target = new ComponentInfo();
        if (source == null) {
            return target;
        }
        target.setPosX(source.getPosX());
        target.setPosY(source.getPosY());
        target.setWidth(source.getWidth());
        target.setHeight(source.getHeight());
        target.setRotation(source.getRotation());
        target.setName(source.getName());
        target.setBitmap(source.getBitmap());
        target.setColorType(source.getColorType());
        target.setType(source.getType());
        target.setOpacity(source.getOpacity());
        target.setColor(source.getColor());
        target.setStickerPath(source.getStickerPath());
        target.setHue(source.getHue());
        target.setOffset(source.getOffset());
        target.setXRotateProgress(source.getXRotateProgress());
        target.setYRotateProgress(source.getYRotateProgress());
        target.setZRotateProgress(source.getZRotateProgress());
        target.setScaleProgress(source.getScaleProgress());
        target.setTemplateId(source.getTemplateId());
        target.setOrder(source.getOrder());
        return target;
    }
}
