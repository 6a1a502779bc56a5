/*
 * Callback pair that receives joined barcode values or an error message.
 */
package app.barcode

interface BarcodeListener {
    fun onBarcodeDetected(barcode: String)
    fun onError(error: String)
}
