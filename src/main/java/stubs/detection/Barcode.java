/*
 * Stand-in for ML Kit's barcode result (com.google.mlkit:barcode-scanning, which no registry here
 * serves). Only the member the app calls (BarcodeAnalyzer): the decoded value as text.
 */
package detection;

import androidx.annotation.Nullable;

public class Barcode {

    @Nullable
    private final String rawValue;

    public Barcode(@Nullable String rawValue) {
        this.rawValue = rawValue;
    }

    /** The barcode's value as encoded, or null when it could not be read as text. */
    @Nullable
    public String getRawValue() {
        return rawValue;
    }
}
