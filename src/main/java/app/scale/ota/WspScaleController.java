/*
 * Connects to one scale at a time through a singleton controller and reacts to what the scale
 * reports. connect stores the scale, user and Wi-Fi info and starts the link through z1; v1
 * supplies a WspOtaManager as the BLE manager, n builds the decoder and command sender, and A then
 * chooses among an OTA upgrade, a Wi-Fi scan, or a time and user sync. Incoming characteristic
 * data goes either to the OTA transfer or to the decoder. Decoder and OTA events are mostly passed
 * on to the WspBroadcastSender presenter. The code that uses commandSender and decoder assumes n
 * has already run, and y1 tears all of this down, including the singleton.
 */
package app.scale.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import app.log.WspLogger;
import app.ble.command.ScaleCommandSender;
import app.scale.wsp.WspBroadcastSender;
import app.scale.wsp.WspDecoder;
import app.scale.wsp.WspSupportCallback;

import ble.uuid.BleExtraUuids;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.VisitUser;

import device.scale.ScaleEventDispatcher;

import store.VisitUserStore;
import store.WspDecoderStore;

import upgrade.OtaListener;
import upgrade.OtaTransfer;
import upgrade.OtaTransferImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * wsp秤连接控制器
 */
public class WspScaleController extends com.dravanex.qnble.blemanage.profile.d_2 implements WspOtaManager.OtaCallback, WspSupportCallback, OtaListener {

    /**
     * Cleared at the end of y1, so the next getInstance call builds a fresh controller with a new
     * manager, decoder and presenter.
     */
    private static WspScaleController instance;

    /**
     * Created lazily in v1 and kept for this controller's lifetime; n also hands it to the command
     * sender.
     */
    private WspOtaManager otaManager;

    /**
     * Exists from n until y1; while it is null, onCharacteristicData drops every value, OTA data
     * included.
     */
    private WspDecoder decoder;

    /**
     * Created in n; the command callbacks call it without a null check.
     */
    private ScaleCommandSender commandSender;

    /**
     * 秤
     */
    private BleScale scale;

    /**
     * Taken from the scale in connect. When non-null, A replaces the immediate user sync with a
     * delayed Wi-Fi setup, and onUserReported skips its user sync.
     */
    private WSPWiFIInfo wifiInfo;

    /**
     * Built on the first connect and rebound to the new device on later ones; y1 sets it to null,
     * after which every event forward below does nothing.
     */
    private WspBroadcastSender presenter;

    /**
     * 用户
     */
    private BleUser user;

    /**
     * Set only by startOtaTransfer; the MTU and write callbacks ignore events while it is null.
     */
    private OtaTransfer otaTransfer;

    /**
     * 是否支持OTA升级
     */
    private boolean otaEnabled;

    /**
     * 是否正在扫描WiFi
     */
    private boolean wifiScanning;

    /**
     * 私有构造方法
     *
     * @param context 上下文
     */
    private WspScaleController(Context context) {
        super(context);
    }

    /**
     * 获取类的单例
     *
     * @return 单例
     */
    public static WspScaleController getInstance(Context context) {
        // Once an instance exists, the context given to later calls is ignored.
        if (instance == null) {
            instance = new WspScaleController(context);
        }
        return instance;
    }

    /**
     * 是否支持OTA升级
     * @param support
     */
    @Override
    public void onServiceReady(boolean support) {
        // True only when WspOtaManager found all four of the command, data, ack and status
        // characteristics during discovery.
        this.otaEnabled = support;
    }

