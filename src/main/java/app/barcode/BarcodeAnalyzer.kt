/*
 * Runs each camera frame through a barcode scanner and reports what it finds to a BarcodeListener.
 * analyze wraps the frame's media image with its rotation and starts an asynchronous detection. A
 * successful result goes to onBarcodesDetected and a failure goes to onScanFailure. The frame is
 * closed only in the completion callback, after detection has finished.
 */
package app.barcode

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import barcode.BarcodeScanner
import barcode.BarcodeScannerOptions
import barcode.BarcodeScanning
import detection.Barcode
import com.google.android.gms.tasks.Task
import image.InputImage

class BarcodeAnalyzer(private val listener: BarcodeListener) : ImageAnalysis.Analyzer {

    private val scannerOptions = BarcodeScannerOptions.Builder()
        .setFormats(0)
        .build()

    private val scanner: BarcodeScanner =
        BarcodeScanning.getClient(scannerOptions)

    private fun onBarcodesDetected(barcodes: List<Barcode>?) {
        // A null or empty result list produces no callback, so the listener only hears about
        // frames that contain at least one barcode.
        barcodes?.takeIf { it.isNotEmpty() }?.let {
            // Barcodes without a raw value are dropped before joining; raw values "A", null and
            // "B" give "A,B".
            val data = it.mapNotNull {
                it.rawValue
            }.joinToString(",")
            listener.onBarcodeDetected(data)
        }
    }

    private fun onScanFailure(exception: Exception) {
        // A fixed text is used when the exception carries no message, so the listener always gets
        // a non-null string.
        listener.onError(exception.message ?: "Unknown error")
    }

    private fun closeImageProxy(imageProxy: ImageProxy, tasks: Task<List<Barcode>>) {
        imageProxy.close()
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        mediaImage?.let {
            // Process the image
            scanner.detect(
                InputImage.fromMediaImage(
                    mediaImage,
                    imageProxy.imageInfo.rotationDegrees
                )
            )
                .addOnSuccessListener(::onBarcodesDetected)
                .addOnFailureListener(::onScanFailure)
                .addOnCompleteListener {
                    // The completion listener runs whether detection succeeded or failed, so the
                    // frame is released on both paths.
                    closeImageProxy(imageProxy, it)
                }
        }
    }
}
