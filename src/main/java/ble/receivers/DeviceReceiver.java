/*
 * Drives one scan session, identified by the scan id "qn-sdk-scan", from broadcast intents. A
 * start clears the device cache, sets the volatile scanning flag and may arm a stop timer on the
 * given handler. Device-appear intents are parsed on BleExecutors.scanExecutor and then passed to
 * the main thread, where model code, config flags and screen state decide whether a device is
 * stored and reported. Fail and stop intents clear the cache, drop the flag and cancel the timer.
 * Results that arrive after scanning is cleared are dropped on both threads.
 */
package ble.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.device.DeviceHolder;

import app.scale.broadcast.BroadcastDecoder;

import ble.scan.DebugConfig;

import com.dravanex.qnble.scanner.ScanController;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.qn.device.constant.QNScreenState;
import com.qn.device.out.QNBleBroadcastDevice;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNBleDeviceProvider;
import com.qn.device.out.QNBleKitchenDevice;
import com.qn.device.out.QNScaleOptions;

import device.scale.ScaleCallbackA;

import listeners.ScanListener;

import qn.scale.core.SdkLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceReceiver extends BroadcastReceiver implements ScaleCallbackA {
    //用于存储设备数据
    private List<QNBleDevice> devices = new CopyOnWriteArrayList<>();
    private Context context;
    private QNScaleOptions config;
    private Handler handler;
    private ScanListener listener;
    /**
     * Volatile because it is written by onReceive and read on both the executor thread and the
     * main thread.
     */
    private volatile boolean scanning;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DeviceReceiver(@NonNull ScanListener listener, @NonNull Handler handler, @NonNull Context context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
        // Read once at construction. If it is null, appearing devices are only logged, and the
        // scan-start branch sets no timeout.
        this.config = DeviceHolder.getInstance().getDevice();
    }

    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    //找到对应mac地址设备的位置
    private int indexOfDevice(QNBleDevice QNBleDevice) {
        // Linear search by MAC; returns -1 when no cached device matches.
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getMac().equals(QNBleDevice.getMac()))
                return i;
        }
        return -1;
    }

    //体脂秤

    private BaseDevice parseSlimScaleDevice(ScanResult scanResult) {
        // Returns null when the scan record does not parse as a slim scale.
        SlimScaleDevice slimScaleDevice = SlimScaleDevice.parseFromScanRecord(ScanRecord.fromScanResult(scanResult.getScanRecord()));
        if (slimScaleDevice != null) {
            SdkLog.logWarn("DeviceReceiver", "isStructBleDevice--slimScaleDevice");
            return slimScaleDevice;

        }
        return null;

    }

    private void saveDevice(QNBleDevice QNBleDevice, int index) {
        try {
            // Any index that is not a valid position, such as -1 from indexOfDevice, appends
            // instead of replacing.
            if (index > -1 && devices.size() > index) {
                //替换index位置的device
                devices.set(index, QNBleDevice);

            } else {
                //存储device
                devices.add(QNBleDevice);
            }
        } catch (Exception e) {
            SdkLog.logInfo("DeviceReceiver", "存储扫描设备信息出错 " + e);
        }

    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // Cancelling the timer also covers a manual stop, so a pending timeout cannot fire later
        // against a new scan.
        ScanController.stopScan(context, "qn-sdk-scan");
        /*移除停止扫描代码*/
        handler.removeCallbacks(stopScanTask);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_start_scan":
                String startScanId = intent.getStringExtra("extra_scan_id");
                // Start events for other scan ids are ignored, so another scanner's start does not
                // clear this cache.
                if (startScanId != null && startScanId.equals("qn-sdk-scan")) {
                    scanning = true;
                    devices.clear();
                    listener.onStartScan();
                    /*移除停止扫描代码*/
                    handler.removeCallbacks(stopScanTask);
                    // levelC is used as the longest scan time in ms: 0 means no limit, and a
                    // nonzero value under 3000 is raised to it. For example, 1500 becomes 3000,
                    // 5000 stays 5000, and 0 arms no timer.
                    int time = config != null ? config.getLevelC() : 0;
                    if (time != 0 && time < 3000)
                        time = 3000;
                    if (time != 0) {
                        /*设定最长扫描时间，超时后停止扫描*/
                        handler.postDelayed(stopScanTask, time);
                    }
                    SdkLog.logWarn("DeviceReceiver", "开始扫描，清除设备缓存");
                }
                break;
            case "action_device_appear":
                BleExecutors.scanExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Checked first so intents queued on the executor after a stop do no
                        // parsing.
                        if (!scanning) return;
                        ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                        if (scanResult == null) {
                            if (!DebugConfig.isAuthorized()) {
                                SdkLog.logInfo("DeviceReceiver", "mDeviceReceiver--scanResult==null");
                            }
                            return;
                        }

                        QNBleDevice deviceFactory = QNBleDeviceProvider.getInstance().createDevice();

                        BaseDevice baseDevice = parseSlimScaleDevice(scanResult);
                        if (baseDevice == null) {
                            // Only results that do not parse as slim scales get the MAC check; a
                            // mismatching result is dropped without a callback.
                            if (BroadcastDecoder.isMacMismatch(scanResult, context)) {
                                if (!DebugConfig.isAuthorized()) {
                                    SdkLog.logInfo("DeviceReceiver", "mDeviceReceiver一对一广播秤已被连接，不回调当前连接设备");
                                }
                                return;
                            }
                        }
                        //判断和解析设备
                        QNBleDevice qnBleDevice = deviceFactory.fromScanResult(scanResult, baseDevice);
                        if (qnBleDevice == null) {
                            if (!DebugConfig.isAuthorized()) {
                                SdkLog.logInfo("DeviceReceiver", "qnBleDevice == null");
                            }
                            return;
                        }


                        // The index is logged here and taken again on the main thread before use,
                        // since other results may have changed the list meanwhile.
                        int index = indexOfDevice(qnBleDevice);
                        if (!DebugConfig.isAuthorized()) {
                            SdkLog.logDebug("DeviceReceiver", "mDeviceReceiver--index " + index);
                        }
                        if (config != null) {

                            //更新device信息
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because a stop or fail may run between the
                                    // executor posting this and the main thread running it.
                                    if (!scanning) return;
                                    int index = indexOfDevice(qnBleDevice);
                                    if (listener != null) {
                                        if (!DebugConfig.isAuthorized()) {
                                            SdkLog.logInfo("DeviceReceiver", "mDeviceReceiver hashcode " + System.identityHashCode(listener));
                                        }
                                    }
                                    // A model 120 non-partner result is reported as a broadcast
                                    // device and then also runs through the normal filtering
                                    // below, while a model 130 result is reported only as a
                                    // kitchen device and never cached.
                                    if (qnBleDevice.getModelCode() == 120 && !qnBleDevice.isPartner()) {
                                        QNBleBroadcastDevice qnBleBroadcastDevice = new QNBleBroadcastDevice();
                                        qnBleBroadcastDevice.handleScanResult(context, scanResult);
                                        listener.onBroadcastDeviceDiscover(qnBleBroadcastDevice);
                                    } else if (qnBleDevice.getModelCode() == 130) {
                                        // 厨房秤
                                        boolean flag = qnBleDevice.isType101();
                                        QNBleKitchenDevice kitchenDevice = new QNBleKitchenDevice();
                                        kitchenDevice.setRecording(flag);
                                        kitchenDevice.updateFrom(scanResult, flag);
                                        listener.onKitchenDeviceDiscover(kitchenDevice);
                                        return;
                                    }
                                    // With flagB, every sighting is reported again; with flagA
                                    // also set, only screens in OPEN or NEW_MODE_OPEN are reported
                                    // or cached.
                                    if (config.isFlagB()) {
                                        if (config.isFlagA()) {
                                            QNScreenState state = qnBleDevice.getScreenState();
                                            if (state == QNScreenState.OPEN || state == QNScreenState.NEW_MODE_OPEN) {
                                                saveDevice(qnBleDevice, index);
                                                listener.onDeviceDiscover(qnBleDevice);
                                            }
                                        } else {
                                            saveDevice(qnBleDevice, index);
                                            listener.onDeviceDiscover(qnBleDevice);
                                        }
                                    } else {

                                        // Without flagB, a device is reported on first sighting
                                        // (subject to the same flagA screen filter) and afterwards
                                        // only when its screen state differs from the cached copy.
                                        if (index == -1) {
                                            if (config.isFlagA()) {
                                                QNScreenState state = qnBleDevice.getScreenState();
                                                if (state == QNScreenState.OPEN || state == QNScreenState.NEW_MODE_OPEN) {
                                                    saveDevice(qnBleDevice, index);
                                                    listener.onDeviceDiscover(qnBleDevice);
                                                }
                                            } else {
                                                saveDevice(qnBleDevice, index);
                                                listener.onDeviceDiscover(qnBleDevice);
                                            }
                                        } else {
                                            // Bounds are checked again before devices.get.
                                            if (index > -1 && index < devices.size()) {
                                                QNBleDevice device = devices.get(index);
                                                if (device.getScreenState() != qnBleDevice.getScreenState()) {
                                                    //状态改变回调
                                                    saveDevice(qnBleDevice, index);
                                                    listener.onDeviceDiscover(qnBleDevice);
                                                }
                                            }
                                        }
                                    }
                                    if (!DebugConfig.isAuthorized()) {
                                        SdkLog.logDebug("DeviceReceiver", "扫描到的设备：" + qnBleDevice.getMac() + "--" + qnBleDevice.getBluetoothName());
                                    }
                                }
                            });
                        } else {
                            if (!DebugConfig.isAuthorized()) {
                                SdkLog.logDebug("DeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                            }
                        }
                    }
                });
                break;
            case "action_scan_fail":
                scanning = false;
                devices.clear();
                /*移除停止扫描代码*/
                handler.removeCallbacks(stopScanTask);
                int failCode = intent.getIntExtra("extra_scan_fail_type", 0);
                // Fail type 6 still clears the cache and timer but skips the listener callback and
                // the log.
                if (failCode == 6) {
                    break;
                }
                listener.onScanFail(failCode);
                SdkLog.logWarn("DeviceReceiver", "扫描反馈码:" + failCode);
                break;
            case "action_stop_scan":
                String stopScanId = intent.getStringExtra("extra_scan_id");
                // A stop for a different scan id leaves this session and its cache untouched.
                if (stopScanId != null && stopScanId.equals("qn-sdk-scan")) {

                    devices.clear();
                    listener.onStopScan();
                    scanning = false;
                    /*移除停止扫描代码*/
                    handler.removeCallbacks(stopScanTask);
                    SdkLog.logWarn("DeviceReceiver", "停止扫描，清除设备缓存");
                }
                break;
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

}