    /**
     * 服务建立完成后，根据是否有升级包判断进行ota、wifi扫描还是同步
     */
    @Override
    public void A() {
        super.A();
        // A package is sent only if the service is supported, the data is non-null and the length
        // is positive; for example, a length of 0 falls through to the Wi-Fi and sync path.
        WspOTAInfo otaInfo = scale.m();
        if (otaInfo != null) {
            // 升级包数据
            byte[] data = otaInfo.c();
            // 升级包长度
            int length = otaInfo.d();

            // 如果支持OTA升级并且升级数据长度大于0的时候才进行传输
            if (otaEnabled && data != null && length > 0) {
                startOtaTransfer(length, data);
                // Returning here keeps the Wi-Fi scan and the sync commands from running during an
                // upgrade.
                return;
            }
        }

        if (scale.x()) {
            // 发送wifi扫描
            commandSender.startWifiScan();
            // Stays true until onWifiScanEnd, which then applies the stored Wi-Fi info itself.
            wifiScanning = true;
            WspLogger.logWspInfo("wsp\u79e4\u5f00\u542f\u4e86wifi\u626b\u63cf");
        } else {
            // The current time is sent first on this path, before any user or Wi-Fi commands.
            commandSender.syncTime(new Date());
            if (wifiInfo == null) {
                List<VisitUser> visitUsers = VisitUserStore.getInstance().getVisitUsers();
                if (visitUsers != null && !visitUsers.isEmpty()) {
                    // The users are copied before the list is cleared, so the copy that gets sent
                    // survives the clear; setting the store to null stops the same users being
                    // sent again.
                    ArrayList<VisitUser> tempList = new ArrayList<>();
                    tempList.addAll(visitUsers);
                    visitUsers.clear();
                    VisitUserStore.getInstance().setVisitUsers(null);
                    commandSender.sendVisitUsers(tempList);
                } else {
                    // With no pending visit users, the connected user's own info is synced
                    // instead.
                    commandSender.syncUserInfo(user, scale.j());
                }
            } else {
                // If c_3 is null, nothing is scheduled and the Wi-Fi info is not applied on this
                // path.
                if (c_3 != null) {
                    c_3.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {
                                           // The check covers a disconnect during the 2000 ms
                                           // delay, since y1 sets the decoder to null.
                                           if (decoder != null) {
                                               List<VisitUser> visitUsers = VisitUserStore.getInstance().getVisitUsers();
                                               if (visitUsers != null && !visitUsers.isEmpty()) {
                                                   ArrayList<VisitUser> tempList = new ArrayList<>();
                                                   tempList.addAll(visitUsers);
                                                   visitUsers.clear();
                                                   VisitUserStore.getInstance().setVisitUsers(null);
                                                   commandSender.sendVisitUsers(tempList);
                                               }
                                               // During a scan the info is held back; onWifiScanEnd
                                               // applies it when the scan ends.
                                               if (!wifiScanning) {
                                                   decoder.setWifiInfo(wifiInfo);
                                               }
                                           }
                                       }
                                   },
                            2000);
                }
            }
        }
    }

    /**
     * 测量结果列表回调
     * @param results 测量结果列表
     */
    @Override
    public void onMeasuredDataList(List<ScaleMeasuredBean> results) {
        if (presenter != null) {
            presenter.onMeasuredDataBatch(results, scale.F(), scale);
        }
    }

    /**
     * 秤返回设备信息时回调
     * @param scaleFunction 是否支持抱婴模式和设置目标
     */
    @Override
    public void onSupportFunction(NewWspSupportFunction scaleFunction) {
        // The two flags are copied only when scale.j() is non-null, but x1 runs in either case.
        if (scale.j() != null) {
            scale.j().d(scaleFunction.a());
            scale.j().e(scaleFunction.c());
            WspLogger.logWspError("mScale\u540c\u6b65\u8bbe\u5907\u4fe1\u606f \u662f\u5426\u652f\u6301\u62b1\u5a74\u6a21\u5f0f " + scaleFunction.a());
            WspLogger.logWspError("mScale\u540c\u6b65\u8bbe\u5907\u4fe1\u606f \u662f\u5426\u652f\u6301\u8bbe\u7f6e\u76ee\u6807 " + scaleFunction.c());
        }
        this.x1();
    }

    /**
     * 开始连接wsp秤
     * @param context 上下文
     * @param scale
     * @param user
     */
    public void connect(Context context, BleScale scale, BleUser user) {
        // A null scale or user does not start a connection; it disconnects instead.
        if (user != null && scale != null) {
            this.user = user;
            this.scale = scale;
            // The device from scale.h() is stored in f_3, given to the presenter and passed to z1.
            f_3 = scale.h();
            // 赋值wifi信息
            wifiInfo = scale.n();
            WspLogger.logWspError("wsp\u8fde\u63a5\u4f20\u5165\u7684\u7528\u6237\u4fe1\u606f\uff1a" + user);
            WspLogger.logWspError("wsp\u8fde\u63a5\u4f20\u5165\u7684\u79e4\u7aef\u4fe1\u606f\uff1a" + scale);
            if (presenter == null) {
                presenter = new WspBroadcastSender(f_3, a);
            } else {
                presenter.setDevice(f_3);
            }
            super.z1(f_3);
        } else {
            // Without a manager only y1 runs; y1 skips the otaManager calls when the
            // manager is null.
            if (otaManager == null) {
                this.y1();
            } else {
                otaManager.m();
            }
        }
    }

    /**
     * 断开秤的连接
     */
    @Override
    public void y1() {
        // The decoder is told about the lost link before it is dropped, and the store's copy is
        // cleared with it.
        if (decoder != null) {
            decoder.onConnectionLost();
        }
        decoder = null;
        WspDecoderStore.getInstance().setDecoder(null);
        if (otaManager != null) {
            // Notifications are disabled on the ffa1 and ffa3 characteristics before m is called.
            otaManager.disableNotifications();
            otaManager.m();
        }
        // While e is false, onMeasureStateChange stops forwarding state changes.
        e = false;
        if (presenter != null) {
            // The presenter gets mode 0 before it is released.
            presenter.onModeChanged(0);
        }
        f_3 = null;
        presenter = null;
        WspLogger.logWspInfo("\u79e4\u8fde\u63a5\u670d\u52a1onDestroy");
        super.y1();
        // Done last, after super.y1, so a later getInstance builds a new controller; shutdown
        // reaches here too.
        instance = null;
    }

    @Override
    protected BleManager v1() {
        // Each call on the same controller returns the same manager.
        if (otaManager == null) {
            otaManager = new WspOtaManager(a);
        }
        return otaManager;
    }

    /**
     * The measurement callbacks from here to onScaleStatus have no effect in this controller.
     */
    @Override
    public void onMeasuredData(ScaleMeasuredBean qnData, BleScale device) {

    }

    @Override
    public void onMeasureData(ScaleMeasuredBean qnData) {

    }

    @Override
    public void onMeasuredDataResult(ScaleMeasuredBean qnData, boolean value) {

    }

    @Override
    public void onScaleStatus(int status) {

    }

    /**
     * 测量完成回调
     * @param scaleMeasuredBean 测量数据
     * @param scale             秤
     */
    @Override
    public void onMeasureComplete(ScaleMeasuredBean scaleMeasuredBean, BleScale scale) {
        if (presenter != null) {
            // The controller's own scale is used, not the scale argument.
            presenter.sendRealTimeData(scaleMeasuredBean, this.scale.F(), false, this.scale);
        }
    }

    /**
     * 实时重量回调
     * @param weightKg  重量单位kg
     * @param isStable  是否稳定
     * @param isHeightMeasuring 是否测量身高
     * @param heightMeasurementMode 身高测量模式
     * @param heightCm 身高单位cm
     */
    @Override
    public void onRealTimeWeight(double weightKg, boolean isStable, boolean isHeightMeasuring, int heightMeasurementMode, double heightCm) {
        if (presenter != null) {
            presenter.sendRealTimeWeight(weightKg, isStable, isHeightMeasuring, heightMeasurementMode, heightCm);
        }
    }

    @Override
    public void onWifiConfig(byte[] config) {
        // Passes the config bytes from the decoder straight to the scale as a command.
        commandSender.sendWifiConfig(config);
    }

    /**
     * 测量状态改变回调
     * @param newState 新的状态
     */
    @Override
    public void onMeasureStateChange(int newState) {
        WspLogger.logWspInfo("onMeasureStateChange--newState:" + newState);
        // Forwarded only while e is true; y1 sets it to false.
        if (e) {
            if (presenter != null) {
                presenter.onModeChanged(newState);
            }
        }
    }

    /**
     * WiFi扫描结束
     */
    @Override
    public void onWifiScanEnd() {
        // The scan end is answered first; then, if Wi-Fi info is stored, it is applied now that
        // the scan is over.
        commandSender.replyWifiScanEnd();
        wifiScanning = false;
        // 已经有wifi信息，就直接配网
        if (wifiInfo != null) {
            decoder.setWifiInfo(wifiInfo);
        }
    }

    @Override
    public void onWifiListNotRequired() {

    }

    @Override
    public void onScaleReset() {

    }

    @Override
    public void onTimeSynced() {

    }

    /**
     * 同步单位(kg\lb\st)
     * @param unit
     */
    @Override
    public void onWeightUnit(int unit) {
        commandSender.setWeightUnit(unit);
    }

    /**
     * 分发wsp数据
     * @param characteristic 特征
     * @param status 状态
     */
    @Override
    public void onCharacteristicData(BluetoothGattCharacteristic characteristic, int status) {
        // Null characteristics and null or empty values are dropped before any routing.
        if (characteristic == null) {
            return;
        }
        UUID tempUuid = characteristic.getUuid();
        byte[] currentdata = characteristic.getValue();
        if (currentdata == null || currentdata.length == 0) {
            return;
        }
        if (decoder == null) {
            WspLogger.logWspWarning("wspDoubleDecoder \u4e3anull");
            return;
        }

        // ota数据进行独立处理
        if (BleExtraUuids.commandUuid.equals(tempUuid)
                || BleExtraUuids.dataUuid.equals(tempUuid)
                || BleExtraUuids.ackUuid.equals(tempUuid)
                || BleExtraUuids.statusUuid.equals(tempUuid)) {
            // Values on the four OTA characteristics go only to the transfer; all other values go
            // to the decoder along with status, which is the manager's lastStatus.
            otaTransfer.onData(tempUuid, characteristic.getValue());
        } else {
            decoder.onCharacteristicChanged(characteristic, status);
        }
    }

    @Override
    public void onScaleResult(com.dravanex.scale.model.e_2 result) {

    }

    @Override
    public void onUserReported(BleUser reportedUser) {
        // When Wi-Fi info is present, the reported user triggers no sync.
        if (wifiInfo == null) {
            commandSender.syncUserInfo(user, scale.j());
        }
    }

    @Override
    public void onStepGoalResult() {

    }

    @Override
    public void onBowAnswer(boolean bowAnswerSuccess) {

    }

    @Override
    public void onBowSwitchStateChanged(boolean bowSwitchState) {

    }

    @Override
    public void onMtuChange(int mtu) {
        // mtu is the payload size from the manager: the negotiated MTU minus 3, or 20 on failure,
        // so a 517 MTU gives 514. The transfer step resumes after the size is set.
        if (otaTransfer != null) {
            otaTransfer.onMtuChange(mtu);
            otaTransfer.onTransferStep();
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (otaTransfer != null) {
            // Write completions come from GattRequestHandler after the manager clears its
            // in-flight packet.
            otaTransfer.onCharacteristicWrite(gatt, characteristic);
        }
    }

    @Override
    public void onFinishState(boolean isFinish) {

    }

    /**
     * ota  升级进度：
     *
     * @param progress 进度
     */
    @Override
    public void onOtaProgress(int progress) {
        if (presenter != null) {
            presenter.sendOtaProgress(progress);
        }
    }

    /**
     * 进入升级状态
     */
    @Override
    public void onOtaUpgrading() {
        if (presenter != null) {
            presenter.sendOtaUpgrading();
        }
    }

    /**
     * 设置MTU
     *
     * @param enable
     */
    @Override
    public void onOtaStartResult(boolean enable) {
        // On success the manager requests an MTU of 517, and its result comes back through
        // onMtuChange; a refusal is reported as a failure.
        if (enable) {
            // 开始协商mtu
            otaManager.requestMtu();
        } else {
            onOtaFailed();
        }
    }

    /**
     * 写入OTA数据
     */
    @Override
    public void onOtaWrite(UUID uuid, byte[] data) {
        // Queued on the matching command, data, ack or status characteristic; an unknown UUID is
        // logged and dropped.
        otaManager.writeData(uuid, data);
    }

    /**
     * OTA升级开始
     */
    @Override
    public void onOtaStart() {
        if (presenter != null) {
            presenter.sendOtaStart();
        }
    }

    /**
     * OTA升级完成
     */
    @Override
    public void onOtaCompleted() {
        if (presenter != null) {
            presenter.sendOtaCompleted();
        }
    }

    /**
     * 升级失败
     */
    @Override
    public void onOtaFailed() {
        if (presenter != null) {
            presenter.sendOtaFailed();
        }
    }

    @Override
    public void onUserDefinedDeleteResult(UserDefinedDeleteResult result) {
        if (presenter != null) {
            presenter.sendUserDefinedDeleteResult(result);
        }
    }

    @Override
    public void onBatteryLevel(int battery) {
        // Passes the context and battery level to e_2.a.
        com.dravanex.qnble.blemanage.profile.e_2.a(a, battery);
    }

    /**
     * 进入升级
     *
     * @param length
     * @param data
     */
    public void startOtaTransfer(int length, byte[] data) {
        // 创建ota数据传输对象 : 传目标文件数据和回调
        otaTransfer = new OtaTransferImpl(scale, data, this);
        // 发送升级指令
        this.commandSender.startBleOta(length, data.length);
    }

    /**
     * 断开秤的连接
     */
    public void shutdown() {
        // Has the same effect as y1, so the singleton is dropped as well.
        this.y1();
    }

    /**
     * 注册通知回调
     */
    @Override
    public void n() {
        // After super.n, the decoder is built from the current scale and user with this controller
        // as its callback, and it is published to the store until y1 clears it.
        super.n();
        decoder = new WspDecoder(scale, user, this);
        commandSender = new ScaleCommandSender(otaManager);
        WspDecoderStore.getInstance().setDecoder(decoder);
    }

    /**
     * wifi 连接状态回调
     *
     * @param reply 应答
     */
    @Override
    public void onWifiConnectStatus(boolean reply) {
        if (presenter != null) {
            presenter.sendWifiConnectStatus(reply);
        }
    }

    @Override
    public void onWifiInfo(WSPWiFIInfo info) {
        if (presenter != null) {
            presenter.sendWifiInfo(info);
        }
    }

    @Override
    public void onImpedanceReceived(double weight, double impedance) {
        if (presenter != null) {
            // The third argument is always 0 here.
            presenter.onImpedanceUpdate(weight, impedance, 0, this.scale);
        }
    }

    /**
     * 获取到WiFi秤的SN
     */
    @Override
    public void onSnReceived(String snId) {
        if (presenter != null) {
            presenter.sendWspBowSn(snId);
        }
    }

    @Override
    public void onBowLocation(boolean position) {
        if (presenter != null) {
            presenter.sendWspBowLocation(position);
        }
    }

    /**
     * 称重稳定，将重量和阻抗返回
     *
     * @param weight     重量	单位kg
     * @param impedance  阻抗 	单位Ω
     */
    @Override
    public void onWeightStable(double weight, int impedance) {
        // Forwarded only when user.G() returns true; user must be set, which connect ensures.
        if (user.G()) {
            if (presenter != null) {
                presenter.onWeightStable(weight, impedance);
            }
        }
    }

    @Override
    public void onUserRegisterResult(UserRegisterResult result) {
        if (presenter != null) {
            presenter.sendUserRegisterResult(result);
        }
    }

    @Override
    public void onUserVisitResult(UserVisitResult result) {
        if (presenter != null) {
            presenter.sendUserVisitResult(result);
            // 同步结果
            presenter.sendSyncUserInfoComplete(user.o(), result.a(), result.b() == 1);
        }
    }

    @Override
    public void onWifiScanConfirm(byte confirm) {
        // The confirm byte is sent back to the scale unchanged.
        commandSender.replyWifiScan(confirm);
    }

    @Override
    public void onUserDeleteResult(UserDeleteResult result) {
        if (presenter != null) {
            presenter.sendUserDeleteResult(result);
        }
    }

    @Override
    public void onScaleWake() {

    }

    @Override
    public void onWeightStatus(int status, boolean isStable, double weight, boolean isErrorOrUnloadWeight) {
        // This controller is passed as the event source.
        ScaleEventDispatcher.dispatchEvent(this, status, isStable, weight, isErrorOrUnloadWeight);
    }

    @Override
    public void onScaleSleep() {

    }

    @Override
    public void onBytesReceived(byte[] data) {

    }
}
