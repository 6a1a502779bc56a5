/*
 * Drives one dual-mode scale session over BLE as a singleton. connect stores the user and scale
 * and starts the link. After setup, A() runs a fixed sequence: an optional OTA start, time sync,
 * optional SN and location writes, then a device-info read or a direct unit write, wifi handling
 * and user visit, register or delete. Incoming characteristic values are routed to an OTA handler
 * or to a decoder, whose callbacks come back here and are mostly forwarded to a
 * WspBroadcastSender. Local broadcasts on "action_send_wsp_cmd" let other code send commands while
 * connected, and y1 tears everything down and clears the singleton.
 */
package app.scale.ota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.d_2;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.model.b_2;
import com.dravanex.scale.model.e_2;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.SyncTime;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;

import app.ble.command.ScaleCommandBuilder;

import device.scale.ScaleEventDispatcher;

import holder.DecoderHolder;
import holder.EventBusHub;
import holder.ItemHeaderBinding;
import holder.ScaleConfigHolder;
import holder.VaAdjustHandler;

import app.log.WspLogger;

import app.scale.ota.OtaCallback;
import ota.OtaHandler;
import ota.OtaUpgrader;

import app.scale.wsp.WspBroadcastSender;
import app.scale.wsp.WspDoubleDecoderImpl;
import app.scale.wsp.WspScaleCallback;

import resistance.ResistanceWriter;

import util.WspHelper;

import ble.uuid.BleExtraUuids;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 秤双模
 */

public class WspScaleController2 extends d_2 implements ScaleOtaManager.ScaleCallback, WspScaleCallback, OtaCallback {

    /**
     * Set by getInstance and cleared at the end of y1, so the next getInstance builds a new
     * controller and registers the command receiver again.
     */
    private static WspScaleController2 instance;

    /**
     * Created on the first successful connect and set to null in y1, which is why most forwarding
     * methods check it first.
     */
    private WspBroadcastSender dataCallback;

    private BleUser user;
    private ScaleCommandBuilder wspSender;

    /**
     * Set by onServicesDiscovered; A() starts an upgrade only when it is true.
     */
    private boolean otaEnabled;
    /**
     * Created only by startOtaUpgrade; receives notifications from the four OTA characteristics,
     * the negotiated MTU and write confirmations.
     */
    private OtaHandler otaHandler;
    private ScaleOtaManager bleManager;

    private WspDoubleDecoderImpl wspDecoder;
    private boolean hasBodyInfo;
    /**
     * Set in onScaleConfig; dispatchWifiConfig uses it to pick the scan flag, and
     * onIdentifyWeightStart checks it.
     */
    private e_2 deviceInfo;//wsp设备信息
    /**
     * True from startWifiScan in dispatchWifiConfig until onRequestAck; while true, the delayed
     * task in dispatchWifiConfig does not push the wifi config.
     */
    private boolean wifiScanning;
    private WSPWiFIInfo wifiInfo;
    /**
     * Consumed once by onScaleConfig, and also reset in y1.
     */
    private boolean skipCustomSetting;//注册时不设置开关，在onScaleConfig中跳过
    /**
     * Boxed so that null means "not decided yet"; the first syncUserOnConnect fixes it, and later
     * calls keep that value for this instance.
     */
    private Boolean registering;
    private BleScale scale;
    /**
     * Lives from blockRegisterWrite until onProgress reports an end index (-1 or 0), which sets it
     * back to null.
     */
    private ResistanceWriter resistanceWriter;
    /**
     * The most recent visit reply; b() == 1 gates the body-feature read and every sync-complete
     * broadcast.
     */
    private UserVisitResult lastVisitResult;
    /**
     * The latest status from onWriteStatus, sent along with each sync-complete broadcast.
     */
    private boolean visitorSynced;

    /**
     * Creates the manager lazily and returns the same one afterwards, so the ScaleCommandBuilder
     * built in n() and this class write through one manager.
     */
    @Override
    protected BleManager v1() {
        if (bleManager == null) {
            bleManager = new ScaleOtaManager(a);
        }
        return bleManager;
    }

    /**
     * Registers the command receiver for the single local action; y1 performs the matching
     * unregister.
     */
    private WspScaleController2(Context context) {
        super(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_send_wsp_cmd");
        LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, intentFilter);
    }

    /**
     * Lazy singleton with no synchronization; until y1 clears the instance, later calls ignore
     * their context argument.
     */
    public static WspScaleController2 getInstance(Context context) {
        if (instance == null) {
            instance = new WspScaleController2(context);
        }
        return instance;
    }

