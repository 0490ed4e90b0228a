/*
 * Reads an image file's EXIF orientation tag and turns it into a clockwise rotation in degrees,
 * for decodeSampledBitmap to apply.
 */
package com.ad.logo.maker.esports.gaming.logo.creator.app.utility;

import android.media.ExifInterface;
import android.text.TextUtils;

public abstract class ExifUtils {
    public static int getExifRotation(String imagePath) {
        int rotationAmount = 0;

        try {
            ExifInterface exif = new ExifInterface(imagePath);
            String orientationString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);

            if (!TextUtils.isEmpty(orientationString)) {
                int orientation = Integer.parseInt(orientationString);

                // Only the three pure rotation values map to degrees. Any other value, including
                // the mirrored orientations, leaves 0.
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                    rotationAmount = 90;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                    rotationAmount = 180;
                else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                    rotationAmount = 270;
            }
        } catch (Exception e) {
            // Unreadable metadata: treat the image as unrotated
        }

        return rotationAmount;
    }
}
