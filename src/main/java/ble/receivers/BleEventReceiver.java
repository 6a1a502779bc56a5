/*
 * Turns BLE event broadcasts into BleListener callbacks for devices registered through putDevice,
 * which are keyed by MAC address. Each intent names a device address, and a callback fires only
 * when a listener is set and that address is in the map. Every broadcast first resets
 * connectionState to 0, and the matching case then sets it again. A connect event schedules a
 * Wi-Fi configuration send 2000 ms later, and a disconnect event delivers its callback 300 ms
 * later and clears the stored Wi-Fi fields. While OtaEventUtil.reconnecting is set,
 * connection-state events are consumed here: each disconnect queues a reconnect task and the
 * listener hears nothing.
 */
package ble.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.model.WSPWiFIInfo;
import com.qn.device.constant.CheckStatus;
import com.qn.device.out.BleApi;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNWiFiConfig;

import app.scale.va.ScaleVaManager;

import listeners.BleListener;

import ota.OtaEventUtil;

import qn.scale.core.SdkLog;

import wifi.WifiConfigManager;
import wifi.WifiConfigSender;

import java.util.HashMap;
import java.util.Map;

public class BleEventReceiver extends BroadcastReceiver {
    private QNWiFiConfig wifiConfig;
    private WSPWiFIInfo wifiInfo;
    /**
     * Devices keyed by getMac(); every lookup in onReceive uses the address extra of the intent,
     * so an event for an unregistered address changes at most connectionState and the logs.
     */
    private Map<String, QNBleDevice> connectedDevices = new HashMap<>();
    /**
     * Values set in this file: 0 after any broadcast or a disconnect, 1 when connected or ready, 2
     * when connecting or services are discovered, 3 when disconnecting or on a BLE error.
     */
    private int connectionState;
    private BleListener listener;

    /**
     * 主线程 handler对象
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long reconnectDelayMs = 2000;
    public QNWiFiConfig getWifiConfig() {
        return this.wifiConfig;
    }

    /**
     * Null devices are ignored. A second device with the same MAC replaces the first.
     */
    public void putDevice(QNBleDevice qnBleDevice) {
        if (qnBleDevice != null) {
            this.connectedDevices.put(qnBleDevice.getMac(), qnBleDevice);
        }
    }

