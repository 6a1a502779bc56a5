/*
 * Runs one Bluetooth connection to a height scale as a single shared controller. connect stores
 * the device and user, points the ScaleBleManager at the matching protocol and passes the device
 * address to the inherited z1. When n() runs, a packet decoder suited to the device is built. Raw
 * characteristic values from the manager flow into that decoder, which calls back into this class;
 * each result goes to the HeightResultDispatcher or out as a local broadcast. Commands the decoder
 * wants to write come back through onSend into the manager's write queue, and y1() tears all of
 * this down and clears the singleton.
 */
package app.heightscale;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dispatch.HeightResultDispatcher;
import app.heightscale.compat.DecoderListener;
import app.heightscale.compat.HeightCp30aDecoder;
import app.heightscale.compat.HeightScaleCompatDecoderImpl;
import app.heightscale.compat.HeightScaleDecoderImpl;
import app.heightscale.compat.HeightScaleListener;
import app.heightscale.compat.PacketDecoder;
import app.session.Registry;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.heightscale.model.ScaleHeightBean;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.d_2;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import device.scale.ScaleEventDispatcher;
import device.scale.ScaleListener;

import java.util.List;
import java.util.UUID;

public class HeightScaleController extends d_2 implements
        ScaleBleManager.Callback,
        DecoderListener,
        HeightScaleListener {

    /**
     * Created on the first getInstance and set back to null at the end of y1(), so after a
     * teardown getInstance builds a new controller instead of returning this one.
     */
    private static HeightScaleController instance;
    /**
     * Decoder for the connected device, chosen in n() and dropped in y1(); while it is null,
     * incoming characteristic data is ignored.
     */
    private PacketDecoder deviceHandler;
    private ScaleBleManager bleManager;
    private BleUser user;
    private BleScale scale;
    /**
     * Created on the first connect and reused with a new address on later ones; nulled in y1(),
     * and each dispatching callback checks for null, so results that arrive after teardown are
     * dropped.
     */
    private HeightResultDispatcher resultDispatcher;

    private HeightScaleController(Context context) {
        super(context);
    }

    /**
     * The context is used only when the controller is first created; later calls ignore the
     * argument.
     */
    protected static HeightScaleController getInstance(Context context) {
        if (instance == null) {
            instance = new HeightScaleController(context);
        }
        return instance;
    }

    @Override
    public void A() {
        // The inherited A() runs only for a known scale whose l() is not 0x90; with no scale, or
        // with that value, the call does nothing.
        if (scale != null && scale.l() != 0x90) {
            super.A();
        }

    }

    @Override
    public void onHeightData(ScaleHeightBean data) {
        Intent intent = new Intent("com.dravanex.heightscale.ACTION_HEIGHT_RESULT");
        intent.putExtra("com.dravanex.heightscale.EXTRA_HEIGHT_RESULT", data);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    public void connect(Context context, BleScale device, BleUser user) {
        // A null device or user means stop: the manager's m() is called if a manager exists,
        // otherwise a full y1() teardown runs, and nothing is stored.
        if (user == null || device == null) {
            if (bleManager != null) {
                bleManager.m();
            } else {
                y1();
            }
            return;
        }

        this.user = user;
        this.scale = device;
        // f_3 takes its value from device.h(); it is the address given to the dispatcher, attached
        // to broadcasts and passed to z1.
        f_3 = device.h();
        // The same p() flag picks the decoder in n(), so the manager's service choice and the
        // decoder stay matched. It has to be set before z1, because the manager reads it when it
        // looks up services in its GATT callback.
        bleManager.setNewProtocol(scale.p());
        // Reconnecting keeps the existing dispatcher and only changes its address, so a second
        // connect does not create another one.
        if (resultDispatcher == null)
            resultDispatcher = new HeightResultDispatcher(f_3, a);
        else
            resultDispatcher.setAddress(f_3);
        super.z1(f_3);
    }

    public void disconnect() {
        y1();
    }

    @Override
    public void onDeviceInfo(HeightDeviceInfo info) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchDeviceInfo(info);
    }

    @Override
    public void onMeasureState(int state) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchMeasureState(state);
    }

    @Override
    public void onImpedanceUpdate(double curResult, double weight) {
        // Passes curResult on as a height measurement with a null mode status.
        onHeightMeasured(curResult,null);
    }

    @Override
    public void onWifiInfo(HeightScaleWiFIInfo info) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchWifiInfo(info);
    }

    @Override
    public void onModeStatus(HeightModeStatus status) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchModeStatus(status, scale);
    }

    @Override
    public void onName(String data) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchNameResult(data, true);
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> measuredBeanList) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchMeasuredList(measuredBeanList, scale);
    }

    @Override
    public void onConfigResult(CompatHeightScaleConfigResult result) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchConfigResult(result, scale);
    }

    @Override
    public void onHeightMeasured(double result, HeightModeStatus status) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchHeight(result, status, scale);
    }

    @Override
    public void onFinish() {
        if (resultDispatcher != null)
            resultDispatcher.dispatchFinish(scale);
    }

    @Override
    public void onSwitch(boolean firstOpen) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchSwitch(firstOpen);
    }

    @Override
    public void onMessage(String message) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchMessage(message, scale);
    }


    /**
     * Entry point for every value the manager receives: the characteristic's UUID and raw bytes go
     * to the current decoder, which parses them and answers through the listener methods of this
     * class.
     */
    @RequiresApi(api = 18)
    @Override
    public void onCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (deviceHandler == null) return;
        deviceHandler.onData(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onWeightStable(double weight, int unit) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public void b(int qn) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", qn);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public void onConnected(UUID uuid) {

    }

    @Override
    public void onMeasured(ScaleMeasuredBean data, BleScale deviceInfo) {

    }

    @Override
    public void onEnable(boolean isSupportHeartRate) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", isSupportHeartRate);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    /**
     * 设备重置了
     */
    @Override
    public void onReset() {
        // Unlike the override of A() above, this calls the inherited A() without the scale check
        // and then runs x1().
        super.A();
        x1();
    }

    @Override
    public void onLock(boolean isComplete) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchLock(isComplete);
    }

    @Override
    public void onToggle(boolean v3Adjust) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchToggle(v3Adjust);
    }

    @Override
    public void onHeightUpdate(double height, HeightModeStatus mode) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchHeightUpdate(height, mode, scale);
    }

    @Override
    public void onSend(UUID deviceType, byte[] cmd) {
        if (bleManager != null) {
            // Decoder commands are queued rather than written directly; the manager keeps only one
            // write outstanding at a time.
            bleManager.enqueueWrite(cmd);
        }
    }

    @Override
    public void onDisconnect() {
        // A disconnect is reported as an empty name with the flag false, the counterpart of
        // onName's true.
        if (resultDispatcher != null)
            resultDispatcher.dispatchNameResult("", false);
    }

    @Override
    public void n() {
        super.n();
        // When l() equals 0x90 the compat decoder is used whatever p() says; otherwise p() true
        // selects the Cp30a decoder and false selects the default one. This dereferences scale, so
        // connect must have stored a device first.
        deviceHandler = (scale.l() == 0x90)
                ? new HeightScaleCompatDecoderImpl(scale, user, this)
                : (scale.p()) ? new HeightCp30aDecoder(scale, user, this) : new HeightScaleDecoderImpl(scale, user, this);

        // The Registry delegate is this same decoder, so code reaching it through Registry sees
        // the current decoder until y1() clears it.
        Registry.getInstance().setDelegate(deviceHandler);
    }

    @Override
    public void onRawData(byte[] data) {
        // do nothing
    }

    @Override
    public void onStatusChanged(int status, boolean needToConfirm, double value, boolean isVisitor) {
        ScaleEventDispatcher.dispatchEvent(this, status, needToConfirm, value, isVisitor);
    }

    @Override
    public void onModeChanged(int mode) {
        // Mode changes are forwarded only while the inherited flag e is set; y1() clears that
        // flag.
        if(e) {
            if(resultDispatcher != null)
                resultDispatcher.dispatchState(mode);
        }
    }

    @Override
    public void onFinalMeasured(ScaleMeasuredBean data, BleScale deviceInfo) {
        if (resultDispatcher != null)
            resultDispatcher.dispatchMeasured(data, deviceInfo);
    }

    @Override
    public void y1() {
        // Order matters here: the decoder hears about the lost connection before it is dropped,
        // and state 0 is dispatched before the dispatcher is nulled, otherwise no listener would
        // receive the final state.
        if (deviceHandler != null && deviceHandler instanceof ScaleListener) {
            ((ScaleListener) deviceHandler).onConnectionLost();
        }
        this.deviceHandler = null;
        if (scale != null)
            Registry.getInstance().setDelegate(null);
        // m() is called only while e is set, and e is cleared right after, so a repeated teardown
        // does not call it again.
        if (bleManager != null && e) {
            bleManager.m();
        }
        e = false;
        if (resultDispatcher != null)
            resultDispatcher.dispatchState(0);
        f_3 = null;
        resultDispatcher = null;
        super.y1();
        // Clearing the singleton last means the next getInstance, including one from the facade,
        // builds a controller with all its fields reset.
        instance = null;
    }

    @Override
    protected BleManager v1() {
        // Creates the manager once per controller and returns the same one afterwards; connect and
        // onSend use the field directly.
        if (bleManager == null) {
            bleManager = new ScaleBleManager(a);
        }
        return bleManager;
    }
}
