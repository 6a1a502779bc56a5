/*
 * Drives one scale session at a time. A single static instance owns a NormalBleManager, takes its
 * callbacks as NormalCallback, and takes protocol events from the per-scale handler as
 * ScaleEventListener. connect stores the scale and user and passes the address to z1. n then picks
 * a handler by scale type, raw characteristic values flow to that handler, and its results go to a
 * ScaleBroadcastBase or out as local broadcasts tagged with the device address. OTA state is set
 * up when the manager reports the OTA service, the firmware is queued packet by packet in
 * onProgressChanged, and y1 tears everything down and discards the singleton.
 */
package scale.ble.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import app.scale.bluetooth.BleScaleDecoder;
import app.scale.bluetooth.DelayedScaleHandler;
import app.scale.bluetooth.ScaleEventListener;
import app.scale.bluetooth.ScaleGattCallback;
import app.scale.bluetooth.ScaleProtocolHandler;
import app.scale.bluetooth.SimpleScaleHandler;
import app.scale.bluetooth.WifiConfigSession;

import bodycalc.BodyCalculatorHolder;
import bodycalc.BodyDataCalculator;
import bodycalc.DefaultBodyCalculator;
import wifi.WifiSessionManager;
import device.scale.ScaleEventDispatcher;
import device.scale.ScaleListener;
import broadcast.ScaleBroadcastBase;
import ota.OtaUpdater;

import java.util.List;
import java.util.UUID;

/**
 * BLE controller for scales: connects, disconnects, writes commands and OTA data, and broadcasts scale events.
 */