    /**
     * When user and scale are both non-null, the value from scale.h() is kept in f_3 and handed to
     * the broadcast sender as its MAC, then passed to super.z1. When either is null, the code runs
     * the full y1 teardown if no manager exists yet, and otherwise only calls bleManager.m().
     */
    public void connect(Context context, BleScale scale, BleUser user) {
        if (user != null && scale != null) {
            this.user = user;
            this.scale = scale;
            f_3 = scale.h();
            wifiInfo = scale.n();
            WspLogger.logWspError("wsp连接传入的用户信息：" + user);
            WspLogger.logWspError("wsp连接传入的秤端信息：" + scale);
            // An existing sender is reused across connects; only its MAC is updated.
            if (dataCallback == null) {
                dataCallback = new WspBroadcastSender(f_3, a);
            } else {
                dataCallback.setMac(f_3);
            }
            super.z1(f_3);
            return;
        }
        if (bleManager == null) {
            y1();
            return;
        }
        bleManager.m();
    }

    /**
     * Builds the decoder and command sender after super.n(), then publishes the decoder through
     * DecoderHolder so other code reaches this same instance; y1 clears both.
     */
    @Override
    public void n() {
        super.n();
        wspDecoder = new WspDoubleDecoderImpl(scale, user, this);
        wspSender = new ScaleCommandBuilder(bleManager);
        DecoderHolder.getInstance().setDecoder(wspDecoder);
    }

    /**
     * Forwards the event to sendOtaStart; after y1 has nulled the sender, nothing is sent.
     */
    @Override
    public void onDisconnect() {
        if (dataCallback != null) {
            dataCallback.sendOtaStart();
        }
    }

    @Override
    public void onServicesDiscovered(boolean otaEnabled) {
        this.otaEnabled = otaEnabled;
    }

    @Override
    public void onDataReady() {
        if (dataCallback != null) {
            dataCallback.sendOtaUpgrading();
        }
    }

    /**
     * Null or empty values are dropped, as is every value while no decoder exists. Values from the
     * four BleExtraUuids characteristics go to the OTA handler, and all others go to the decoder,
     * which answers through this class's callbacks.
     */
    @Override
    public void onDataReceived(BluetoothGattCharacteristic characteristic, int status) {
        if (null != characteristic) {
            UUID uuid = characteristic.getUuid();
            byte[] bytes = characteristic.getValue();
            if (bytes == null || bytes.length == 0) {
                return;
            }
            if (wspDecoder == null) {
                WspLogger.logWspWarning("wspDoubleDecoder 为null");
                return;
            }
            if (BleExtraUuids.bleUuidB.equals(uuid) || BleExtraUuids.bleUuidC.equals(uuid) || BleExtraUuids.bleUuidD.equals(uuid)
                    || BleExtraUuids.bleUuidE.equals(uuid)) {
                otaHandler.handleNotification(uuid, characteristic.getValue());
            } else {
                wspDecoder.onCharacteristicChanged(characteristic, status);
            }
        }
    }

