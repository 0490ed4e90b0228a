package app.create;

/**
 * Implemented by the editors: CropActivityTwo, opened with "value" = "sticker", leaves the crop in
 * CropActivityTwo.croppedResultBitmap and then asks the open editor to add it as a new element.
 */
public interface ImageSaveListener {
    void addCroppedElement();
}
