package textsticker;

import android.graphics.Color;

/**
 * The saved state of one text layer (a TextStickerView): the text and its style, and the
 * layer's position, size and rotation. The editors build one from the text editor's result, the
 * view takes it over with setTextInfo, and getTextInfo hands it back with the current state so a
 * draft or template can store it.
 */
public class TextStickerData {
    private String text = "";
    // Font file in the app's assets; "" is the default font.
    private String fontName = "";
    private int textColor = Color.BLACK;
    // Text opacity in percent, 0 to 100.
    private int textAlpha = 100;
    private int shadowColor = Color.BLACK;
    // Shadow size; 0 means no shadow.
    private int shadowProgress;
    // Solid background colour; 0 means none.
    private int bgColor;
    // Drawable resource name of a background picture; "0" means none.
    private String bgDrawable = "0";
    // Background opacity, 0 to 255.
    private int bgAlpha = 255;
    private float x;
    private float y;
    private int width;
    private int height;
    private float rotation;
    // Line alignment: "L", "C" or "R" ("" is centred).
    private String gravity = "C";
    private String type = "TEXT";
    // Draft or template the layer belongs to, and its place in the layer stack.
    private int templateId;
    private int order;
    // Seek bar values of the 3D turn: 45, 45 and 180 mean no turn.
    private int xRotateProgress = 45;
    private int yRotateProgress = 45;
    private int zRotateProgress = 180;
    private int curveValue;
    // Text size in pixels, as last fitted into the layer.
    private int size;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName == null ? "" : fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProgress() {
        return shadowProgress;
    }

    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable == null || bgDrawable.isEmpty() ? "0" : bgDrawable;
    }

    public int getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(int bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getGravity() {
        return gravity;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity == null ? "" : gravity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getXRotateProgress() {
        return xRotateProgress;
    }

    public void setXRotateProgress(int xRotateProgress) {
        this.xRotateProgress = xRotateProgress;
    }

    public int getYRotateProgress() {
        return yRotateProgress;
    }

    public void setYRotateProgress(int yRotateProgress) {
        this.yRotateProgress = yRotateProgress;
    }

    public int getZRotateProgress() {
        return zRotateProgress;
    }

    public void setZRotateProgress(int zRotateProgress) {
        this.zRotateProgress = zRotateProgress;
    }

    public int getCurveValue() {
        return curveValue;
    }

    public void setCurveValue(int curveValue) {
        this.curveValue = curveValue;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
