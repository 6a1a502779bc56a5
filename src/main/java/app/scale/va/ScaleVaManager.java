/*
 * Runs a single Bluetooth session with a VA body-fat scale and relays everything it reports to the
 * app. connectScale stores the user, scale and MAC, creates or updates a ScaleBroadcaster, and
 * calls z1. The override of n() then builds a VaDecoder. Incoming characteristic values and MTU
 * changes go to that decoder, and the decoded events come back through the callback methods here.
 * Those methods forward them to the broadcaster or send local broadcasts. Teardown through y1 or
 * stopConnect clears the static instance, so the next getInstance builds a fresh manager.
 */
package app.scale.va;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.VaLogger;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.d_2;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.b_2;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import device.scale.ScaleListener;

import ota.OtaEventUtil;

import scale.adjust.EventBusHub;
import scale.adjust.VaAdjustHandler;

import scale.callback.ScaleDataCallback;
import scale.callback.ScaleDeviceListener;
import scale.callback.VaDecoder;

import scale.command.ScaleCommand;

import scale.writeback.ResistanceWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 管理VA体脂秤的蓝牙连接与数据回调
 */
public class ScaleVaManager extends d_2 implements ScaleBleManager.Callback, ScaleDataCallback {
    /**
     * Process-wide singleton, set to null again by stopConnect and y1.
     */
    private static ScaleVaManager instance;

    /**
     * Static so it survives the instance reset; sendOtaDisconnectBroadcast uses it once bleScale
     * is gone.
     */
    private static String backUpScaleMac = "";

    /**
     * Assigned a VaDecoder in n(); until then, characteristic and MTU events are ignored.
     */
    private ScaleDeviceListener otaController;

    /**
     * Created lazily by v1 and reused for the manager's lifetime.
     */
    private ScaleBleManager bleManager;

    // 当前体脂秤用户
    private BleUser bleUser;

    private BleScale bleScale;

    private ScaleBroadcaster scalePresenter;

    /**
     * Non-null only from writeBlockInfo until onErrorCode receives a terminal code of 0 or -1.
     */
    private ResistanceWriter resistanceWriter;

    private ScaleVaManager(Context context) {
        super(context);
    }

