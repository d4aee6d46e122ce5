/*
 * Maps an image file's EXIF orientation tag to a clockwise rotation of 0, 90, 180 or 270 degrees.
 * Only the three pure-rotation orientations give a nonzero angle. Missing tags, mirrored
 * orientations, unreadable files and parse errors all fall back to 0.
 */
package app.poster.util;

import android.media.ExifInterface;
import android.text.TextUtils;

///	tool for working with Images
public class ExifHelper {
    //	Returns the rotation angle given by the image's EXIF orientation, 0 if unknown
    public static int getExifRotation(String filepath) {
        int rotationAngle = 0;
        try {

            ExifInterface exif = new ExifInterface(filepath);

            String orientString = exif
                    .getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(orientString)) {

                // A non-numeric tag makes parseInt throw, and the catch below turns that into 0.
                int orientation = Integer.parseInt(orientString);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationAngle = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationAngle = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationAngle = 270;
                        break;

                    // Normal, undefined and mirrored or transposed orientations are all treated as
                    // no rotation.
                    default:
                        rotationAngle = 0;
                        break;
                }


            } else {
                rotationAngle = 0;
            }

        } catch (Exception e) {
            // Catches any exception, including the IOException from opening a missing or
            // unreadable file, so callers always get a usable angle.
            rotationAngle = 0;


        }


        return rotationAngle;
    }
}