    public void setListener(BleListener bleListener) {
        this.listener = bleListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Until at least one device is registered, every broadcast is dropped here, including
            // Bluetooth adapter state changes.
            if (this.connectedDevices.isEmpty()) {
                SdkLog.logInfo("BleEventReceiver", "当前绑定的设备为null");
                return;
            }
            // The reset comes before the switch, so an action that matches no case, or a case that
            // returns early, leaves the state at 0.
            this.connectionState = 0;
            String action = intent.getAction();
            // Throws NullPointerException when the intent carries no action, so the switch is
            // never reached with a null string.
            action.getClass();
            int errorCode;
            int state;
            String errorMessage;
            String errorAddress;
            String address;
            switch (action) {
                case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                    String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    // Missing extra defaults to 0, which this code treats as a disconnect.
                    state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                    SdkLog.logWarn("BleEventReceiver", "BROADCAST_CONNECTION_STATE 收到状态 " + state + " 此时 otaNeedReconnect " + OtaEventUtil.reconnecting);
                    // The OTA check comes before any state handling, so during an OTA reconnect
                    // not even connected or connecting events reach the listener.
                    if (OtaEventUtil.reconnecting) {
                        if (state == 0) {
                            // Only a disconnect (state 0) queues a reconnect; it runs connectScale
                            // with the scale and user that BleApi currently holds, not the ones
                            // present when the task was queued.
                            OtaEventUtil.addReconnectTask(new Runnable() {
                                @Override
                                public void run() {
                                    SdkLog.logWarn("BleEventReceiver", "执行重连任务");
                                    ScaleVaManager.getInstance(context).connectScale(context, BleApi.getInstance(context).getBleScale(), BleApi.getInstance(context).getBleUser());
                                }
                            });
                        }
                        SdkLog.logWarn("BleEventReceiver", "otaNeedReconnect 为 true 拦截蓝牙事件");
                        return;
                    } else if (state != -1) {
                        // Nested checks pick the case: state 0 leads to the disconnect path, 1 to
                        // connected, 2 to connecting, 3 to disconnecting, and any other value
                        // returns with connectionState still 0.
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    // If the listener or device is missing, connectionState stays
                                    // 0 even though the event reports state 3.
                                    if (state == 3 && this.listener != null && this.connectedDevices.get(deviceAddress) != null) {
                                        this.connectionState = 3;
                                        this.listener.onDisconnecting(this.connectedDevices.get(deviceAddress));
                                        SdkLog.logWarn("BleEventReceiver", "正在断开设备连接 " + deviceAddress);
                                        return;
                                    }
                                    return;
                                } else {
                                    this.connectionState = 2;
                                    if (this.listener != null && this.connectedDevices.get(deviceAddress) != null) {
                                        this.listener.onConnecting(this.connectedDevices.get(deviceAddress));
                                    }
                                    SdkLog.logWarn("BleEventReceiver", "设备正在连接 " + deviceAddress);
                                    return;
                                }
                            } else {
                                this.connectionState = 1;
                                if (this.listener != null && this.connectedDevices.get(deviceAddress) != null) {
                                    this.listener.onConnected(this.connectedDevices.get(deviceAddress));
                                }
                                // The 2000 ms delay is a literal, and it reads wifiConfig when it
                                // runs, so a disconnect within those 2 s clears the field and
                                // nothing is sent.
                                this.mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        WifiConfigSender configSender = WifiConfigManager.getInstance().getConfigSender();
                                        if (configSender != null && wifiConfig != null) {
                                            configSender.sendWifiConfig(wifiConfig.getSsid(), wifiConfig.getPassword(), 3, 4);
                                        }
                                    }
                                }, 2000);
                                SdkLog.logWarn("BleEventReceiver", "设备已连接 " + deviceAddress);
                                return;
                            }
                        } else if (!(this.listener == null || this.connectedDevices.get(deviceAddress) == null)) {

                            // Reached only with a listener and a registered device. The OTA flag
                            // is tested now and again in the delayed task, so an OTA that ends
                            // within the 300 ms is not failed.
                            if (OtaEventUtil.otaInProgress) {
                                this.mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (OtaEventUtil.otaInProgress) {
                                            OtaEventUtil.onOtaFail(null);
                                        }
                                        connectionState = 0;
                                        // The device is looked up again when the task runs, so a
                                        // device replaced by putDevice in the meantime is the one
                                        // reported.
                                        listener.onDisconnected(connectedDevices.get(deviceAddress));
                                        wifiConfig = null;
                                        wifiInfo = null;
                                        SdkLog.logWarn("BleEventReceiver", "已断开设备连接1 " + deviceAddress);
                                    }
                                }, 300);
                                return;
                            }
                            // Both paths wait 300 ms before reporting the disconnect and clearing
                            // wifiConfig and wifiInfo.
                            this.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connectionState = 0;
                                    listener.onDisconnected(connectedDevices.get(deviceAddress));
                                    wifiConfig = null;
                                    wifiInfo = null;
                                    SdkLog.logWarn("BleEventReceiver", "已断开设备连接2 " + deviceAddress);
                                }
                            }, 300);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        // State -1 fails any running OTA at once and reports onDisconnecting, not
                        // onDisconnected, and it does not clear the Wi-Fi fields.
                        this.connectionState = 0;
                        if (this.listener == null || this.connectedDevices.get(deviceAddress) == null) {
                            return;
                        }
                        if (OtaEventUtil.otaInProgress) {
                            OtaEventUtil.onOtaFail(null);
                        }
                        this.listener.onDisconnecting(this.connectedDevices.get(deviceAddress));
                        return;
                    }
                case "com.dravanex.ble.BROADCAST_ERROR":
                    // Set before the lookup, so an error for an unknown address still leaves
                    // connectionState at 3.
                    this.connectionState = 3;
                    errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                    errorMessage = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                    errorAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    SdkLog.logWarn("BleEventReceiver", "出现蓝牙错误: " + errorCode + ";msg:" + errorMessage);
                    if (this.listener == null || this.connectedDevices.get(errorAddress) == null) {
                        return;
                    }
                    this.listener.onConnectError(this.connectedDevices.get(errorAddress), errorCode);
                    return;
                // Only records state 1; no callback or log.
                case "com.dravanex.ble.DEVICE_READY":
                    this.connectionState = 1;
                    return;
                case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
                    this.connectionState = 2;
                    address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (this.listener != null && this.connectedDevices.get(address) != null) {
                        this.listener.onServiceSearchComplete(this.connectedDevices.get(address));
                    }
                    SdkLog.logWarn("BleEventReceiver", "启动扫描服务搜索完成");
                    return;
                case "com.dravanex.ble.BROADCAST_ON_START_INTERACTING":
                    String interactingAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (!(this.listener == null || this.connectedDevices.get(interactingAddress) == null)) {
                        this.listener.onStartInteracting(this.connectedDevices.get(interactingAddress));
                    }
                    // The values are logged under labels that differ from the getters called
                    // (isPaused, isSynced).
                    if (this.connectedDevices.get(interactingAddress) != null) {
                        SdkLog.logWarn("获取 isSupportControlFatMeasurement " + this.connectedDevices.get(interactingAddress).isPaused());
                        SdkLog.logWarn("获取 isSupportIdentifyWeight " + this.connectedDevices.get(interactingAddress).isSynced());
                    }
                    SdkLog.logWarn("BleEventReceiver", "设备开始交互");
                    return;
                case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":
                    SdkLog.logWarn("BleEventReceiver", "出现连接超时错误");
                    address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                    if (this.listener != null && this.connectedDevices.get(address) != null) {
                        // A timeout is reported through the same onConnectError callback as other
                        // errors, with the connect-overtime code from CheckStatus.
                        this.listener.onConnectError(this.connectedDevices.get(address), CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                        return;
                    }
                    return;
                // Only logged; Bluetooth on/off teardown is not done by this receiver.
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    SdkLog.logWarn("BleEventReceiver", "蓝牙开关状态发生变化");
                    return;
                default:
                    return;
            }
        }
    }
}
