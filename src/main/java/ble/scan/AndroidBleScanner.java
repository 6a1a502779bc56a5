/*
 * Runs Android BLE scans for DebugConfig: internalStartScan turns ScanFilterHolder's filters into
 * platform filters and starts a low-latency scan, scanCallback wraps each platform result in the
 * library's ScanResult and delivers it on the main thread, and internalStopScan stops that
 * callback and drops the listener.
 */
package ble.scan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.dravanex.qnble.scanner.ScanRecord;

import java.util.ArrayList;
import java.util.List;

import app.util6.LogWriter;

@TargetApi(23)
public class AndroidBleScanner extends DebugConfig {

    public AndroidBleScanner(Context context) {
        super(context);
    }

    /**
     * Set by internalStartScan and cleared by internalStopScan; read on the main thread when each
     * posted result runs.
     */
    private ScanListener listener;


    private ScanCallback scanCallback = new ScanCallback() {
        @TargetApi(21)
        @Override public void onScanResult(final int callbackType, android.bluetooth.le.ScanResult result) {
            ScanRecord scanRecord = ScanRecord.m(result.getScanRecord().getBytes());

            // Delivery moves onto the main looper; the null check runs at delivery time, so
            // results queued before a stop are dropped.
            mainHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onDeviceFound(new com.dravanex.qnble.scanner.ScanResult(result.getDevice(), scanRecord, result.getRssi(), result));
                            }
                        }
                    }
            );
        }
    };



    @TargetApi(23)
    @Override
    @SuppressLint("MissingPermission")
    public void internalStartScan(ScanListener listener, boolean doFilter) {
        this.listener = listener;
        List<com.dravanex.qnble.scanner.ScanFilter> filters = ScanFilterHolder.getInstance().getFilters();
        List<android.bluetooth.le.ScanFilter> platFilters = new ArrayList<>();
        // With a null or empty holder list platFilters stays empty, and Android then reports every
        // advertising device.
        if (filters != null && !filters.isEmpty()) {
            for(com.dravanex.qnble.scanner.ScanFilter qnFilter : filters) {
                platFilters.add(com.dravanex.qnble.scanner.d_2.a(qnFilter));
            }
        }

        // getBluetoothLeScanner returns null while Bluetooth is off; then no scan starts, though
        // the log line is still written.
        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            bluetoothAdapter.getBluetoothLeScanner().
                    startScan(platFilters,
                            new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                            scanCallback);
        }
        LogWriter.logInfo( "internalStartScan");
    }


    @TargetApi(23)
    @Override
    @SuppressLint("MissingPermission")
    void internalStopScan() {
        LogWriter.logInfo( "internalStopScan");
        if (bluetoothAdapter != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            // Stopping needs the same callback instance that started the scan, which is why
            // scanCallback is kept in a field.
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        listener = null;
    }
}