public class ScaleBleController extends com.dravanex.qnble.blemanage.profile.d_2
        implements NormalBleManager.NormalCallback, ScaleEventListener {

    private ScaleBleController(Context context) {
        super(context);
    }

    /**
     * Counts onOtaProgress calls. y1 does not reset it, but a new instance starts again at zero.
     */
    private int otaProgress = 0;
    private static ScaleBleController instance;
    private NormalBleManager bleManager;
    private ScaleBroadcastBase dataHandler;
    /**
     * Set true by onSupportReady and reported by isConnected.
     */
    private boolean ready;
    /**
     * Image taken from scale.c() in onOtaPrepare; onProgressChanged sends it only when it is
     * non-empty.
     */
    private byte[] firmware;
    private boolean otaSupported;
    private OtaUpdater otaUpdater;
    private BleUser user;
    private BleScale scale;
    /**
     * Per-scale protocol handler chosen in n; it is null before n and after y1.
     */
    private ScaleGattCallback deviceHandler;
    /**
     * Builds the controller lazily. y1 clears instance, so the next call builds a fresh controller
     * with its own NormalBleManager.
     */
    protected static ScaleBleController getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleBleController(context);
        }
        return instance;
    }

    public void connect(Context context, BleScale scale, BleUser user) {
        // A missing scale or user turns connect into a teardown: a full y1 when no manager exists
        // yet, otherwise only m() on the manager.
        if (user == null || scale == null) {
            if (bleManager == null) {
                y1();
            } else {
                bleManager.m();
            }
            return;
        }

        this.user = user;
        this.scale = scale;
        // The address from scale.h() is kept in f_3 and tags the broadcasts sent below.
        f_3 = scale.h();
        // The broadcast helper is reused across connects and only readdressed, until y1 discards
        // it.
        if (dataHandler == null) {
            dataHandler = new ScaleBroadcastBase(f_3, a);
        } else {
            dataHandler.setAddress(f_3);
        }

        super.z1(f_3);
    }

    public void disconnect() {
        y1();
    }

    @Override
    public void onScaleReset() {
        if (bleManager != null) {
            bleManager.readSerial();
        }
    }

    @Override
    public void onUnitSet(int unit) {
        // Like the other forwarders here, this drops the event when dataHandler is null, which is
        // the case before the first connect or after y1.
        if (dataHandler != null) {
            dataHandler.sendUnit(unit);
        }
    }

    @Override
    public void onDeviceNameSet(String name) {
        if (dataHandler != null) {
            dataHandler.sendDeviceName(name);
        }
    }

    @Override
    public void onImpedanceUpdate(double z50, double z100) {
        if (dataHandler != null) {
            // Impedance updates go out with scale type 0, whereas onBodyDataCalculated passes the
            // type it receives.
            dataHandler.sendBodyData(z50, z100, 0, scale);
        }
    }

    @Override
    public void onWifiConfigResult(String mac, String result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC", mac);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL", result);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> list) {
        if (dataHandler != null) {
            dataHandler.sendMeasuredList(list, scale);
        }
    }

    @Override
    public boolean isConnected() {
        return ready;
    }

    @Override
    public void onOtaPrepare() {
        // Needs a prior connect, since scale is dereferenced here; each call replaces the
        // OtaUpdater.
        otaSupported = true;
        firmware = scale.c();
        otaUpdater = new OtaUpdater();
    }

    @Override
    public void onSupportReady() {
        ready = true;
    }

    @Override
    public void onOtaProgress() {
        // Skips when there is no updater or no packet total, which also avoids dividing by zero.
        // Example: with a total of 40, the 10th call sends floor(10 / 40 * 100) = 25.
        if (otaUpdater != null && otaUpdater.getTotalCount() > 0) {
            otaProgress++;
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
            intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS", (int) Math.floor(otaProgress * 1.0 / otaUpdater.getTotalCount() * 100));
            LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
        }
    }

    @Override
    public void onMeasuredResult(ScaleMeasuredBean data) {
        if (dataHandler != null) {
            dataHandler.sendResult(data, scale);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Values that arrive before n has chosen a handler, or after y1, are discarded.
        if (deviceHandler == null) {
            return;
        }

        deviceHandler.onData(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onWeightStable(double weight, int pounds) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", pounds);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public void onBatteryChanged(int battery) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", battery);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDeviceConnected(UUID deviceId) {
        if (bleManager != null) {
            bleManager.readStatus();
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean data, BleScale scaleInfo) {
        if (dataHandler != null) {
            dataHandler.sendMeasured(data, scale);
        }
    }

    @Override
    public void onPowerStateChanged(boolean state) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", state);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public void onMeasuredDataReceived(UUID deviceId, ScaleMeasuredBean data) {
        // The incoming bean is replaced by its e() result, which is then null-checked below.
        data = data.e();
        if (deviceHandler != null) {
            BodyDataCalculator calc = BodyCalculatorHolder.getInstance().getCalculator();
            // Falls back to DefaultBodyCalculator when the holder has no calculator registered.
            if (calc == null) {
                calc = new DefaultBodyCalculator();
            }
            if (data != null) {
                BleScaleData scaleData = data.i();
                deviceHandler.onMeasuredData(deviceId, scaleData.getBodyfat(), calc.getBodyScore(scaleData), scaleData.getBmi(), calc.getBodyType(scaleData));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onWriteRequested(UUID deviceId, byte[] data) {
        // Goes to the control characteristic through sendData, and is queued if a write is
        // outstanding.
        bleManager.sendData(data);
    }

    @Override
    public void n() {
        // The base work runs first. The handler is then chosen from scale.l(): 130 gives a
        // WifiConfigSession that is also registered with WifiSessionManager, 1, 2 and 140 each get
        // their own handler, and any other value uses BleScaleDecoder.
        super.n();

        if (scale.l() == 130) {
            WifiConfigSession session = new WifiConfigSession(scale, user, this);
            deviceHandler = session;
            WifiSessionManager.getInstance().setSession(session);
        } else if (scale.l() == 1) {
            deviceHandler = new ScaleProtocolHandler(scale, user, this);
        } else if(scale.l() == 2) {
            deviceHandler = new DelayedScaleHandler(scale, user, this);
        } else if (scale.l() == 140) {
            deviceHandler = new SimpleScaleHandler(scale, user, this);
        }else{
            deviceHandler = new BleScaleDecoder(scale, user, this);
        }
    }

    @Override
    public void onSleepModeChanged(boolean enabled) {
        if (dataHandler != null) {
            dataHandler.sendSleepMode(enabled);
        }
    }

    @Override
    public void onBodyDataCalculated(double z50, double z100, int scaleType) {
        if (dataHandler != null) {
            dataHandler.sendBodyData(z50, z100, scaleType, scale);
        }
    }

    @Override
    public void onErrorCode(int value) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_HARDWARE_VERSION", value);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public boolean onConfirmRequested(@Nullable Boolean checked) {
        // Handled only for a BleScaleDecoder on a type 135 or 142 scale; every other case returns
        // false.
        if (deviceHandler != null && deviceHandler instanceof BleScaleDecoder) {
            if (scale != null && (scale.l() == 135 || scale.l() == 142)) {
                if (checked != null) {
                    scale.V(checked);
                }
                // The flag passed to setFatMode is whether checked was supplied, not its value.
                // Example: checked false calls scale.V(false) yet passes true.
                if (scale.k() != null) {
                    ((BleScaleDecoder) deviceHandler).setFatMode(scale.k(), checked == null ? false : true);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDisconnected() {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public void onStatusChanged(int progress, boolean isStable, double weight, boolean done) {
        ScaleEventDispatcher.dispatchEvent(this, progress, isStable, weight, done);
    }

    @Override
    public void onModeChanged(int mode) {
        if (e && dataHandler != null) {
            dataHandler.sendMode(mode);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onNotifyReceived(UUID deviceId, byte[] data) {
        // Goes to sendCharacteristic when discovery found it, otherwise to controlCharacteristic.
        bleManager.sendCommand(data);
    }

    @Override
    protected BleManager v1() {
        // Created once per controller and reused for every later call on this instance.
        if (bleManager == null) {
            bleManager = new NormalBleManager(a);
        }
        return bleManager;
    }

    @Override
    public void onRawData(byte[] data) {
        if (dataHandler != null) {
            dataHandler.sendRawData(data);
        }
    }

    @Override
    public void onProgressChanged(int progress, int total) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", progress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", total);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA", otaSupported);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
        // Firmware goes out only after onOtaPrepare has run (otaSupported true and firmware set)
        // and when the image is non-empty; the broadcast above is sent either way.
        if (firmware != null && otaSupported) {
            if (firmware.length > 0) {
                otaUpdater.setFirmware(firmware);
                // Each sendOta here returns at once. The first write goes out and the rest wait in
                // the manager's queue, drained one per write event, so this loop enqueues the
                // whole image.
                bleManager.sendOta(new byte[]{1, -1});
                while (otaUpdater.hasNextPacket()) {
                    byte[] packet = otaUpdater.nextPacket();
                    bleManager.sendOta(packet);
                    // After a frame's last packet, an 8-byte trailer follows. Bytes 0 and 1 are 2
                    // and -1, bytes 2-3 hold the checksum low byte first, bytes 4-5 hold its
                    // complement in the same order, and calcCrc of that packet is given to
                    // fillCrc. Example: checksum 0x1234 gives 0x34 and 0x12, then 0xCB and 0xED.
                    if (otaUpdater.isFrameEnd()) {
                        int num = otaUpdater.getChecksum();
                        byte[] data = new byte[8];
                        data[0] = 2;
                        data[1] = -1;
                        data[2] = (byte) (num & 0xff);
                        data[3] = (byte) ((num >> 8) & 0xff);
                        int num2 = ~num;
                        data[4] = (byte) (num2 & 0xff);
                        data[5] = (byte) ((num2 >> 8) & 0xff);
                        int num3 = otaUpdater.calcCrc(packet);
                        otaUpdater.fillCrc(data, num3);
                        bleManager.sendOta(data);
                    }
                }
            }
        }
    }

    @Override
    public void onFinalMeasured(ScaleMeasuredBean data, BleScale scaleInfo) {
        if (dataHandler != null) {
            dataHandler.sendFinalMeasured(data, scaleInfo);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void y1() {
        // Teardown order: notify a ScaleListener handler and drop it, clear the Wi-Fi session for
        // type 130, call m() only while e is true, and report mode 0 before the helper is
        // discarded.
        if (deviceHandler != null && deviceHandler instanceof ScaleListener) {
            ((ScaleListener) deviceHandler).onConnectionLost();
        }
        deviceHandler = null;
        if (scale != null && scale.l() == 130) {
            WifiSessionManager.getInstance().setSession(null);
        }
        if (bleManager != null && e) {
            bleManager.m();
        }
        e = false;
        if (dataHandler != null) {
            dataHandler.sendMode(0);
        }

        // OTA state, the address and the helper are cleared before super.y1. instance is nulled
        // last so that getInstance builds a new controller next time.
        if (otaUpdater != null) {
            otaUpdater.reset();
            otaUpdater = null;
        }

        f_3 = null;
        dataHandler = null;

        super.y1();
        instance = null;
    }
}