    /**
     * When the scale carries OTA data with non-null bytes and a positive version and otaEnabled is
     * set, the upgrade starts and the rest of the session is skipped. For example, version 3 with
     * 1024 bytes leads to startOta(3, 1024). Otherwise time is synced to the current date, and
     * either readWspInfo is sent, whose reply reaches onScaleConfig, or the unit and wifi steps
     * run right here.
     */
    @Override
    public void A() {
        super.A();
        WspOTAInfo wspOTAInfo = scale.m();
        if (wspOTAInfo != null) {
            byte[] otaBytes = wspOTAInfo.c();
            int version = wspOTAInfo.d();
            if (otaEnabled && otaBytes != null && version > 0) {
                startOtaUpgrade(version, otaBytes);
                return;
            }
        }
        wspSender.syncTime(new Date());
        {
            // The SN is read only when u() is true and at least one of y() and H() is true.
            if (scale.y() || scale.H()) {
                if (scale.u()) {
                    wspSender.readSn();
                }
            }
            if (scale != null && scale.y()) {
                {
                    String latitude = scale.f();
                    String longitude = scale.g();
                    // Both coordinates must be non-empty and both must pass
                    // WspHelper.isValidCoordinate; setLocation takes longitude first, then
                    // latitude.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        boolean checkLatitude = WspHelper.isValidCoordinate(latitude);
                        boolean checkLongitude = WspHelper.isValidCoordinate(longitude);
                        if (checkLatitude && checkLongitude) {
                            wspSender.setLocation(longitude, latitude);
                        } else {
                            //用户传入经纬度格式错误
                            WspLogger.logWspVerbose("wsp秤bow定制版收到的经纬度格式错误，lat=" + latitude + ",lon=" + longitude);
                        }
                    }
                }
            }
            boolean supportReadConfig = scale.G();
            if (supportReadConfig) {
                WspLogger.logWspTrace("秤端支持读取设备信息, 准备读取支持的具体信息");
                wspSender.readWspInfo();
            } else {
                WspLogger.logWspError("秤端不支持读取设备信息，如果设置了仅显示st单位，默认转lb");
                // No device info is read in this branch, so the unit is mapped with status false
                // (16 becomes 2), and dispatchWifiConfig runs directly because no readWspInfo
                // reply is awaited.
                BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
                {
                    if (config != null) {
                        onUserIndex(mapWeightUnit(config.d(), false));
                    }
                }
                dispatchWifiConfig();
            }
        }
    }

    @Override
    public void onUserSyncRequested() {
        syncUserOnConnect();
    }

    /**
     * A reset triggers a user resync only when wifi info was supplied and the scale reports y() or
     * t().
     */
    @Override
    public void onDeviceReset() {
        if (wifiInfo == null) {
            return;
        }
        if (scale.y() || scale.t()) {
            syncUserOnConnect();
        }
    }

    /**
     * Has three outcomes. When scale.x() is true, a wifi scan starts. Otherwise, with wifi info
     * present, pending deletions and the wifi config are sent after a delay, and the method
     * returns without a user sync. With neither, syncUserOnConnect runs at once.
     */
    private void dispatchWifiConfig() {
        if (scale.x()) {
            // Defaults to e_2.i; only when the device info reports e() is the flag chosen between
            // e_2.k and e_2.j, based on scale.I().
            int translatedFlag = e_2.i;
            if ((deviceInfo != null) && (deviceInfo.e())) {
                translatedFlag = scale.I() ? e_2.k : e_2.j;
            }
            wspSender.startWifiScan(translatedFlag);
            wifiScanning = true;
            WspLogger.logWspDebug("wsp秤开启了wifi扫描");
        } else {
            if (wifiInfo != null) {
                if (c_3 != null) {
                    // The 2000 ms delayed task rechecks wspDecoder, because y1 may have cleared it
                    // in the meantime.
                    c_3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (wspDecoder != null) {
                                List<VisitUser> deleteUserArrayList = ItemHeaderBinding.getInstance().getDeleteUsers();
                                if (null != deleteUserArrayList && !deleteUserArrayList.isEmpty()) {
                                    // The pending list is copied, then cleared, and the holder is
                                    // set to null, so these deletions are sent once even if
                                    // another path reads the holder later.
                                    ArrayList<VisitUser> mDeleteUserArrayList = new ArrayList<>();
                                    mDeleteUserArrayList.addAll(deleteUserArrayList);
                                    deleteUserArrayList.clear();
                                    ItemHeaderBinding.getInstance().setDeleteUsers(null);
                                    wspSender.deleteUsersByMask(mDeleteUserArrayList);
                                }
                                if (!wifiScanning) {
                                    wspDecoder.setWifiConfig(wifiInfo);
                                }
                            }
                        }
                    }, 2000);
                }
                return;
            }
            syncUserOnConnect();
        }
    }

    /**
     * Chooses the first user command of the session. For example, with G() false, q() == -1, s()
     * == 5 and no pending deletions, it sends registerUser(5) and returns, having set registering
     * to true and skipCustomSetting to true. Pending deletions in ItemHeaderBinding always replace
     * the register, modify or visit step on that pass.
     */
    private void syncUserOnConnect() {
        if (this.user == null) {
            WspLogger.logWspWarning("wsp传入用户对象为空,不进行用户访问等操作");
            return;
        }
        // With G() false and q() == -1, the next onScaleConfig skips sendUserInfoByFlags.
        if (!this.user.G() && !this.user.G() && (-1 == this.user.q())) {
            skipCustomSetting = true;
            WspLogger.logWspError("设置 noSetCustom true");
        }
        // Becomes true only when G() is false and q() == -1; for example, G() false with q() = 2
        // gives false.
        if (registering == null) {
            registering = this.user.G() || this.user.q() != -1 ? false : true;
            WspLogger.logWspError("本次连接isRegister " + registering);
        }

        // The G() path uses the fixed pair 170 and 9999. When E() is true, those values are first
        // written into the user through V and W, so buildUserInfo picks them up.
        if (this.user.G()) {
            if (this.user.E()) {
                this.user.V(170);
                this.user.W(9999);
                UserInfo userInfo = WspHelper.buildUserInfo(this.user, scale);
                modifyUserInfo(userInfo);
            } else {
                visitUser(170, 9999);
            }
            // sendIndicateConfig is reached only from the G() path and the q() != -1 path, and
            // only when scale.y() is true; both q() == -1 branches return before it.
            if (!scale.y()) {
                return;
            }
        } else {
            if (this.user.q() == -1) {
                if (this.user.s() != -1) {
                    List<VisitUser> deleteUserArrayList = ItemHeaderBinding.getInstance().getDeleteUsers();
                    if (null != deleteUserArrayList && !deleteUserArrayList.isEmpty()) {
                        ArrayList<VisitUser> mDeleteUserArrayList = new ArrayList<>();
                        mDeleteUserArrayList.addAll(deleteUserArrayList);
                        deleteUserArrayList.clear();
                        ItemHeaderBinding.getInstance().setDeleteUsers(null);
                        wspSender.deleteUsersByMask(mDeleteUserArrayList);
                    } else {
                        wspSender.registerUser(this.user.s());
                    }
                    return;
                } else {
                    List<VisitUser> deleteUserArrayList = ItemHeaderBinding.getInstance().getDeleteUsers();
                    if (null != deleteUserArrayList && !deleteUserArrayList.isEmpty()) {
                        ArrayList<VisitUser> mDeleteUserArrayList = new ArrayList<>();
                        mDeleteUserArrayList.addAll(deleteUserArrayList);
                        deleteUserArrayList.clear();
                        ItemHeaderBinding.getInstance().setDeleteUsers(null);
                        wspSender.deleteUsersByMask(mDeleteUserArrayList);
                    }
                    return;
                }
            } else {
                // When s() == -1, nothing is sent on this path, but control can still fall through
                // to sendIndicateConfig.
                if (this.user.s() != -1) {
                    List<VisitUser> deleteUserArrayList = ItemHeaderBinding.getInstance().getDeleteUsers();
                    if (null != deleteUserArrayList && !deleteUserArrayList.isEmpty()) {
                        ArrayList<VisitUser> mDeleteUserArrayList = new ArrayList<>();
                        mDeleteUserArrayList.addAll(deleteUserArrayList);
                        deleteUserArrayList.clear();
                        ItemHeaderBinding.getInstance().setDeleteUsers(null);
                        wspSender.deleteUsersByMask(mDeleteUserArrayList);
                    } else {
                        if (this.user.E()) {
                            UserInfo userInfo = WspHelper.buildUserInfo(this.user, scale);
                            modifyUserInfo(userInfo);
                        } else {
                            visitUser(this.user.q(), this.user.s());
                        }
                    }
                }
            }
            if (!scale.y()) {
                return;
            }
        }
        sendIndicateConfig();
    }

    /**
     * Writes the name only for a positive user index; the length passed is the String's UTF-16
     * length. It then writes the user's indicate config with a fixed first argument of 0.
     */
    private void sendIndicateConfig() {
        if (scale != null && scale.y()) {
            if (user.q() > 0) {
                if (user.o() != null) {
                    wspSender.setUserName(user.q(), user.o().length(), user.o());
                }
            }
            IndicateConfig indicateConfig = user.m();
            if (indicateConfig != null) {
                wspSender.setIndicateConfig(0, indicateConfig);
            }
        }
    }

    /**
     * Handles the device-info reply in order: store the info, write the mapped unit using
     * scaleInfo.h() as the status, report wifi support and scale.B(), set the fat switch, call
     * x1(), send the user info by flags unless skipCustomSetting is set, and finally run
     * dispatchWifiConfig.
     */
    @Override
    public void onScaleConfig(e_2 scaleInfo) {
        deviceInfo = scaleInfo;
        hasBodyInfo = scaleInfo.g();

        WspLogger.logWspTrace("秤端回复支持读取设备信息, 准备改变秤体单位");
        {
            BleScaleConfig config = ScaleConfigHolder.getInstance().getConfig();
            {
                if (config != null) {
                    onUserIndex(mapWeightUnit(config.d(), scaleInfo.h()));
                }
            }
        }

        {
            boolean supportWifi = deviceInfo != null && deviceInfo.f();
            dataCallback.sendDeviceSupportFunction(supportWifi, scale.B());
            if (deviceInfo != null && deviceInfo.f()) {
                if (user.v() != null) {
                    // Sent only when the device reports f() and the user has a v() object; the
                    // first argument is the negation of v().a().
                    wspSender.setFatMeasurementSwitch(!user.v().a(), user.v().b());
                }
            }
        }

        {
            x1();
        }
        // The skip is consumed here, so it suppresses exactly one user-info-by-flags send.
        if (skipCustomSetting) {
            skipCustomSetting = false;
            WspLogger.logWspError("是注册 不设置开关");
        } else {
            UserInfo userInfo = WspHelper.buildUserInfo(user, scale);
            this.wspSender.sendUserInfoByFlags(userInfo, scaleInfo);
        }
        dispatchWifiConfig();
    }

    /**
     * Maps 8 to 3, and 16 to 5 when status is true or to 2 when it is false; every other value is
     * returned unchanged. For example, (16, false) gives 2 and (4, true) gives 4.
     */
    private int mapWeightUnit(int unit, boolean status) {
        if (unit == 8) {
            unit = 3;
        } else if (unit == 16) {
            if (status) {
                unit = 5;
            } else {
                unit = 2;
            }
        }
        return unit;
    }

    /**
     * The value goes straight to setWeightUnit; A() and onScaleConfig call this with a unit from
     * mapWeightUnit.
     */
    @Override
    public void onUserIndex(int index) {
        wspSender.setWeightUnit(index);
    }

    /**
     * Always enables body composition. It reports sync complete only when the user's E() is true,
     * the sender exists, scale.t() is false and the last visit succeeded.
     */
    @Override
    public void onSyncStarted() {
        wspSender.enableBodyComposition();
        {
            if (user.E() && dataCallback != null) {
                if (!scale.t()) {
                    if (lastVisitResult != null) {
                        if (lastVisitResult.b() == 1) {
                            dataCallback.sendSyncUserInfoComplete(user.o(), user.q(), visitorSynced);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from onUserVisited after a successful visit.
     */
    private void requestBodyFeatures() {
        wspSender.readBodyCompositionFeatures();
    }

    /**
     * Delegates to y1, which ends the session and clears the singleton.
     */
    public void reconnectScale() {
        y1();
    }

    /**
     * Forwards the stored scale, not the bleScale argument.
     */
    @Override
    public void onMeasured(ScaleMeasuredBean bean, BleScale bleScale) {
        if (dataCallback != null) {
            dataCallback.sendMeasuredData(bean, scale);
        }
    }

    @Override
    public void onFinalMeasured(ScaleMeasuredBean bean, BleScale bleScale) {

    }

    @Override
    public void onMeasuredList(List<ScaleMeasuredBean> list) {
        if (null != dataCallback) {
            dataCallback.onMeasuredDataBatch(list, scale.F(), scale);
        }
    }

    /**
     * The wifi connect-time notice is sent only when the sender exists and scale.q() is true, and
     * it goes out before the data is forwarded.
     */
    @Override
    public void onMeasuredData(ScaleMeasuredBean data, boolean isHistory) {
        if (dataCallback != null) {
            if (scale != null && scale.q()) {
                wspSender.notifyWifiConnectTime();
            }
            dataCallback.sendRealTimeData(data, scale.F(), isHistory, scale);
        }
    }

    @Override
    public void onSyncFinished() {
        wspSender.enableWeightData();
    }

    /**
     * Forwards as sendOtaFailed; onIdentifyWeightUpdated(false) also lands here.
     */
    @Override
    public void onSyncFinished2() {
        if (dataCallback != null) {
            dataCallback.sendOtaFailed();
        }
    }

    /**
     * The bytes pass through unchanged to sendWifiConfig.
     */
    @Override
    public void onRawData2(byte[] bytes) {
        wspSender.sendWifiConfig(bytes);
    }

    @Override
    public void onRawData(byte[] bytes) {

    }

    /**
     * Hands the status to ScaleEventDispatcher with this controller as the source.
     */
    @Override
    public void onStatusChanged(int status, boolean locked, double weight, boolean pd) {
        ScaleEventDispatcher.dispatchEvent(this, status, locked, weight, pd);
    }

    @Override
    public void onWriteStatus(boolean status) {
        visitorSynced = status;
    }

    /**
     * The result is stored only while a sender exists, so without one the later sync-complete
     * checks see the previous value.
     */
    @Override
    public void onUserVisited(UserVisitResult userVisitResult) {
        if (dataCallback != null) {
            lastVisitResult = userVisitResult;
            dataCallback.sendUserVisitResult(userVisitResult);
            if (userVisitResult.b() == 1) {
                //访问成功 请求获取体脂肪相关特征值
                requestBodyFeatures();
            }
        }
    }

    /**
     * One of three points that can report sync complete, alongside onSyncStarted and onWspReset;
     * this one requires the device info's a() to be false.
     */
    @Override
    public void onIdentifyWeightStart() {
        if (deviceInfo != null && lastVisitResult != null && lastVisitResult.b() == 1 && !deviceInfo.a()) {
            WspLogger.logWspError("Nimbus秤 在onSwitchHeartRate后同步用户信息");
            dataCallback.sendSyncUserInfoComplete(user.o(), user.q(), visitorSynced);
        }
    }

    @Override
    public void onWifiInfo(WSPWiFIInfo wspwiFIInfo) {
        if (dataCallback != null) {
            dataCallback.sendWspWifiInfo(wspwiFIInfo);
        }
    }

    @Override
    public void onImpedanceUpdate(double left, double right) {
        if (dataCallback != null) {
            dataCallback.sendImpedance(left, right, 0, scale);
        }
    }

    /**
     * The value is forwarded through sendOtaProgress.
     */
    @Override
    public void onUnitChanged(int unit) {
        if (dataCallback != null) {
            dataCallback.sendOtaProgress(unit);
        }
    }

    /**
     * Acts only on "action_send_wsp_cmd", and only when field e is true and the sender and decoder
     * exist. The integer extra selects the command; codes not listed here, including the default
     * 0, do nothing.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_wsp_cmd":
                    int cmd = intent.getIntExtra("extra_wsp_cmd_type", 0);
                    if (!e || wspSender == null || wspDecoder == null) {
                        WspLogger.logWspWarning("发送双模称交互命令，但是双模称未连接");
                        return;
                    }
                    if (cmd == 800) {
                        SyncTime syncTime = intent.getParcelableExtra("extra_type_sync_time");
                        if (syncTime != null) {
                            wspSender.syncTime(syncTime.a());
                        } else {
                            WspLogger.logWspWarning("设置时间，但是传递的对象为空");
                        }
                    } else if (cmd == 801) {
                        // -1 is the default, so a missing extra is rejected; on success the index
                        // is also stored into the user through W.
                        int userIndex = intent.getIntExtra("extra_type_user_register", -1);
                        if (userIndex != -1) {
                            wspSender.registerUser(userIndex);
                            user.W(userIndex);
                        } else {
                            WspLogger.logWspWarning("注册用户，但是传递参数为空");
                        }
                    } else if (cmd == 802) {
                        VisitUser visitUser = intent.getParcelableExtra("extra_type_user_visit");
                        if (visitUser != null) {
                            // Goes through visitUser, so the resistance-write gate may defer the
                            // visit.
                            visitUser(visitUser.b(), visitUser.a());
                        } else {
                            WspLogger.logWspWarning("访问用户，但是传递参数为空");
                        }
                    } else if (cmd == 814) {
                        UserInfo userInfo = intent.getParcelableExtra("extra_type_user_info_modify");
                        if (userInfo != null) {
                            modifyUserInfo(userInfo);
                        } else {
                            WspLogger.logWspWarning("修改用户信息，但是传递对象为空");
                        }
                    } else if (cmd == 813) {
                        ArrayList<VisitUser> userArrayList = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                        if (userArrayList != null && !userArrayList.isEmpty()) {
                            WspLogger.logWspDebug("删除多个用户，userArrayList=" + userArrayList);
                            wspSender.deleteUsers(userArrayList);
                        } else {
                            WspLogger.logWspDebug("删除多个用户，但是传递对象为空");
                        }
                    } else if (cmd == 816) {
                        ArrayList<VisitUser> deleteUserArrayList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                        if (deleteUserArrayList != null && !deleteUserArrayList.isEmpty()) {
                            WspLogger.logWspError("自定义删除多个用户，deleteUserArrayList=" + deleteUserArrayList.toString());
                            wspSender.deleteUsersByMask(deleteUserArrayList);
                        } else {
                            WspLogger.logWspError("自定义删除多个用户，但是传递对象为空");
                        }
                    } else if (cmd == 815) {
                        wspSender.queryWifiConnection();
                    } else if (cmd == 817) {
                        wspSender.notifyWifiConnectTime();
                    } else if (cmd == 818) {
                        //自定义更新用户最新测量记录
                        double weight = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0);
                        // A weight of 0 counts as missing, since 0 is also the extra's default;
                        // the record is written for the user's q() index.
                        if (0 != weight) {
                            wspSender.updateLatestRecord(user.q(), weight);
                        } else {
                            WspLogger.logWspError("自定义更新用户最新测量记录，但是传递体重为0");
                        }
                    } else if (cmd == 819) {
                        //自定义触发OTA升级
                        int otaVersion = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION", 0);
                        long otaOther = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER", 0L);
                        // Both the version and the other value must be non-zero, for example
                        // version 5 with other 1.
                        if ((otaVersion != 0) && (0L != otaOther)) {
                            wspSender.setOtaParams(otaVersion, otaOther);
                        } else {
                            WspLogger.logWspError("自定义OTA升级命令参数错误，version=" + otaVersion + ",other=" + otaOther);
                        }
                    } else if (cmd == 809) {
                        //手动触发读取用户体重特征值
                        wspSender.readWeightFeatures();
                        WspLogger.logWspDebug("读取用户体重特征值");
                    } else if (cmd == 810) {
                        wspSender.readBodyCompositionFeatures();
                        WspLogger.logWspDebug("读取人体成分特征值");
                    }
                    break;
            }
        }
    };

    /**
     * When scale.C() is true and a handler exists, the handler decides whether a resistance write
     * must happen first; if so, nothing is sent here. onProgress later sends a UserInfo rebuilt
     * from the stored user, not this argument.
     */
    private void modifyUserInfo(UserInfo userInfo) {
        if (scale.C()) {
            VaAdjustHandler handler = EventBusHub.getInstance().getHandler();
            if (handler != null) {
                // A registering flag that is still null, before syncUserOnConnect has run,
                // counts as false.
                String type = Boolean.TRUE.equals(registering) ? "scene_register_scale_user" :
                        "scene_overwrite_when_connect";
                boolean result = handler.shouldWaitForResistanceWrite(f_3, type, user.o(), scale.l(), user.G());
                WspLogger.logWspError("是否需要等待反写阻抗再访问用户或同步用户信息 " + result);
                if (result) {
                    return;
                }
            }
        }
        wspSender.setUserInfo(userInfo);
    }

    /**
     * Uses the same gate as modifyUserInfo; a deferred visit is later sent from onProgress using
     * user.q() and user.s(), not these arguments.
     */
    private void visitUser(int userNum, int userType) {
        if (scale.C()) {
            VaAdjustHandler handler = EventBusHub.getInstance().getHandler();
            if (handler != null) {
                String type = Boolean.TRUE.equals(registering) ? "scene_register_scale_user" :
                        "scene_overwrite_when_connect";
                boolean result = handler.shouldWaitForResistanceWrite(f_3, type, user.o(), scale.l(), user.G());
                WspLogger.logWspError("是否需要等待反写阻抗再访问用户或同步用户信息 " + result);
                if (result) {
                    return;
                }
            }
        }
        wspSender.visitUser(userNum, userType);
    }

    @Override
    public void onUserRegistered(UserRegisterResult result) {
        if (null != dataCallback) {
            dataCallback.sendUserRegisterResult(result);
        }
    }

    /**
     * The state is forwarded only while field e is true.
     */
    @Override
    public void onModeChanged(int newState) {
        WspLogger.logWspInfo("onMeasureStateChange--newState:" + newState);
        if (e) {
            if (dataCallback != null) {
                dataCallback.sendMeasureState(newState);
            }
        }
    }

    @Override
    public void onRealTimeWeight(double kg, boolean stable, boolean finished, int weightUnit, double center) {
        if (dataCallback != null) {
            dataCallback.sendRealTimeWeight(kg, stable, finished, weightUnit, center);
        }
    }

    /**
     * Ends the scan and clears wifiScanning, then pushes the stored wifi config straight away.
     */
    @Override
    public void onRequestAck() {
        wspSender.notifyWifiScanFinished();
        wifiScanning = false;
        if (wifiInfo != null) {
            wspDecoder.setWifiConfig(wifiInfo);
        }
    }

    /**
     * Visitor adjust data is sent only when scale.E() is true.
     */
    @Override
    public void onRealTimeData(ScaleMeasuredBean data) {
        if (scale.E()) {
            wspSender.sendAdjustVisitorData(data);
        }
    }

    @Override
    public void onUserDeleted(UserDeleteResult userDeleteResult) {
        if (null != dataCallback) {
            dataCallback.sendUserDeleteResult(userDeleteResult);
        }
    }

    /**
     * After forwarding the result, and only when scale.y() is false, this continues the user flow
     * that syncUserOnConnect paused for deletions. It stops if t() is true and wifi info exists,
     * or if s() == -1. Otherwise it modifies or visits for a known q(); for example, q() == -1
     * with s() == 3 sends registerUser(3).
     */
    @Override
    public void onUserDefinedDeleted(UserDefinedDeleteResult userDefinedDeleteResult) {
        if (null != dataCallback) {
            dataCallback.sendUserDefinedDeleteResult(userDefinedDeleteResult);
        }
        {
            if (scale != null && !scale.y()) {
                if (scale.t() && wifiInfo != null) {
                    return;
                }
                if (user.s() == -1) {
                    return;
                }
                if (user.q() != -1) {
                    if (user.E()) {
                        UserInfo userInfo = WspHelper.buildUserInfo(user, scale);
                        modifyUserInfo(userInfo);
                    } else {
                        visitUser(user.q(), user.s());
                    }
                } else {
                    wspSender.registerUser(user.s());
                }
            }
        }
    }

    /**
     * Forwarded through sendUpdateIdentifyWeightResult.
     */
    @Override
    public void onWifiConnectStatus(boolean status) {
        if (dataCallback != null) {
            dataCallback.sendUpdateIdentifyWeightResult(status);
        }
    }

    /**
     * Forwarded through sendWifiConnectStatus.
     */
    @Override
    public void onSetUserScaleConfigResult(boolean status) {
        if (null != dataCallback) {
            dataCallback.sendWifiConnectStatus(status);
        }
    }

    @Override
    public void onFeatureSwitchResult(boolean status) {
        if (dataCallback != null) {
            dataCallback.sendFeatureSwitchResult(status);
        }
    }

    @Override
    public void onConfigWriteResult(boolean status) {
        if (dataCallback != null) {
            dataCallback.sendConfigWriteResult(status);
        }
    }

    /**
     * Forwarded through sendOtaCompleted.
     */
    @Override
    public void onPowerOff() {
        if (dataCallback != null) {
            dataCallback.sendOtaCompleted();
        }
    }

    @Override
    public void onScaleEvent() {
        if (dataCallback != null) {
            dataCallback.sendScaleEvent();
        }
    }

    /**
     * Reports sync complete whenever the last visit succeeded.
     */
    @Override
    public void onWspReset() {
        if (lastVisitResult != null && lastVisitResult.b() == 1) {
            WspLogger.logWspError("Nimbus秤 在onSetBleTransfer后同步用户信息");
            dataCallback.sendSyncUserInfoComplete(user.o(), user.q(), visitorSynced);
        }
    }

    /**
     * The status byte is returned to the scale unchanged in the scan reply.
     */
    @Override
    public void onStatusByte(byte statusScan) {
        wspSender.replyWifiScan(statusScan);
    }

    @Override
    public void onBowSn(String sn) {
        if (null != dataCallback) {
            dataCallback.sendWspBowSn(sn);
        }
    }

    @Override
    public void onBowLocation(boolean isLocate) {
        if (null != dataCallback) {
            dataCallback.sendWspBowLocation(isLocate);
        }
    }

    /**
     * The MTU is handed over before start(); with no upgrade in progress, the callback is ignored.
     */
    @Override
    public void onMtuSet(int mtu) {
        if (otaHandler != null) {
            otaHandler.setMtu(mtu);
            otaHandler.start();
        }
    }

    @Override
    public void onOtaProgress(int progress) {
        // Goes to the profile package's e_2.a together with field a; this is a different class
        // from the model e_2 used for deviceInfo.
        com.dravanex.qnble.blemanage.profile.e_2.a(a, progress);
    }

    @Override
    public void onWeightStable(double kg, int resist) {
        // Stable weight is forwarded only when the user's G() is true.
        if (user.G()) {
            if (dataCallback != null) {
                dataCallback.sendStableWeight(kg, resist);
            }
        }
    }

    @Override
    public void onIdentifyWeightUpdated(boolean status) {
        // True asks the manager for an MTU, and the OTA handler starts in onMtuSet; false reports
        // failure through onSyncFinished2.
        if (status) {
            bleManager.requestMtu();
        } else {
            onSyncFinished2();
        }
    }


    @Override
    public void onWriteResponse(BluetoothGatt gatt, BluetoothGattCharacteristic ch) {
        if (otaHandler != null) otaHandler.onCharacteristicWrite(gatt, ch);
    }

    /**
     * Order matters here. The decoder is told the link is lost before it is dropped, state 0 is
     * sent before the sender is nulled, and the receiver is unregistered before the instance is
     * cleared, so a new getInstance registers a fresh one.
     */
    @Override
    public void y1() {
        if (wspDecoder != null) wspDecoder.onConnectionLost();
        wspDecoder = null;
        DecoderHolder.getInstance().setDecoder(null);
        if (bleManager != null) bleManager.enableNotifications();
        if (e && bleManager != null) {
            bleManager.m();
        }
        e = false;
        if (dataCallback != null) {
            dataCallback.sendMeasureState(0);
        }
        f_3 = null;
        dataCallback = null;
        skipCustomSetting = false;
        LocalBroadcastManager.getInstance(a).unregisterReceiver(commandReceiver);
        WspLogger.logWspInfo("秤连接服务onDestroy");
        super.y1();
        instance = null;
    }

    @Override
    public void writeWspData(UUID uuid, byte[] v) {
        bleManager.writeData(uuid, v);
    }

    /**
     * Builds the upgrader with this controller as its callback, then tells the scale the version
     * and total byte count.
     */
    public void startOtaUpgrade(int version, byte[] dataBytes) {
        otaHandler = new OtaUpgrader(scale, dataBytes, this);
        wspSender.startOta(version, dataBytes.length);
    }

    /**
     * Resistance-write progress. Index 2, for example, sends packet 2. Index 0 ends with success
     * and -1 ends with failure. At either end, for the register or overwrite scene, the deferred
     * user info or visit is sent, the result is reported, and the writer is cleared.
     */
    @Override
    public void onProgress(int index) {
        if (!w1() || !scale.C()) {
            return;
        }
        if (resistanceWriter == null) {
            return;
        }
        if (index == -1 || index == 0) {
            String type = resistanceWriter.getScene();
            if (type.equals("scene_register_scale_user") || type.equals("scene_overwrite_when_connect")) {
                if (user.E()) {
                    wspSender.setUserInfo(WspHelper.buildUserInfo(user, scale));
                } else {
                    wspSender.visitUser(user.q(), user.s());
                }
            }
            dataCallback.sendResistanceWriteResult(resistanceWriter.getScene(), index == 0);
            WspLogger.logWspError("阻抗反写结束，清除缓存");
            resistanceWriter = null;
        } else {
            WspLogger.logWspError("尝试反写第" + index + "包阻抗");
            wspSender.overwriteResistance(index, resistanceWriter);
        }
    }

    /**
     * Runs only when w1() and scale.C() are true, user and userSetInfo are non-null, and q() is
     * between 1 and 8. For example, q() = 9 sends nothing. The following packets are driven by
     * onProgress.
     */
    public void blockRegisterWrite(b_2 userSetInfo, String type) {
        if (!w1()) return;
        if (scale.C()) {
            if (user == null || userSetInfo == null) {
                return;
            }
            if (user.q()> 0
                    && user.q()< 9) {
                resistanceWriter = new ResistanceWriter(user.q(), type, userSetInfo);
                WspLogger.logWspError("向坑位" + user.q() + " 反写阻抗信息");
                wspSender.sendLatestRecord(resistanceWriter);
            }
        }
    }
}
