/*
 * Starts and stops Bluetooth LE advertising through one shared instance, in two forms. advertise
 * puts a service UUID built from a scale MAC, a server MAC and a function code into the
 * advertising packet. advertiseQs1 builds a UUID that also carries this device's MAC. Both paths
 * check the adapter, use non-connectable high-power settings with an empty scan response, and skip
 * a restart when the new UUID matches the last one unless a forced restart is pending. Both stop
 * any running advertisement before starting the new one. stopAdvertise and the start-failure
 * callback clear the remembered data, and start results go to the listener last passed to
 * getInstance.
 */
package ble.broadcast;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import app.scale.broadcast.MacAddressReader;
import app.scale.broadcast.UuidUtils;
import utils.BluetoothCheck;
import app.util6.LogWriter;
import device.scale.ScaleConnectionCallback;

import java.util.UUID;

/**
 * The LE advertising classes used here exist only from Lollipop on; the annotation quiets lint but
 * adds no runtime check.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Advertiser {

    /**
     * Data of the last advertise start, compared by its full first service UUID string to skip an
     * identical restart; cleared on stop and on start failure.
     */
    private AdvertiseData lastData;
    private AdvertiseData pendingData;
    /**
     * Set as soon as startAdvertising returns, before the outcome is known; it decides whether a
     * new start first stops the old one.
     */
    private boolean advertising;
    /**
     * Last advertiseQs1 data, compared through sameServiceUuid, which ignores the last eight
     * characters of the UUID.
     */
    private AdvertiseData lastQs1Data;
    /**
     * One-shot flag: the next advertise or advertiseQs1 call skips the duplicate check and clears
     * the flag, and stopAdvertise clears it too.
     */
    private boolean forceRestart = false;

    /**
     * Static, so each getInstance call replaces the listener for the one shared instance; the
     * callback reads whichever listener was set last.
     */
    private static ScaleConnectionCallback listener;

    private Advertiser() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation runs that creation once.
     */
    private static class AdvertiserHolder {
        private static Advertiser instance = new Advertiser();
    }


    public static Advertiser getInstance(ScaleConnectionCallback statusListener) {
        listener = statusListener;
        return AdvertiserHolder.instance;
    }

    /**
     * 构建基础的广播的信息
     */
    private AdvertiseData buildBaseData() {

        // Carries neither name nor TX power, so it is an empty payload; both advertise methods
        // pass it as the scan response.
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * 构建不带除了服务Uuid以外的广播数据
     */
    private AdvertiseData buildScanData(String scaleMac, String serverMac, int functionCode) {

        // A null UUID is logged and returned as null, which makes advertise return false before
        // the radio is touched.
        UUID bleUuid = UuidUtils.buildUuid(scaleMac, serverMac, functionCode);
        if (bleUuid == null) {
            LogWriter.logError("buildScanData失败，mac:" + scaleMac + ";modelId:" + serverMac + ";unit:" + functionCode);
            return null;
        }
        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(bleUuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * 构建QS1广播数据，服务Uuid中带上本机mac
     *
     * @param modelId          modelId
     * @param unitType         单位
     */
    private AdvertiseData buildScanDataQs1(Context context, String scaleMac, String modelId, int unitType, boolean type, boolean convertMulSwitch, int sqSwitch) {

        // The local MAC goes into the UUID together with the scale MAC, model id, unit and the
        // three switch values.
        String APPMac = MacAddressReader.readMacAddress(context);
        LogWriter.logInfo("appMac=" + APPMac);
        UUID bleUuid = UuidUtils.buildUuidWithTimestamp(scaleMac, APPMac, modelId, unitType, type, convertMulSwitch, sqSwitch);
        if (bleUuid == null) {
            LogWriter.logError("buildScanDataQS1，mac:" + scaleMac + ";modelId:" + modelId + ";unit:" + unitType);
            return null;
        }

        return new AdvertiseData.Builder()
                .setIncludeDeviceName(false)
                .addServiceUuid(new ParcelUuid(bleUuid))
                .setIncludeTxPowerLevel(false)
                .build();
    }

    /**
     * 构建AdvertiseSettings，主要是设置广播强度等级
     */
    private AdvertiseSettings buildSettings() {
        // Non-connectable, low-latency mode at high TX power; a timeout of 0 keeps advertising
        // until stopAdvertising is called.
        return new AdvertiseSettings.Builder()
                .setConnectable(false)
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setTimeout(0).build();
    }

    // UUID 除去8位的UUID后剩余的值是否相等
    private boolean sameServiceUuid(AdvertiseData new1, AdvertiseData old) {

        // Null data or a missing UUID list counts as different, so the first QS1 call, and the
        // first after a stop, always starts advertising.
        if (new1 == null || old == null) {
            return false;
        }
        if (new1.getServiceUuids() == null || old.getServiceUuids() == null) {
            return false;
        }
        // Only the first service UUID of each is compared.
        String newUuid = new1.getServiceUuids().get(0).toString();
        String oldUuid = old.getServiceUuids().get(0).toString();
        // Both strings drop their last eight characters before the compare. For example,
        // ...-1234abcd5678 and ...-1234ffffffff match, because only the part up to ...-1234 is
        // compared.
        if (newUuid.length() > 8 && oldUuid.length() > 8) {
            newUuid = newUuid.substring(0, newUuid.length() - 8);
            oldUuid = oldUuid.substring(0, oldUuid.length() - 8);
            if (newUuid.equals(oldUuid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发送广播数据
     *
     * @param scaleMac     体脂秤的mac
     * @param serverMac    modelId
     * @param functionCode 单位
     */
    public boolean advertise(Context context, String scaleMac, String serverMac, int functionCode) {

        // Any exception is printed and turned into false; lastData and advertising change only
        // after startAdvertising has returned.
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothCheck.getAdapter(context);
            if (null == mBluetoothAdapter) {
                LogWriter.logError("advertise 发送广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothCheck.isEnabled(context)) {
                return false;
            }
            // A missing adapter, Bluetooth being off or no LE advertiser each end the call with
            // false and no state change.
            BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            if (null == advertiser) {
                return false;
            }
            AdvertiseSettings settings = buildSettings();
            AdvertiseData advertiseData = buildBaseData();
            AdvertiseData serviceData = buildScanData(scaleMac, serverMac, functionCode);
            if (serviceData == null) {
                LogWriter.logError("advertise 发送广播时，构建扫描数据失败");
                return false;
            }
            // The pending forced restart is consumed here, so only this one call bypasses the
            // duplicate check.
            if (forceRestart) {
                LogWriter.logError("advertise 发送广播时，强制重新启动广播");
                forceRestart = false;
            } else {
                // 是否和上一条数据进行判断
                if (null == lastData) {
                    // 首次广播不考虑
                } else if (lastData.getServiceUuids().get(0).toString().equals(serviceData.getServiceUuids().get(0).toString())) {
                    // 服务UUID与上一条相同则说明是同一条重复广播数据
                    LogWriter.logError("advertise 发送广播时，发送的重复广播数据，无需重新启动");
                    return true;
                }
            }
            // stopAdvertise also clears lastQs1Data and forceRestart, so a switch between the two
            // advertise forms forgets the other form's last data.
            if (advertising) {
                stopAdvertise(context);
            }
            // 开始广播
            advertiser.startAdvertising(settings, serviceData, advertiseData, callback);
            // A later onStartFailure clears lastData and advertising again, so a failed start is
            // not treated as a running duplicate.
            lastData = serviceData;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 发送QS1广播
     *
     * @param modelId          modelId
     * @param unitType         单位
     */
    public boolean advertiseQs1(Context context, String mac, String modelId, int unitType, boolean interactionMode, boolean convertMulSwitch, int sqSwitch) {

        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothCheck.getAdapter(context);
            if (mBluetoothAdapter == null) {
                LogWriter.logError("advertiseQS1 发送广播时，蓝牙adapter为null");
                return false;
            }
            if (!BluetoothCheck.isEnabled(context)) {
                LogWriter.logError("advertiseQS1 发送广播时，蓝牙已关闭");
                return false;
            }
            BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                LogWriter.logError("advertiseQS1 advertiser为null");
                return false;
            }
            AdvertiseSettings settings = buildSettings();// 广播设置
            AdvertiseData advertiseData = buildBaseData();
            // Despite its name, this goes in the advertising-data argument; the empty base data is
            // the scan response.
            AdvertiseData scanResponseData = buildScanDataQs1(context, mac, modelId, unitType, interactionMode, convertMulSwitch, sqSwitch);
            if (scanResponseData == null) {
                LogWriter.logError("advertiseQS1 发送广播时，构建扫描数据失败");
                return false;
            }
            if (forceRestart) {
                LogWriter.logError("advertiseQS1 发送广播时，强制重新启动广播");
                forceRestart = false;
            } else if (sameServiceUuid(lastQs1Data, scanResponseData)) {
                LogWriter.logError("advertiseQS1 发送广播时，发送的重复广播数据，无需重新启动");
                return true;
            }
            if (advertising) {
                stopAdvertise(context);
            }
            advertiser.startAdvertising(settings, scanResponseData, advertiseData, callback);
            lastQs1Data = scanResponseData;
            advertising = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.logError("advertiseQS1 发送广播时失败，错误为：" + e.getMessage());
            return false;
        }
    }

    /**
     * 设置是否强制开始广播
     */
    public void setForceRestart(boolean forceRestart) {
        this.forceRestart = forceRestart;
    }

    /**
     * 停止发送广播
     */
    public boolean stopAdvertise(Context context) {

        // The null checks here only log. Without an adapter or advertiser there is nothing to
        // stop, and the state is still reset.
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothCheck.getAdapter(context);
            if (null == mBluetoothAdapter) {
                LogWriter.logError("停止广播时，蓝牙adapter为null");
            }
            // Bluetooth being off is only logged; the advertiser is still requested from the
            // adapter.
            if (!BluetoothCheck.isEnabled(context)) {
                LogWriter.logError("停止广播时，蓝牙未打开");
            }
            BluetoothLeAdvertiser advertiser = null == mBluetoothAdapter ? null : mBluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser == null) {
                LogWriter.logError("停止广播时，advertiser为null");
            }
            if (advertiser != null) {
                // The callback object passed to startAdvertising identifies which advertisement to
                // stop.
                advertiser.stopAdvertising(callback);
            }
            LogWriter.logInfo("停止广播发送");
            // State is reset whenever no exception occurs, even when nothing could be stopped, so
            // the next start never dedupes against old data.
            advertising = false;
            forceRestart = false;
            lastQs1Data = null;
            pendingData = null;
            lastData = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogWriter.logError("停止广播时失败，错误为：" + e.getMessage());
            return false;
        }
    }

    /**
     * One callback shared by both start paths and by stopAdvertise.
     */
    private AdvertiseCallback callback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            // Clearing the state here lets the next call with the same UUID start again instead of
            // returning early as a duplicate.
            advertising = false;
            lastData = null;
            lastQs1Data = null;
            // Failure is reported as onDisconnected and success as onConnected, always to the
            // listener from the latest getInstance call.
            listener.onDisconnected();//adv start failure
            LogWriter.logDebug("AdvertiseStatusCallback--onStartFailure:" + errorCode);
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            listener.onConnected();//adv start success
            LogWriter.logDebug("AdvertiseStatusCallback--onStartSuccess");
        }
    };
}
