package sticker;

import android.graphics.Bitmap;

/**
 * The saved state of one image layer (a StickerView). The editors fill one in to add a sticker,
 * the view takes it over with setComponentInfo, and getComponentInfo hands it back with the
 * current position, size, rotation and effects so a draft or template can store it.
 */
public class ComponentInfo {
    private float posX;
    private float posY;
    private int width;
    private int height;
    private float rotation;
    // Name of a built-in sticker: a drawable resource name, an asset path or a file path.
    private String name = "";
    // A picture given directly. It wins over stickerPath and name when not null.
    private Bitmap bitmap;
    // "white" marks a one-colour sticker that setColor tints; anything else keeps its colours.
    private String colorType = "colored";
    private String type = "STICKER";
    // Opacity in percent, 0 to 100.
    private int opacity = 100;
    // Tint colour; 0 means the picture keeps its own colours.
    private int color;
    // File of a downloaded sticker; "" when the sticker is a built-in one (see name).
    private String stickerPath = "";
    // Hue rotation in degrees.
    private int hue = 1;
    private String offset = "0,0";
    // Seek bar values of the 3D turn: 45, 45 and 180 mean no turn.
    private int xRotateProgress = 45;
    private int yRotateProgress = 45;
    private int zRotateProgress = 180;
    // Size seek bar value; 10 is the size the sticker was added with.
    private int scaleProgress = 10;
    // Draft or template the layer belongs to, and its place in the layer stack.
    private int templateId;
    private int order;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath == null ? "" : stickerPath;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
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

    public int getScaleProgress() {
        return scaleProgress;
    }

    public void setScaleProgress(int scaleProgress) {
        this.scaleProgress = scaleProgress;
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
}