    /**
     * The context is used only when the instance is first created; later calls ignore it.
     */
    public static ScaleVaManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleVaManager(context);
        }
        return instance;
    }

    /**
     * Reports a disconnected state (0) for the last connected MAC, and clears the reconnecting
     * flag first.
     */
    private void sendOtaDisconnectBroadcast() {
        OtaEventUtil.reconnecting = false;
        VaLogger.logVaInfo("sendSpecialOtaDisconnect " + backUpScaleMac);
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", backUpScaleMac);
        LocalBroadcastManager.getInstance(a)
                .sendBroadcast(intent);
    }

    @Override
    public void A() {

    }

    public BleScale getScale() {
        return this.bleScale;
    }

    public ScaleBleManager getBleManager() {
        return this.bleManager;
    }

    /**
     * Returns false without touching the decoder unless bleManager and otaController exist and e
     * is true; otherwise returns the decoder's isWithinRange answer for the value.
     */
    public boolean writeResistance(Double resistance) {
        if (bleManager == null || otaController == null || !e)
            return false;
        return otaController.isWithinRange(resistance);
    }

    public void writeBlockInfo(b_2 block, String header) {
        // Proceeds only if w1() holds, the scale's l() is 134, a user and block exist, and the
        // user's q() is 1 to 8; for example, q() of 3 passes and 9 returns silently.
        if (!w1() || this.bleScale.l() != 134 || this.bleUser == null || block == null || this.bleUser.q() <= 0 || this.bleUser.q() >= 9)
            return;
        this.resistanceWriter = new ResistanceWriter(this.bleUser.q(), header, block);
        VaLogger.logVaDebug("向坑位" + this.bleUser.q() + " 反写阻抗信息");
        // Only the first block is sent here; later steps go through onErrorCode, which hands the
        // writer to the decoder.
        final b_2 addBlock = this.resistanceWriter.nextBlock();
        if (addBlock != null) {
            // The first block's l() value is sent to the decoder 300 ms later, posted through c_3.
            c_3.postDelayed(new Runnable() {
                public void run() {
                    ScaleVaManager.this.otaController.isWithinRange(Double.valueOf(addBlock.l()));
                }
            }, 300L);
        }
    }


    @Override
    public void onImpedanceUpdate(double resistance, double index) {
        // Reuses the real-time weight path, passing the second argument in the battery position
        // with status false and mode 0.
        onBodyDataReceived(resistance, index, false, 0);
    }

    public void sendCommand(ScaleCommand command) {
        // Commands are dropped silently unless w1() holds, the decoder reports ready and the
        // command is valid; otaController must already exist.
        if (w1() && otaController.isReady() && command.isValid()) {
            otaController.sendCommand(command);
        }
    }

    @Override
    public void onUserRegistered(UserRegisterResult info) {
        scalePresenter.sendUserRegisterData(info);
    }

    @Override
    public void onUserCountUpdated(int count) {
        scalePresenter.sendBleVersion(count);
    }

    /**
     * 连接BLE
     *
     * @param scale
     * @param user
     */
    public void connectScale(Context context, BleScale scale, BleUser user) {
        // A missing user or scale makes this call a disconnect: y1() runs if no bleManager exists
        // yet, otherwise bleManager.m().
        if (user == null || scale == null) {
            BleManager bleManager = this.bleManager;
            if (bleManager == null) {
                y1();
            } else {
                bleManager.m();
            }
            return;
        }
        this.bleUser = user;
        this.bleScale = scale;
        // Kept in the static backup as well, so the disconnect broadcast can still name this MAC
        // after a reset.
        backUpScaleMac = scale.h();
        VaLogger.logVaInfo("backUpOtaScaleMac " + backUpScaleMac);
        f_3 = scale.h();
        // One broadcaster is reused across connections; only its MAC is updated.
        if (scalePresenter == null) {
            scalePresenter = new ScaleBroadcaster(f_3, a);
        } else {
            scalePresenter.setMac(f_3);
        }
        z1(f_3);
    }

    public void stopConnect() {
        OtaEventUtil.removeReconnectTask();
        VaLogger.logVaInfo("调用stopConnect mScale " + this.bleScale);
        // With no scale connected, only the disconnect broadcast is sent and the singleton is
        // kept.
        if (this.bleScale == null) {
            sendOtaDisconnectBroadcast();
            return;
        }
        // The override of y1 below already clears instance; the next line repeats that.
        y1();
        instance = null;
    }

    @Override
    public void onEnabledChanged(boolean data) {
        scalePresenter.sendUserScaleConfigResult(data);
    }

    @Override
    public void onFinalMeasured(final ScaleMeasuredBean data, BleScale scale) {
        // The final result takes the same filtered path as a single live item, marked
        // non-anonymous.
        onMeasuredItem(data, false);
    }

    @Override
    public void onConfigReceived(VaScaleConfigResult data) {
        scalePresenter.sendVaScaleConfigResult(data);
    }

    @Override
    public void onMeasurementStarted() {
        // Sends the model-write-failure broadcast, with no extras.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_FAIL");
        LocalBroadcastManager.getInstance(a)
                .sendBroadcast(intent);
    }

    @Override
    public void onMeasuringChanged(boolean internal) {
        scalePresenter.sendChasingZeroResult(internal, bleScale);
    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> dataList) {
        // Treated as stored records that are neither the last batch nor anonymous.
        onMeasuredDataReceived(dataList, false, false);
    }

    @Override
    public void onConnectionChanged(boolean internal) {
        scalePresenter.sendEightResOverwriteComplete("", internal);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before n() has built the decoder is dropped.
        if (otaController == null) {
            return;
        }
        this.otaController.onData(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onWeightStable(double weight, int unit) {
        // bleUser must already be set by connectScale; the weight is forwarded only when its G()
        // is true.
        if (this.bleUser.G() && scalePresenter != null) {
            scalePresenter.sendStableWeight(weight, unit);
        }
    }

    @Override
    public void onFlagsChanged(boolean battery, boolean account, boolean guest) {
        scalePresenter.sendDeviceSupportFunction(battery, account, guest);
    }

    @Override
    public void onProgress(int heartRate) {
        // Whatever the parameter's name, the int goes into the battery-data extra, with f_3 (set
        // from scale.h() in connectScale) as the address.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", heartRate);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        LocalBroadcastManager.getInstance(a).sendBroadcast(intent);
    }

    @Override
    public void onDeviceIdReceived(UUID uuid) {
        // Setup continues only when the scale's N() is true; otherwise this call has no effect.
        if (bleManager != null && bleScale != null && bleScale.N()) {
            bleManager.continueSetup();
        }
    }

    @Override
    public void onMeasured(ScaleMeasuredBean data, BleScale scale) {
        if (scalePresenter != null)
            scalePresenter.sendMeasuredData(data, bleScale);
    }

    @Override
    public void onStatusUpdated(int type, boolean info) {
        scalePresenter.sendUserInfoWithoutVisitUpdate(type, info);
    }

    @Override
    public void onErrorCode(int code) {
        // Applies only while a write started by writeBlockInfo is pending on a scale whose l() is
        // 134.
        if (w1() && this.bleScale.l() == 134 && this.resistanceWriter != null) {
            // Any code other than 0 or -1 is handed to the decoder with the writer. A code of 0
            // reports success and -1 reports failure; both end the write and clear the writer.
            if (code != -1 && code != 0) {
                this.otaController.onDeviceEvent(code, this.resistanceWriter);
            } else {
                scalePresenter.sendEightResOverwriteComplete(this.resistanceWriter.getResultKey(), (code == 0));
                this.resistanceWriter = null;
            }
        }
    }

    @Override
    public void onMeasuredDataReceived(List<ScaleMeasuredBean> result, boolean lastItem, boolean anonymous) {
        if (scalePresenter != null) {
            VaLogger.logVaDebug("VA存储数据条数 " + result.size());
            scalePresenter.sendStoreData(result, lastItem, anonymous, bleScale);
        }
    }

    /**
     * 是否支持更新
     *
     * @param state 是否支持更新用户信息
     */
    @Override
    public void onBusyChanged(boolean state) {
        scalePresenter.sendIsSupportUpdateUserInfoWithoutVisit(state);
    }

    @Override
    public void onMeasuredItem(ScaleMeasuredBean data, boolean anonymous) {
        if (scalePresenter != null) {
            // Resistance above zero with zero body fat and positive weight, on a scale whose l()
            // is not 134, triggers a write. For example, resistance 500, body fat 0 and weight
            // 70.2 send 70.2 through writeResistance.
            if (data.i()
                    .getResistance50() > 0 && data.i()
                    .getBodyfat() == 0.0D && data.i()
                    .getWeight() > 0.0D && this.bleScale.l() != 134) {
                VaLogger.logVaError("有阻抗但测脂为0 反写体重 " + data.i()
                        .getWeight());
                writeResistance(data.i()
                        .getWeight());
            }
            // The filtered data is sent whether or not the write above happened.
            scalePresenter.sendFilteredRealTimeData(data, anonymous, bleScale);
        }
    }

    /**
     * 用户访问结果
     *
     * @param info 用户访问信息
     */
    @Override
    public void onUserVisitResult(UserVisitResult info) {
        scalePresenter.sendUserVisitData(info);
        // Passes the user's o() and info.a(), and a flag that is true only when info.b() equals 1.
        scalePresenter.sendSyncUserInfoComplete(bleUser.o(), info.a(), (info.b() == 1));
    }

    @Override
    public void onFinished() {
        // This class overrides A() with an empty body, so super.A() is called to reach the
        // parent's version.
        super.A();
        x1();
    }

    @Override
    public void onLockChanged(boolean locked) {
        scalePresenter.sendRecentDataComplete(locked, bleScale);
    }

    @Override
    public void onBodyDataReceived(double weight, double battery, boolean status, int scaleMode) {
        if (scalePresenter != null) {
            scalePresenter.sendRealTimeWeight(weight, battery, status, bleScale, scaleMode);
        }
    }

    @Override
    public void n() {
        // The parent's n() runs before the decoder is built from the current scale and user, so
        // connectScale must have stored both.
        super.n();
        OtaEventUtil.context = a.getApplicationContext();
        OtaEventUtil.fileNoticeSent = false;
        this.otaController = new VaDecoder(bleScale, bleUser, this);
    }

    @Override
    public void onRawData(byte[] data) {
    }

    @Override
    public void onPowerChanged(boolean state) {
        scalePresenter.sendUpdateIdentifyWeightResult(state);
    }

    @Override
    public void onBatteryLevel(int level) {
        scalePresenter.sendHardwareVersion(level);
    }

    @Override
    public void onReset() {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", f_3);
        LocalBroadcastManager.getInstance(a)
                .sendBroadcast(intent);
    }

    @Override
    public void onTimeout() {
        // If instance is already null, getInstance builds a new manager whose bleScale is null, so
        // only the disconnect broadcast is sent.
        getInstance(a).stopConnect();
    }

    @Override
    public void onStatusChanged(int battery, boolean status, double gravity, boolean unit) {
        scalePresenter.sendBatteryEvent(battery, status, gravity, unit);
    }

    @Override
    public void onModeChanged(int power) {
        // Connection state is forwarded only while e is true.
        if (e && scalePresenter != null)
            scalePresenter.sendConnectState(power);
    }

    @Override
    public void onRawDataReceived(UUID uuid, byte[] array) {
        // Writes the given bytes to the characteristic with this UUID through bleManager.
        this.bleManager.writeCharacteristic(uuid, array);
    }

    @Override
    public void onRangeUpdated(int min, int max) {
        scalePresenter.sendVaScaleInfo(min, max);
    }

    @Override
    public void onStableMeasure(ScaleMeasuredBean data, boolean internal) {
        if (scalePresenter != null) {
            // Only data whose m() is true is adjusted; without a registered adjust handler, it
            // passes through unchanged.
            if (data.m()) {
                VaLogger.logVaDebug("单蓝牙八电极调整之前(VA):" + data);
                VaAdjustHandler adjustHandler = EventBusHub.getInstance().getAdjustHandler();
                if (adjustHandler != null && data.m())
                    data = adjustHandler.adjust(data, true, bleUser);
                VaLogger.logVaDebug("单蓝牙八电极调整之后(VA):" + data);
            }
            scalePresenter.sendRealTimeData(data, internal, bleScale);
        }
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        scalePresenter.sendGravityPrecisionResult(isChecked, bleScale);
    }

    /**
     * 删除预设用户结果
     *
     * @param userDefinedDeleteResult
     */
    @Override
    public void onUserDeleted(UserDefinedDeleteResult userDefinedDeleteResult) {
        scalePresenter.sendUserDeleteData(userDefinedDeleteResult);
    }

    @Override
    public void onUsersListReceived(ArrayList<Integer> list, ArrayList<VaScaleUserInfo> info) {
        scalePresenter.sendVaScaleUserInfo(list, info);
    }


    /**
     * 返回BleManager
     */
    @Override
    protected BleManager v1() {
        // Creates the ScaleBleManager on first use so the parent and this class share one object.
        if (this.bleManager == null)
            this.bleManager = new ScaleBleManager(this.a);
        return this.bleManager;
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // MTU changes before n() has built the decoder are only ignored, not logged.
        if (otaController == null) return;
        VaLogger.logVaInfoWithTag("onMtuChanged", "mtu: " + mtu + " status: " + status);
        this.otaController.handleMtuChanged(gatt, mtu, status);
    }

    @Override
    public void y1() {
        // Notifies the decoder first, when it is a ScaleListener, so it sees the loss before the
        // parent tears down the link.
        if (otaController != null && otaController instanceof ScaleListener) {
            ((ScaleListener) otaController).onConnectionLost();
        }
        super.y1();
        // bleManager.m() runs only while e is true, and e is then cleared so a repeated call skips
        // it.
        if (bleManager != null && e) {
            bleManager.m();
        }
        e = false;
        VaLogger.logVaWarning("ScaleVAManagerService", "onDestroy 时 mPresenter " + scalePresenter);
        if (scalePresenter != null) {
            scalePresenter.sendConnectState(0);
        }
        // Clearing the singleton makes the next getInstance build a new manager with fresh state.
        instance = null;
    }
}
