/*
 * Declares a barcode scanner. detect returns an asynchronous Task yielding the barcodes found in
 * an image. close is bound to the ON_DESTROY lifecycle event, so a lifecycle the scanner observes
 * calls it on destroy.
 */
package barcode;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;

import detection.Barcode;
import image.InputImage;

import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable, LifecycleObserver, OptionalModuleApi {
    @NonNull
    Task<List<Barcode>> detect(@NonNull InputImage image);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void close();
}
