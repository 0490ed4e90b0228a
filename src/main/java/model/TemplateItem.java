package model;

/**
 * One saved design: a built-in template or a user's draft of one of the editors (logo, card,
 * flyer, stamp, letterhead). It holds the canvas settings; the design's image and text layers
 * are stored separately under its templateId. The editors fill one in to save a draft and read
 * one back to reopen a draft or a template.
 */
public class TemplateItem {
    private int templateId;
    private int width;
    private int height;
    // Path of a preview picture of the design; "" when there is none.
    private String thumbnailPath = "";
    // Background picture: a drawable name, an asset path or a texture name.
    private String backgroundPath = "";
    // Canvas ratio such as "1:1"; "" means the background is a picture of the user's, kept at
    // backgroundImagePath.
    private String aspectRatio = "";
    // How the background is made: "Color", "Gradient", "Texture", "Background", "Temp_Path" ...
    private String backgroundType = "";
    // Position of the texture tile size seek bar, as decimal text.
    private String tileSize = "0";
    // "USER" for a draft the user saved, "SAVEPICTURE" for the snapshot of the last export.
    private String saveType = "";
    // File of the user's background picture.
    private String backgroundImagePath = "";
    // Colour as AARRGGBB hex without '#', or for "Gradient" a JSON object with Type, Orient,
    // Color1, Color2 and Prog_radius.
    private String backgroundValue = "";
    // Drawable name of the overlay laid over the background; "" means none.
    private String drawableName = "";
    // Opacity of the overlay, 0 to 255.
    private int overlayAlpha;
    // Opacity of the background, 0 to 255; 0 for a transparent export.
    private int backgroundAlpha = 255;
    // Mask shape the canvas is cut to, "shape_0" for none.
    private String shapeName = "shape_0";

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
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

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = text(thumbnailPath);
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = text(backgroundPath);
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = text(aspectRatio);
    }

    public String getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(String backgroundType) {
        this.backgroundType = text(backgroundType);
    }

    public String getTileSize() {
        return tileSize;
    }

    public void setTileSize(String tileSize) {
        this.tileSize = tileSize == null || tileSize.isEmpty() ? "0" : tileSize;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = text(saveType);
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public void setBackgroundImagePath(String backgroundImagePath) {
        this.backgroundImagePath = text(backgroundImagePath);
    }

    public String getBackgroundValue() {
        return backgroundValue;
    }

    public void setBackgroundValue(String backgroundValue) {
        this.backgroundValue = text(backgroundValue);
    }

    public String getDrawableName() {
        return drawableName;
    }

    public void setDrawableName(String drawableName) {
        this.drawableName = text(drawableName);
    }

    public int getOverlayAlpha() {
        return overlayAlpha;
    }

    public void setOverlayAlpha(int overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName == null || shapeName.isEmpty() ? "shape_0" : shapeName;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
