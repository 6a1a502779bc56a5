/*
 * Static target that BaseScaleMeasurer.onScanResult forwards each scan result to, with the
 * measurer as listener.
 */
package device.scale;

import com.dravanex.qnble.scanner.ScanResult;

public final class ScanResultHandler {
    public static void handleScan(ScaleListener scaleListener, ScanResult scanResult) {
    }
}
