package com.altatix.shimmerphotoeditor.Activity.newShimmer;

import android.media.ExifInterface;
import android.text.TextUtils;

/**
 * Exif utilities class to handle rotation metadata
 *
 */
public class ExifUtils {

    private ExifUtils() {
    }

    /**
     * Get Exif rotation of image
     *
     * @param imagePath the image to get rotation of
     * @return the rotation of the image
     */
    public static int getExifRotation(String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            // A missing or empty tag counts as normal orientation. A non-numeric value throws and
            // ends in the catch, returning 0.
            int orientation = !TextUtils.isEmpty(orientString) ? Integer.parseInt(orientString) :
                    ExifInterface.ORIENTATION_NORMAL;
            // 90, 180 and 270 are mapped. Every other orientation value, the mirrored ones
            // included, returns 0.
            int rotationAngle = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
            return rotationAngle;
        } catch (Exception e){
            // An unreadable path or file gives 0, and callers never see an exception.
            return 0;
        }
    }
}
