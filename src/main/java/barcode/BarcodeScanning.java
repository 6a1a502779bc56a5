package barcode;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;

import scanning.BarcodeScannerFactory;

/**
 * Entry point for obtaining scanner instances.
 */
public class BarcodeScanning {
    @NonNull
    public static BarcodeScanner getClient(@NonNull BarcodeScannerOptions barcodeScannerOptions) {
        // Fails fast with a clear message instead of passing null to the factory.
        Preconditions.checkNotNull(barcodeScannerOptions, "You must provide a valid BarcodeScannerOptions.");
        // ML Kit's context and its registered factory are not in the build (see stubs/scanning).
        return new BarcodeScannerFactory().create(barcodeScannerOptions);
    }
}
