/*
 * Callback contract extending ScaleCallback with scale events: device name, measured data and
 * results, Wi-Fi setup results, power and sleep state, unit, progress, status and error codes. It
 * also carries requests to write bytes to a characteristic UUID.
 */
package app.scale.bluetooth;

import androidx.annotation.Nullable;

import com.dravanex.scale.model.ScaleMeasuredBean;

import device.scale.ScaleCallback;

import java.util.UUID;

public interface ScaleEventListener extends ScaleCallback {

    void onDeviceNameSet(String name);

    void onMeasuredDataReceived(UUID uuid, ScaleMeasuredBean measuredBean);

    void onWifiConfigResult(String ssid, String status);

    void onSleepModeChanged(boolean enabled);

    void onBodyDataCalculated(double weight, double impedance, int type);

    boolean onConfirmRequested(@Nullable Boolean confirmed);

    void onUnitSet(int unitType);

    void onPowerStateChanged(boolean powerOn);

    void onMeasuredResult(ScaleMeasuredBean measuredBean);

    void onStatusChanged(int status);

    void onProgressChanged(int progress, int max);

    void onErrorCode(int errorCode);

    void onDeviceConnected(UUID uuid);

    boolean isConnected();

    /**
     * WifiConfigSession sends every outgoing packet through this method, in some cases with a null
     * UUID.
     */
    void onWriteRequested(UUID uuid, byte[] data);

    void onNotifyReceived(UUID uuid, byte[] data);

    void onScaleReset();

    void onScaleReady();
}
