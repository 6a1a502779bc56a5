/*
 * Receives scan outcomes; AndroidBleScanner calls onDeviceFound on the main thread.
 */
package ble.scan;

import com.dravanex.qnble.scanner.ScanResult;

public interface ScanListener {

    void onDeviceFound(ScanResult scanResult);
    void onScanFailed(int errorCode);

}
