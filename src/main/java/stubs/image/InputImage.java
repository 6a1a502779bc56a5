/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit vision common, which no registry here serves
 * in the version the scanner needs). Only what the app calls (BarcodeAnalyzer): a camera frame with
 * the rotation that makes it upright.
 */
package image;

import android.media.Image;

import androidx.annotation.NonNull;

public class InputImage {

    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    /** Wraps a camera frame; rotationDegrees is 0, 90, 180 or 270. */
    @NonNull
    public static InputImage fromMediaImage(@NonNull Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    @NonNull
    public Image getMediaImage() {
        return mediaImage;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
