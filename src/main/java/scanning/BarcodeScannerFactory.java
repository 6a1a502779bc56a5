/*
 * Stand-in for ML Kit barcode scanning's scanner factory (com.google.mlkit:barcode-scanning),
 * which no registry here serves. Only what the app calls (barcode.BarcodeScanning.getClient):
 * a scanner for the given options. No barcode decoding stands behind it: every frame is
 * answered with an empty list, so the camera screen never reports a barcode.
 */
package scanning;

import androidx.annotation.NonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

import barcode.BarcodeScanner;
import barcode.BarcodeScannerOptions;
import detection.Barcode;
import image.InputImage;

public class BarcodeScannerFactory {

    @NonNull
    public BarcodeScanner create(@NonNull BarcodeScannerOptions options) {
        return new NoDecodingScanner();
    }

    private static final class NoDecodingScanner implements BarcodeScanner {
        private boolean closed;

        @NonNull
        @Override
        public Task<List<Barcode>> detect(@NonNull InputImage image) {
            if (closed) {
                return Tasks.forException(new IllegalStateException("The scanner is closed"));
            }
            return Tasks.forResult(Collections.<Barcode>emptyList());
        }

        @Override
        public void close() {
            closed = true;
        }

        @NonNull
        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }
    }
}
