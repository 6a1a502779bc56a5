package barcode;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.MlKitContext;

import scanning.BarcodeScannerFactory;

/**
 * Entry point for obtaining scanner instances.
 */
public class BarcodeScanning {
    @NonNull
    public static BarcodeScanner getClient(@NonNull BarcodeScannerOptions barcodeScannerOptions) {
        // Fails fast with a clear message instead of passing null to the factory.
        Preconditions.checkNotNull(barcodeScannerOptions, "You must provide a valid BarcodeScannerOptions.");
        // Looks up the factory registered in the shared ML Kit context, so that context must be
        // initialised first.
        return MlKitContext.getInstance().get(BarcodeScannerFactory.class).create(barcodeScannerOptions);
    }
}
