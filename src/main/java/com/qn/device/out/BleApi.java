/*
 * A singleton that puts scanning, connecting and user building behind an init step: initSdk reads
 * a config file on an InitTask, decodes it, and checks the app id and package name against it
 * before it sets the shared sdkReady flag. Callers then set the connection, discovery and data
 * listeners, whose broadcast receivers this instance owns. They then start or stop discovery,
 * build a checked QNUser, and connect or disconnect a QNBleDevice. connectDevice turns the device
 * and user into a BleScale and BleUser pair and hands them to a connection helper chosen by device
 * type and flags; disconnect makes the same choice and clears the device after a 200 ms delay.
 * Each outcome goes back as a CheckStatus code through ResultCallback, and the static lastStatus
 * keeps the latest one.
 */
package com.qn.device.out;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.ota.jieli.JieLiOtaStep;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.qn.device.constant.CheckStatus;
import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;
import com.yl.pack.YLPacker;

import app.util6.BluetoothCheck;
import ble.broadcast.Advertiser;
import ble.broadcast.BroadcastHelper;
import callback.AdvertiserCallback;
import config.ScaleConfigHolder;
import qn.scale.core.ConfigParser;
import qn.scale.core.DeviceDataStore;
import qn.scale.core.SdkClient;
import qn.scale.core.FileUtils2;
import qn.scale.core.SdkLog;
import qn.scale.core.SdkPrefs;
import qn.scale.core.ShapeGoalRules;
import qn.scale.core.TimeUtils;
import qn.scale.core.WeakTaskBase;
import debug.DebugConfig;
import app.filedata.FileData;
import height.HeightScaleHelper;
import level.LevelMapper;
import listener.ConnectionListener;
import listener.DeviceDiscoveryListener;
import app.async.ResultCallback;
import app.scale.bluetooth.ScaleEventListener;
import app.util2.ModeResolver;
import app.device.DeviceHolder;
import ota.OtaEventUtil;
import ota.OtaListener;
import ble.receivers.BluetoothStateReceiver;
import receiver.ConnectionReceiver;
import receiver.DeviceDiscoveryReceiver;
import ruler.RulerDeviceHelper;
import scale.BleScaleManager;
import scale.ble.device.ScaleConnector;
import slim.SlimScaleHelper;
import startup.ContextInitializer;
import app.scale.va.ScaleVaManager;
import app.scale.ota.BleScaleHelper;
import app.scale.ota.WspScaleFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BleApi {
    private static final String TAG = "QNBleApi-qnsdkX-2.29.1";
    /**
     * Package names split from the config's comma-separated packageNameArray. An empty list means
     * checkAppIdAndPackage accepts any package, so clearing it without refilling lifts the package
     * restriction.
     */
    private final List<String> allowedPackages = new ArrayList<>();
    /**
     * OTA callbacks that only log. They read currentDevice and bleScale from the outer instance
     * and change no state.
     */
    private final OtaListener otaListener = new OtaListener() {
        @Override
        public void onProgress(BleScale bleScale, int i, JieLiOtaStep jieLiOtaStep) {
            // Only a progress value of exactly 100 is logged; every other value is ignored.
            if (i == 100) {
                SdkLog.logInfo(TAG, "onOtaProgress 100 mCurDevice是否为空 " + (BleApi.this.currentDevice == null));
                // no OTA event receiver is kept, so it is always reported as missing
                SdkLog.logInfo(TAG, "onOtaProgress 100 mQNBleOTAEventReceiver是否为空 " + true);
            }
        }

        @Override
        public void onOtaEnd(BleScale bleScale) {
            SdkLog.logInfo(TAG, "onOtaEnd mCurDevice是否为空 " + (BleApi.this.currentDevice == null));
            SdkLog.logInfo(TAG, "onOtaEnd mQNBleOTAEventReceiver是否为空 " + true);
        }

        @Override
        public void onFail(BleScale bleScale, int i) {
            // The MAC to compare comes from the scale passed in. When that is null it falls back
            // to the BleScale kept by the last VA connect, and it stays empty if neither exists.
            String str = "";
            if (bleScale == null) {
                if (BleApi.this.bleScale != null) {
                    str = BleApi.this.bleScale.h();
                }
            } else {
                str = bleScale.h();
            }
            if (BleApi.this.currentDevice != null && BleApi.this.currentDevice.getMac().equals(str)) {
                // there is no OTA event receiver to report the failure to
            }
        }

        @Override
        public void onUpgrading(BleScale bleScale) {
        }
    };
    private final Context appContext;
    private String appId;
    /**
     * Set only on the VA branch of connectDevice, along with bleUser. The other connection paths
     * leave any earlier value in place, so getBleScale can return a scale from an older VA
     * connection.
     */
    private BleScale bleScale;
    private BleUser bleUser;
    private BluetoothStateReceiver bluetoothStateReceiver;
    /**
     * Preferences store keyed by appId, holding the time of the last network config fetch.
     * updateFileFromNet uses it for its 30-minute throttle.
     */
    private final SdkPrefs cacheStore;
    private ConnectionReceiver connectionReceiver;
    /**
     * The device passed to the last connectDevice that got as far as committing its state.
     * disconnectDeviceByMac compares MACs against it and clears it 200 ms after a disconnect.
     */
    private QNBleDevice currentDevice;
    private DataEventReceiver dataReceiver;
    private DeviceDiscoveryListener discoveryListener;
    private DeviceDiscoveryReceiver discoveryReceiver;
    private QNBleKitchenDevice kitchenDevice;
    private String lastMessage;
    /**
     * Runs the delayed disconnect callbacks and is passed to DeviceDiscoveryReceiver. It is built
     * with the no-argument Handler constructor, so it posts to the looper of the thread that first
     * created the singleton.
     */
    private final ContextHandler handler;
    private final List<String> pendingPackages;
    private String pendingData;
    private ResultCallback initCallback;
    private QNBleRulerDevice rulerDevice;
    private QNUser qnUser;
    private ScaleEventReceiver scaleEventReceiver;
    /**
     * Static and shared by every caller. It holds the code of the most recent check or operation.
     * stopBleDeviceDiscovery reports it as it stands, so its result reflects whatever ran before
     * it.
     */
    private static CheckStatus lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
    /**
     * Set true only by verifyPackageName after a passing check. checkAppIdAndPackage resets it to
     * false at the start of every check, so a failed re-check turns the gated methods off again.
     */
    private static boolean sdkReady;

    /**
     * Private because instances come only from InstanceHolder.
     */
    private BleApi(Context context) {
        this.pendingData = "";
        this.lastMessage = "";
        this.pendingPackages = new ArrayList<>();
        // The application context is kept instead of the caller's context, so the long-lived
        // singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        this.handler = new ContextHandler(context.getApplicationContext());
        this.cacheStore = SdkPrefs.getInstance(context.getApplicationContext());
        // A default QNScaleOptions is installed at construction. Later reads still check for null,
        // since other code can replace the value held by DeviceHolder.
        DeviceHolder.getInstance().setDevice(new QNScaleOptions());
        ContextInitializer.init(this.appContext);
    }

    /**
     * Applies config text fetched from the network. Unlike decodeLocalFileData, it makes no
     * timestamp check and invokes no callback. On success it re-runs verifyPackageName with a null
     * callback, which refreshes lastStatus and sdkReady without telling the caller.
     */
    private void applyNetFileData(String str) {
        SdkLog.logDebug(TAG, "decodeFileDataNet");
        // The raw text goes through YLPacker.b before parsing. A null parse result only logs, and
        // the config in force stays unchanged.
        String decoded = YLPacker.b(str);
        FileData fileData = ConfigParser.parseConfig(decoded);
        if (fileData == null) {
            SdkLog.logInfo(TAG, "decodeFileData--解析出来的数据异常：" + decoded);
        } else {
            SdkLog.logDebug(TAG, "decodeFileData--fileData：" + fileData);
            // The package test here is a substring test on the raw comma-separated string.
            // checkAppIdAndPackage later needs an exact match on each split entry. For example, a
            // list "com.a.app,com.b" with package "com.a" passes here, then fails later with
            // ERROR_PACKAGE_NAME.
            if (this.appId.equalsIgnoreCase(fileData.getAppId()) && (TextUtils.isEmpty(fileData.getPackageNameArray()) || fileData.getPackageNameArray().contains(this.appContext.getPackageName()))) {
                DeviceDataStore.applyConfig(fileData);
                // Cleared before refilling, so a config without a package list lifts any earlier
                // restriction.
                this.allowedPackages.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    this.allowedPackages.addAll(Arrays.asList(fileData.getPackageNameArray().split(",")));
                }
                verifyPackageName(null);
            }
        }
    }

    /**
     * Resolves the MAC in a fixed order: kitchen device, then ruler device, then the current
     * device. A match on an earlier one never reaches the current-device branch. Each successful
     * path reports OK only after a 200 ms delay, and clears its device reference in that same
     * delayed step.
     */
    private void disconnectDeviceByMac(final String str, final ResultCallback resultCallback) {
        QNBleKitchenDevice qNBleKitchenDevice = this.kitchenDevice;
        if (qNBleKitchenDevice != null && str.equals(qNBleKitchenDevice.getMac())) {
            SdkLog.logWarn(TAG, "disconnectDevice--断开蓝牙厨房秤的连接");
            BleScaleManager.getInstance(this.appContext).disconnect();
            // The reference is cleared and the callback answered only after the disconnect call
            // has been made and 200 ms have passed on the handler's looper.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleApi.this.kitchenDevice = null;
                    lastStatus = CheckStatus.OK;
                    resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                }
            }, 200);
        } else if (this.rulerDevice != null && str.equals(this.rulerDevice.getMac())) {
            SdkLog.logWarn(TAG, "disconnectDevice--断开围度尺的连接");
            RulerDeviceHelper.disconnect(this.appContext);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleApi.this.rulerDevice = null;
                    lastStatus = CheckStatus.OK;
                    resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                }
            }, 200);
        } else if (this.currentDevice == null) {
            SdkLog.logInfo(TAG, "disconnectDevice--还没有设置连接设备就调用断开连接");
            lastStatus = CheckStatus.OK;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        } else if (!str.equals(this.currentDevice.getMac())) {
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.logInfo(TAG, "disconnectDevice--设置断开的设备不是当前连接的设备");
        } else {
            // The helper chosen here matches the branch connectDevice used. Type 120 without the
            // 124 broadcast flag used BroadcastHelper, and a 140 device used the helper for its
            // variant. Any type not listed falls to the last branch, which calls all three generic
            // disconnects.
            if (this.currentDevice.getDeviceType() == 120 && !this.currentDevice.isBroadcast124()) {
                BroadcastHelper.disconnect(this.appContext);
            } else if (this.currentDevice.getDeviceType() == 140) {
                if (this.currentDevice.isVaScale()) {
                    // The OTA event listener is detached before the VA manager disconnects, but
                    // only if one is listening.
                    if (OtaEventUtil.listening) {
                        OtaEventUtil.setListener(null);
                    }
                    ScaleVaManager.getInstance(this.appContext).disconnect();
                } else if (this.currentDevice.isWspScale()) {
                    BleScaleHelper.disconnect(this.appContext);
                } else if (this.currentDevice.isNewWspScale()) {
                    WspScaleFacade.disconnect(this.appContext);
                } else if (this.currentDevice.getBaseDevice() != null) {
                    BaseDevice baseDevice = this.currentDevice.getBaseDevice();
                    if (baseDevice instanceof SlimScaleDevice) {
                        SlimScaleHelper.disconnect((SlimScaleDevice) baseDevice);
                    }
                }
            } else if (this.currentDevice.getDeviceType() == 160) {
                HeightScaleHelper.disconnect(this.appContext);
            } else {
                ScaleConnector.disconnect(this.appContext);
                BroadcastHelper.disconnect(this.appContext);
                BleScaleManager.getInstance(this.appContext).disconnect();
            }
            SdkLog.logWarn(TAG, "disconnectDevice方法调用");
            // The delayed clear runs after any of the branches above, including a 140 device for
            // which no helper was called.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BleApi.this.currentDevice = null;
                    lastStatus = CheckStatus.OK;
                    resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                }
            }, 200);
        }
    }

    /**
     * Decodes and checks locally read config text. The flag z is logged as isLocal by the caller.
     * Every path either answers the callback itself or hands it to verifyPackageName, which
     * answers it.
     */
    private void decodeLocalFileData(String str, boolean z, ResultCallback resultCallback) {
        String decoded = YLPacker.b(str);
        FileData fileData = ConfigParser.parseConfig(decoded);
        if (fileData == null) {
            SdkLog.logInfo(TAG, "decodeFileData--解析出来的数据异常：" + decoded);
            lastStatus = CheckStatus.ERROR_INIT_FILE;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return;
        }
        SdkLog.logDebug(TAG, "decodeFileData--fileData：" + fileData);
        // When z is false the file is always applied. When z is true it is applied only if it is
        // at least as new as the stored config and has the same product id. Otherwise the stored
        // config is re-checked as it stands. For example, a stored timestamp of 200 against a file
        // stamp of 150 skips straight to verifyPackageName.
        if (!z || (DeviceDataStore.updateTimeStamp <= fileData.getUpdateTimeStamp() && DeviceDataStore.productId.equals(fileData.getAppId()))) {
            if (!this.appId.equalsIgnoreCase(fileData.getAppId())) {
                lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            } else if (TextUtils.isEmpty(fileData.getPackageNameArray()) || fileData.getPackageNameArray().contains(this.appContext.getPackageName())) {
                DeviceDataStore.applyConfig(fileData);
                // A network refresh is attempted only for server type 0 on the non-local path.
                boolean z2 = fileData.getServerType() == 0 && !z;
                this.allowedPackages.clear();
                if (!TextUtils.isEmpty(fileData.getPackageNameArray())) {
                    this.allowedPackages.addAll(Arrays.asList(fileData.getPackageNameArray().split(",")));
                }
                if (z2) {
                    SdkLog.logWarn("decodeFileData--联网检查配置文件合法性");
                    // The callback is answered from the local config first. The network refresh
                    // then runs synchronously on the same call, and any result it gives updates
                    // lastStatus and sdkReady without a second callback.
                    verifyPackageName(resultCallback);
                    updateFileFromNet(this.appId);
                    return;
                }
                verifyPackageName(resultCallback);
                SdkLog.logWarn("decodeFileData--离线检查配置文件合法性");
            } else {
                lastStatus = CheckStatus.ERROR_PACKAGE_NAME;
                resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
        } else {
            // Keeps the config already stored, but still answers the callback through a fresh app
            // id and package check.
            verifyPackageName(resultCallback);
        }
    }

    /**
     * Reports the first failure to the callback and returns false. Callers that get false must not
     * answer the callback again. A missing location permission fails the check, while location
     * services being off only logs a warning.
     */
    private boolean checkBluetoothState(@NonNull ResultCallback resultCallback) {
        if (!BluetoothCheck.isBleSupported(this.appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.logInfo(TAG, "checkBle--不支持蓝牙BLE");
            return false;
        } else if (!BluetoothCheck.isBluetoothEnabled(this.appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_CLOSED;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.logInfo(TAG, "checkBle--没有开启蓝牙");
            return false;
        } else {
            QNScaleOptions device = DeviceHolder.getInstance().getDevice();
            boolean locationFreeScan = device != null ? device.isLocationFreeScan() : false;
            // The location checks run only when the platform lacks location-free scanning and the
            // options do not ask for it either. If either one allows it, both checks are skipped.
            if (!BluetoothCheck.supportsLocationFreeScan(this.appContext) ? !locationFreeScan : false) {
                if (!BluetoothCheck.hasLocationPermission(this.appContext)) {
                    lastStatus = CheckStatus.ERROR_LOCATION_PERMISSION;
                    resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
                    SdkLog.logInfo(TAG, "checkBle--没有定位权限");
                    return false;
                } else if (!BluetoothCheck.isLocationEnabled(this.appContext)) {
                    SdkLog.logWarn(TAG, "checkBle--没有开启定位功能，可能导致扫描不到设备");
                }
            }
            return true;
        }
    }

    /**
     * Stops the enhanced broadcast that sendEnhancedBroadcast started. The callback has no
     * behaviour and only satisfies Advertiser.getInstance.
     */
    private void stopBroadcastScale() {
        Advertiser.getInstance(new AdvertiserCallback() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        }).stopAdvertising(this.appContext);
    }

    /**
     * Applies the config file at the given path through applyNetFileData. A missing or blank file
     * is skipped with no log and no status change.
     */
    private void applyFileAt(@NonNull String str) {
        if (FileUtils2.isFileAvailable(this.appContext, str)) {
            // Newlines are stripped and the text trimmed before decoding, so a file wrapped over
            // several lines decodes the same as a single line.
            String replaceAll = FileUtils2.readText(this.appContext, str).replaceAll("\\n", "").trim();
            if (replaceAll != null && !replaceAll.isEmpty()) {
                applyNetFileData(replaceAll);
            }
        }
    }

    /**
     * Reads the initial config file for initSdk. Only non-empty content reaches
     * decodeLocalFileData. A missing file, unreadable content or empty content all fall through to
     * ERROR_FIRST_DATA_FILE_URI.
     */
    private void initSdkFromFile(@NonNull String str, boolean z, ResultCallback resultCallback) {
        String str2 = "initSdk--初始化文件地址错误,firstDataFilePath:";
        String str3 = TAG;
        if (!FileUtils2.isFileAvailable(this.appContext, str)) {
            SdkLog.logInfo(str3, str2 + str);
        } else {
            String replaceAll = FileUtils2.readText(this.appContext, str).replaceAll("\\n", "").trim();
            SdkLog.logInfo(str3, "initSdk--初始化文件读取数据:" + replaceAll + "；isLocal：" + z);
            if (replaceAll == null) {
                SdkLog.logInfo(str3, "initSdk--初始化文件地址错误");
            } else if (!replaceAll.isEmpty()) {
                decodeLocalFileData(replaceAll, z, resultCallback);
                return;
            } else {
                SdkLog.logInfo(str3, "initSdk--初始化文件读取数据异常,数据为空");
            }
        }
        lastStatus = CheckStatus.ERROR_FIRST_DATA_FILE_URI;
        resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
    }

    /**
     * Turns the result of checkAppIdAndPackage into sdkReady and an optional callback. Passing
     * null, as the network refresh does, updates the state quietly.
     */
    private void verifyPackageName(ResultCallback resultCallback) {
        checkAppIdAndPackage(this.appId);
        if (lastStatus.equals(CheckStatus.OK)) {
            // On success the scanner is configured with ScanConfig.h().a() before sdkReady becomes
            // true.
            com.dravanex.qnble.scanner.b_2.b().c(ScanConfig.h().a());
            sdkReady = true;
            if (resultCallback != null) {
                resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            SdkLog.logWarn(TAG, "包名校验成功");
            return;
        }
        sdkReady = false;
        if (resultCallback != null) {
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        }
        SdkLog.logInfo(TAG, "包名校验失败：" + lastStatus.getMsg());
    }

    /**
     * Compares the app id with DeviceDataStore.productId exactly, case included, even though the
     * config loaders compare case-insensitively. It then needs an exact match among
     * allowedPackages. For example, allowedPackages ["x", "y"] with package "y" gives OK, and with
     * "z" gives ERROR_PACKAGE_NAME. An empty list gives OK for any package.
     */
    private void checkAppIdAndPackage(String str) {
        // sdkReady goes false before the outcome is known, so a failing re-check turns the gated
        // methods off until a later check passes.
        sdkReady = false;
        String str2 = DeviceDataStore.productId;
        CheckStatus checkStatus = CheckStatus.OK;
        if (str == null || !str.equals(str2)) {
            checkStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
        } else if (!this.allowedPackages.isEmpty()) {
            String packageName = this.appContext.getPackageName();
            Iterator<String> it = this.allowedPackages.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().equals(packageName)) {
                        break;
                    }
                } else {
                    checkStatus = CheckStatus.ERROR_PACKAGE_NAME;
                    break;
                }
            }
        }
        lastStatus = checkStatus;
    }

    /**
     * The first call's context creates the instance. Later calls ignore their context and return
     * the same object.
     */
    public static BleApi getInstance(Context context) {
        InstanceHolder.createInstance(context.getApplicationContext());
        return InstanceHolder.instance;
    }

    /**
     * Fetches the config from the server at most once per 30 minutes per app id, which is
     * 1,800,000 ms. A fetch 10 minutes ago gives 600,000, which is below the limit, so the cached
     * file is applied with no request.
     */
    private void updateFileFromNet(String str) {
        if (System.currentTimeMillis() - this.cacheStore.getLong(str, 0L) >= 30 * 60 * 1000) {
            try {
                String initSdk = SdkClient.initSdk(str);
                String decoded = YLPacker.b(initSdk);
                SdkLog.logDebug(TAG, "请求结果:", decoded);
                // The response must decode to JSON with a "code" field. A parse error or a network
                // error is caught below and falls back to the cached file.
                String string = new JSONObject(decoded).getString("code");
                // Code 50000 marks the app id invalid and returns without applying any file. The
                // caller has usually been answered already, so only lastStatus records this.
                if (string.equalsIgnoreCase("50000")) {
                    lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
                    return;
                } else if (string.equalsIgnoreCase("20001")) {
                    SdkLog.logInfo(TAG, "请求服务器数据时，服务器提示频繁");
                    return;
                } else {
                    // The fetch time is saved before the write. A failed write still counts toward
                    // the throttle, and the throw is caught so that the older cached file is
                    // applied instead.
                    this.cacheStore.saveLong(str, System.currentTimeMillis());
                    if (!FileUtils2.saveSdkConfig(this.appContext, initSdk)) {
                        SdkLog.logInfo(TAG, "写文件到本地时出错");
                        throw new Exception("写文件到本地时出错");
                    }
                    applyFileAt(FileUtils2.getSdkConfigPath(this.appContext));
                    return;
                }
            } catch (Exception ignored) {
            }
        } else {
            SdkLog.logInfo(TAG, "距离上次更新不足 30min");
        }
        // Reached on throttle, on a caught exception, and on a failed write. In each case the last
        // saved config file is applied.
        applyFileAt(FileUtils2.getSdkConfigPath(this.appContext));
    }

    /**
     * Connection events arrive as local broadcasts, while Bluetooth adapter state changes are
     * system broadcasts and are registered on the application context. initSdk calls this only
     * while connectionReceiver is still null.
     */
    private void registerReceivers() {
        this.connectionReceiver = new ConnectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        intentFilter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        intentFilter.addAction("com.dravanex.ble.BROADCAST_ON_START_INTERACTING");
        intentFilter.addAction("com.dravanex.ble.DEVICE_READY");
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.connectionReceiver, intentFilter);
        this.bluetoothStateReceiver = new BluetoothStateReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        this.appContext.registerReceiver(this.bluetoothStateReceiver, intentFilter2);
    }

    /**
     * Starts an advertisement whose mode is derived from the options' broadcast level through
     * ModeResolver. startBleDeviceDiscovery and the broadcast branch of connectDevice call it only
     * when the options enable enhanced broadcast.
     */
    private void sendEnhancedBroadcast(QNScaleOptions qNScaleOptions) {
        SdkLog.logWarn(TAG, "发送增强广播");
        Advertiser.getInstance(new AdvertiserCallback() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        }).startAdvertising(this.appContext, "00:00:00:00:00:00", "0000", ModeResolver.resolveMode(qNScaleOptions.getBroadcastLevel()));
    }

    /**
     * Needs BLE support, sdkReady and a non-null listener. Each failure only logs, with no
     * callback. The receiver it updates exists only after initSdk has registered receivers.
     */
    public void setBleConnectionChangeListener(ConnectionListener connectionListener) {
        if (!BluetoothCheck.isBleSupported(this.appContext)) {
            SdkLog.logInfo(TAG, "setBleConnectionChangeListener--手机设备不支持蓝牙BLE");
        } else if (!sdkReady) {
            SdkLog.logInfo(TAG, "setBleConnectionChangeListener--还未初始化就调用了此方法");
        } else if (connectionListener == null) {
            SdkLog.logInfo(TAG, "setBleConnectionChangeListener--listener==null");
        } else {
            SdkLog.logWarn(TAG, "setBleConnectionChangeListener--设置连接状态监听");
            // The current device is passed along too, so a listener set after connectDevice still
            // matches events to that device.
            ConnectionReceiver connectionReceiver2 = this.connectionReceiver;
            if (connectionReceiver2 != null) {
                connectionReceiver2.setListener(connectionListener);
                this.connectionReceiver.setDevice(this.currentDevice);
            }
        }
    }

    /**
     * A null listener stops the scan and unregisters and drops the receiver. It does not clear
     * discoveryListener, which is why startBleDeviceDiscovery also checks the receiver. A non-null
     * listener always replaces any earlier receiver with a new one.
     */
    public void setBleDeviceDiscoveryListener(DeviceDiscoveryListener deviceDiscoveryListener) {
        if (deviceDiscoveryListener == null) {
            DeviceDiscoveryReceiver deviceDiscoveryReceiver = this.discoveryReceiver;
            if (deviceDiscoveryReceiver != null) {
                deviceDiscoveryReceiver.stopScan();
                try {
                    LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.discoveryReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.discoveryReceiver = null;
            }
            SdkLog.logWarn(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener为null");
            return;
        }
        // The old receiver is unregistered before the new one is made, so a listener set twice
        // does not get each broadcast twice.
        if (this.discoveryReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.discoveryReceiver);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.discoveryListener = deviceDiscoveryListener;
        this.discoveryReceiver = new DeviceDiscoveryReceiver(this.discoveryListener, this.handler, this.appContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_device_appear");
        intentFilter.addAction("action_start_scan");
        intentFilter.addAction("action_stop_scan");
        intentFilter.addAction("action_scan_fail");
        LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.discoveryReceiver, intentFilter);
        SdkLog.logWarn(TAG, "setBleDeviceDiscoveryListener--设置扫描监听QNBleDeviceDiscoveryListener成功");
    }

    /**
     * Always tears down both existing receivers first, so passing null simply removes them. The
     * new receivers capture currentDevice and qnUser as they stand now, which may be null before
     * any connect. connectDevice refuses to run until both receivers exist.
     */
    public void setDataListener(ScaleEventListener scaleEventListener) {
        if (!BluetoothCheck.isBleSupported(this.appContext)) {
            SdkLog.logInfo(TAG, "setDataListener--手机设备不支持蓝牙BLE");
            return;
        }
        DataEventReceiver dataEventReceiver = this.dataReceiver;
        if (dataEventReceiver != null) {
            LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(dataEventReceiver);
            this.dataReceiver = null;
        }
        ScaleEventReceiver scaleEventReceiver2 = this.scaleEventReceiver;
        if (scaleEventReceiver2 != null) {
            LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(scaleEventReceiver2);
            this.scaleEventReceiver = null;
        }
        if (scaleEventListener == null) {
            SdkLog.logWarn(TAG, "setDataListener--listener==null");
            return;
        }
        SdkLog.logWarn(TAG, "setDataListener--设置蓝牙数据监听");
        // Both receivers wrap the same listener, one for measurement data and one for scale
        // events.
        this.dataReceiver = new DataEventReceiver(this.appContext, this.currentDevice, this.qnUser, scaleEventListener);
        this.dataReceiver.register(this.appContext);
        SdkLog.logWarn(TAG, "setDataListener--设置秤事件监听");
        this.scaleEventReceiver = new ScaleEventReceiver(this.currentDevice, this.qnUser, scaleEventListener);
        this.scaleEventReceiver.register(this.appContext);
    }

    /**
     * Runs only after initSdk has passed and a discovery listener has been set, and only if
     * checkBluetoothState passes. Each failure sets lastStatus and answers the callback once,
     * except a null callback, which only logs.
     */
    public void startBleDeviceDiscovery(@NonNull ResultCallback resultCallback) {
        if (resultCallback == null) {
            SdkLog.logInfo(TAG, "startBleDeviceDiscovery--callback为null");
            return;
        }
        String str = TAG;
        if (!sdkReady) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLog.logInfo(str, "startBleDeviceDiscovery还未初始化就调用了此方法");
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        } else if (this.discoveryListener == null || this.discoveryReceiver == null) {
            lastStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.logInfo(str, "startBleDeviceDiscovery--但是没有设置扫描监听");
        } else if (!checkBluetoothState(resultCallback)) {
            SdkLog.logInfo(str, "startBleDeviceDiscovery--蓝牙检测未通过，未开启扫描");
        } else {
            QNScaleOptions device = DeviceHolder.getInstance().getDevice();
            boolean locationFreeScan = device != null ? device.isLocationFreeScan() : false;
            // The enhanced broadcast, when enabled, is sent before the scan call.
            if (device != null && device.isEnhanceBroadcast()) {
                sendEnhancedBroadcast(device);
            }
            // Location-free scanning is used if the options ask for it or the platform supports
            // it; either one is enough.
            if (BluetoothCheck.supportsLocationFreeScan(this.appContext)) {
                locationFreeScan = true;
            }
            com.dravanex.qnble.scanner.a_2.c(this.appContext, "qn-sdk-scan", locationFreeScan);
            SdkLog.logWarn(str, "startBleDeviceDiscovery--开始蓝牙扫描");
            lastStatus = CheckStatus.OK;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        }
    }

    /**
     * Does not check sdkReady and accepts a null callback. It answers with the current lastStatus
     * rather than OK, so the code reported depends on earlier calls.
     */
    public void stopBleDeviceDiscovery(ResultCallback resultCallback) {
        SdkLog.logWarn(TAG, "进入stopBleDeviceDiscovery");
        QNScaleOptions device = DeviceHolder.getInstance().getDevice();
        if (device != null && device.isEnhanceBroadcast()) {
            stopBroadcastScale();
        }
        QNBleDevice qNBleDevice = this.currentDevice;
        // For a current device of type 124, 121, 120 or 123 with a discovery listener set, the
        // scan receiver is left running. Only onStopScan is sent to the listener, so data can keep
        // arriving from the scale. Any other case stops the scan through the receiver.
        if (qNBleDevice == null || this.discoveryListener == null || !(qNBleDevice.getDeviceType() == 124 || this.currentDevice.getDeviceType() == 121 || this.currentDevice.getDeviceType() == 120 || this.currentDevice.getDeviceType() == 123)) {
            DeviceDiscoveryReceiver deviceDiscoveryReceiver = this.discoveryReceiver;
            if (deviceDiscoveryReceiver != null) {
                deviceDiscoveryReceiver.stopScan();
                SdkLog.logWarn(TAG, "stopBleDeviceDiscovery--停止蓝牙扫描");
            }
            if (resultCallback == null) {
                SdkLog.logWarn(TAG, "stopBleDeviceDiscovery--callback==null");
            } else {
                resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
        } else {
            this.discoveryListener.onStopScan();
            if (resultCallback != null) {
                resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            SdkLog.logWarn(TAG, "是广播秤 return");
        }
    }

    /**
     * Checks the arguments in a fixed order, and the first failure sets lastStatus, answers the
     * callback and returns null. The order is callback, init, shape, goal, gender ("male" or
     * "female" exactly), user id, birthday (present and not in the future), mode (0 or 1), shape
     * and goal pair, clothes weight, index, then secret. The int i is passed through unchecked.
     */
    public QNUser buildUser(@NonNull String str, int i, @NonNull String str2, @NonNull Date date, int i2, @NonNull UserShape userShape, @NonNull UserGoal userGoal, double d, int i3, int i4, QNIndicateConfig qnIndicateConfig, @NonNull ResultCallback resultCallback) {
        String str3;
        ResultCallback resultCallback2 = resultCallback;
        String str4 = TAG;
        if (resultCallback2 == null) {
            SdkLog.logInfo(str4, "buildUser--callback==null");
            return null;
        } else if (!sdkReady) {
            SdkLog.logInfo(str4, "buildUser--还未初始化SDK就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (userShape == null) {
            SdkLog.logInfo(str4, "buildUser--userShape==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (userGoal == null) {
            SdkLog.logInfo(str4, "buildUser--userGoal==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (str2 == null || !(str2.equals("male") || str2.equals("female"))) {
            SdkLog.logInfo(str4, "buildUser--设置gender异常;gender:" + str2);
            lastStatus = CheckStatus.ERROR_USER_GENDER;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (str == null) {
            SdkLog.logInfo(str4, "buildUser--userId==null");
            lastStatus = CheckStatus.ERROR_USER_ID_EMPTY;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (date == null) {
            SdkLog.logInfo(str4, "buildUser--birthDay==null");
            lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (TimeUtils.getAge(date) < 0) {
            SdkLog.logInfo(str4, "buildUser--设置birthDay异常;birthDay:" + TimeUtils.format(date));
            lastStatus = CheckStatus.ERROR_USER_BIRTHDAY;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (i2 != 0 && i2 != 1) {
            SdkLog.logInfo(str4, "buildUser--模式设置参数异常");
            lastStatus = CheckStatus.ERROR_USER_ATHLETE_TYPE;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (ShapeGoalRules.evaluateShapeGoal(userShape, userGoal) == -1) {
            SdkLog.logInfo(str4, "buildUser--算法匹配失败:userShape:" + userShape.getCode() + ";userGoal:" + userGoal.getCode());
            lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else if (d < 0.0d) {
            StringBuilder sb = new StringBuilder();
            sb.append("buildUser--clothesWeight小于0:");
            str3 = str4;
            sb.append(d);
            SdkLog.logInfo(str3, sb.toString());
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            return null;
        } else {
            str3 = str4;
            if (i3 < 0) {
                SdkLog.logInfo(str3, "buildUser--index:" + i3);
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
                return null;
            } else if (i4 < 0) {
                SdkLog.logInfo(str3, "buildUser--secret:" + i4);
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
                return null;
            } else {
                // Success answers OK but leaves lastStatus as it was, unlike the failure paths.
                QNUser user = new QNUser().configure(str, i, str2, date, i2, userShape, userGoal, d, i3, i4, qnIndicateConfig);
                CheckStatus checkStatus = CheckStatus.OK;
                resultCallback2.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return user;
            }
        }
    }

    /**
     * Same checks as buildUser, with no indicate config.
     */
    public QNUser buildUserWithoutConfig(@NonNull String str, int i, @NonNull String str2, @NonNull Date date, int i2, @NonNull UserShape userShape, @NonNull UserGoal userGoal, double d, int i3, int i4, @NonNull ResultCallback resultCallback) {
        return buildUser(str, i, str2, date, i2, userShape, userGoal, d, i3, i4, null, resultCallback);
    }

    /**
     * Fills mode 0, SHAPE_NONE, GOAL_NONE, clothes weight 0.0 and index and secret 0, then runs
     * the full buildUser checks.
     */
    public QNUser buildDefaultUser(@NonNull String str, int i, @NonNull String str2, @NonNull Date date, @NonNull ResultCallback resultCallback) {
        return buildUserWithoutConfig(str, i, str2, date, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0d, 0, 0, resultCallback);
    }

    /**
     * Starts a connection service for the device; OK means that service was started, not that the
     * scale is connected. The device and user are committed to this instance and its receivers
     * before the algorithm check and the 140-variant check. A failure at either one therefore
     * still leaves currentDevice and qnUser set.
     */
    public void connectDevice(@NonNull QNBleDevice qNBleDevice, QNUser qNUser, @NonNull ResultCallback resultCallback) {
        ResultCallback resultCallback2 = resultCallback;
        String str = TAG;
        if (resultCallback2 == null) {
            SdkLog.logWarn(str, "connectDevice--callback==null");
            return;
        }
        if (!sdkReady) {
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            SdkLog.logInfo(str, "connectDevice还未初始化就调用了此方法");
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.logInfo(str, "connectDevice--" + lastStatus.getMsg());
        } else if (qNBleDevice == null || TextUtils.isEmpty(qNBleDevice.getMac())) {
            SdkLog.logInfo(str, "connectDevice--device==null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
        } else {
            // A null user is replaced by a fixed default: the placeholder id, 170, "male", and a
            // birthday 30 years before today, from Calendar field 1, which is YEAR.
            if (qNUser == null) {
                SdkLog.logInfo(str, "connectDevice--qnUser==null,构建默认user");
                QNUser qNUser2 = new QNUser();
                Calendar instance = Calendar.getInstance();
                instance.add(1, -30);
                qNUser = qNUser2.configure("123456789", 170, "male", instance.getTime(), 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0d, 0, 0, null);
                SdkLog.logInfo(str, "构建用户:" + qNUser);
            }
            // setDataListener must have run, because both the data and scale-event receivers are
            // needed.
            if (this.dataReceiver == null) {
                SdkLog.logInfo(str, "connectDevice--mDataEventReceiver==null");
                lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
                resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            } else if (this.scaleEventReceiver == null) {
                SdkLog.logInfo(str, "connectDevice--mScaleEventReceiver==null");
                lastStatus = CheckStatus.ERROR_MISS_DATA_LISTENER;
                resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
            } else if (!checkBluetoothState(resultCallback)) {
            } else {
                // Reaching here means checkBluetoothState passed. When it fails it has already
                // answered the callback, so the empty branch above only stops. A null from
                // toBleUser is treated as a gender error.
                BleUser bleUser2 = qNUser.toBleUser(qNUser, qNBleDevice.is140Model());
                if (bleUser2 == null) {
                    SdkLog.logInfo("QNUser", "connectDevice--qnUser中的性别设置异常");
                    lastStatus = CheckStatus.ERROR_USER_GENDER;
                    resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
                    return;
                }
                // From here on the device and user are shared with the connection, data and
                // scale-event receivers, so their later events refer to this pair.
                this.currentDevice = qNBleDevice;
                this.qnUser = qNUser;
                ConnectionReceiver connectionReceiver2 = this.connectionReceiver;
                if (connectionReceiver2 != null) {
                    connectionReceiver2.setDevice(qNBleDevice);
                }
                DataEventReceiver dataEventReceiver = this.dataReceiver;
                if (dataEventReceiver != null) {
                    dataEventReceiver.addDevice(qNBleDevice);
                    this.dataReceiver.setUser(qNUser);
                }
                ScaleEventReceiver scaleEventReceiver2 = this.scaleEventReceiver;
                if (scaleEventReceiver2 != null) {
                    scaleEventReceiver2.addDevice(qNBleDevice);
                    this.scaleEventReceiver.setUser(qNUser);
                }
                // The broadcast level from the options, or 0 without options, is mapped through
                // LevelMapper and stored in the shared scale config. Scale mode 0 sets g(1) and
                // mode 1 sets g(2); any other mode leaves g unchanged.
                QNScaleOptions device = DeviceHolder.getInstance().getDevice();
                int level = LevelMapper.mapLevel(device == null ? 0 : device.getBroadcastLevel());
                BleScaleConfig scaleConfig = ScaleConfigHolder.getInstance().getConfig();
                scaleConfig.h(level);
                if (device != null) {
                    if (device.getScaleMode() == 0) {
                        scaleConfig.g(1);
                    } else if (1 == device.getScaleMode()) {
                        scaleConfig.g(2);
                    }
                }
                ScaleConfigHolder.getInstance().setConfig(scaleConfig);
                BleScale bleScale2 = new BleScale();
                // The algorithm value is chosen in steps, and each later step can override an
                // earlier one. The shape-goal result comes first, and 0 or 10 is replaced by the
                // device category. A selfhood user then uses its own value, and category 1 always
                // ends at 1. For example, result 10 with category 3 gives 3, and with category 1
                // it gives 1 even for a selfhood user.
                int evaluateShapeGoal2 = ShapeGoalRules.evaluateShapeGoal(qNUser.getUserShape(), qNUser.getUserGoal());
                if (evaluateShapeGoal2 == -1) {
                    lastStatus = CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
                    resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
                    SdkLog.logInfo(str, "connectDevice--匹配算法失败:" + lastStatus.getMsg());
                    return;
                }
                if (evaluateShapeGoal2 == 0 || evaluateShapeGoal2 == 10) {
                    evaluateShapeGoal2 = qNBleDevice.getDeviceCategory();
                }
                if (qNUser.isSelfhoodUser()) {
                    evaluateShapeGoal2 = qNUser.getSelfhood();
                }
                if (qNBleDevice.getDeviceCategory() == 1) {
                    evaluateShapeGoal2 = 1;
                }
                SdkLog.logDebug(str, "传入的用户信息 " + qNUser);
                SdkLog.logDebug(str, "fmf: " + DeviceDataStore.followMethodFlag);
                SdkLog.logDebug(str, "connectDevice--使用算法:" + evaluateShapeGoal2);
                // The chosen value is set with bleScale2.Q, and the MAC and model id are copied
                // onto the scale.
                bleScale2.Q(evaluateShapeGoal2);
                bleScale2.T(qNBleDevice.getMac());
                bleScale2.U(qNBleDevice.getModelId());
                SdkLog.logDebug(str, "connectDevice--秤类型:" + qNBleDevice.getDeviceType());
                SdkLog.logDebug(str, "connectDevice--DecoderDeviceType:" + qNBleDevice.getDecoderDeviceType());
                // Sets an initial decoder type of 120, 121, 124, 130 or 100. The broadcast branch
                // below keeps it, but the 140, 160 and generic branches overwrite it with the
                // device's own decoder type.
                if (qNBleDevice.getDeviceType() == 120 && !qNBleDevice.isBroadcast124()) {
                    if (!qNBleDevice.isBroadcast121()) {
                        bleScale2.W(120);
                    } else {
                        bleScale2.W(121);
                    }
                } else if (qNBleDevice.isBroadcast124()) {
                    bleScale2.W(124);
                } else if (qNBleDevice.isType130()) {
                    bleScale2.W(130);
                } else {
                    bleScale2.W(100);
                }
                // Devices that are neither type 120 nor 124-broadcast use a helper chosen by type.
                // The else branch starts a broadcast-based connection.
                if (qNBleDevice.getDeviceType() != 120 && !qNBleDevice.isBroadcast124()) {
                    if (qNBleDevice.getDeviceType() == 140) {
                        ConnectionReceiver connectionReceiver3 = this.connectionReceiver;
                        if (connectionReceiver3 != null) {
                            // Wi-Fi details are added only when the connection receiver has a
                            // Wi-Fi config. The two settings come from a freshly built
                            // QNUserScaleConfig, so they are its defaults.
                            QNWiFiConfig wiFiConfig = connectionReceiver3.getWiFiConfig();
                            if (wiFiConfig != null) {
                                QNUserScaleConfig qNUserScaleConfig = new QNUserScaleConfig();
                                WSPWiFIInfo wSPWiFIInfo = new WSPWiFIInfo();
                                wSPWiFIInfo.j(wiFiConfig.getSsid());
                                wSPWiFIInfo.k(wiFiConfig.getPassword());
                                wSPWiFIInfo.i(wiFiConfig.getServerUrl());
                                wSPWiFIInfo.g(qNUserScaleConfig.getSecondarySetting());
                                wSPWiFIInfo.f(qNUserScaleConfig.getPrimarySetting());
                                bleScale2.k0(wSPWiFIInfo);
                            }
                        }
                        bleScale2.W(qNBleDevice.getDecoderDeviceType());
                        bleScale2.g0(qNBleDevice.getWifiSetting());
                        // bleUser2.H first gets adjustByLevel applied to bleUser2.g() and the
                        // chosen algorithm value. A forced-algorithm device then overrides it with
                        // 7.
                        bleUser2.H(ShapeGoalRules.adjustByLevel(bleUser2.g(), evaluateShapeGoal2));
                        bleUser2.S(true);
                        bleUser2.X(true);
                        bleScale2.h0(qNBleDevice.getWifiOption());
                        if (qNBleDevice.isAlgorithm7Forced()) {
                            bleScale2.f0(true);
                            bleUser2.H(7);
                        }
                        // The VA, WSP and new WSP variants are tried in that order. Only the VA
                        // path keeps bleScale and bleUser on this instance for getBleScale and
                        // getBleUser.
                        if (qNBleDevice.isVaScale()) {
                            bleScale2.d0(true);
                            bleUser2.M(qNUser.isAdjustBodyAge());
                            bleScale2.X(qNBleDevice.getVaSetting());
                            bleScale2.i0(qNBleDevice.getVaOption());
                            bleScale2.j0(qNBleDevice.getVaExtra());
                            ScaleVaManager.getInstance(this.appContext).connect(this.appContext, bleScale2, bleUser2);
                            this.bleScale = bleScale2;
                            this.bleUser = bleUser2;
                            SdkLog.logWarn(str, "connectDevice--开启va蓝牙体脂秤连接服务");
                        } else if (qNBleDevice.isWspScale()) {
                            bleScale2.Y(qNBleDevice.getWspSetting());
                            bleScale2.d0(qNBleDevice.isWspFeatureOn());
                            BleScaleHelper.connect(this.appContext, bleScale2, bleUser2);
                            SdkLog.logWarn(str, "connectDevice--开启wsp蓝牙体脂秤连接服务");
                        } else if (qNBleDevice.isNewWspScale()) {
                            bleScale2.Y(qNBleDevice.getWspSetting());
                            bleScale2.d0(qNBleDevice.isWspFeatureOn());
                            WspScaleFacade.connect(this.appContext, bleScale2, bleUser2);
                            SdkLog.logWarn(str, "connectDevice--开启新版wsp蓝牙体脂秤连接服务");
                        } else {
                            // An unknown type-140 variant reports ERROR_ILLEGAL_ARGUMENT and starts
                            // no connection.
                            SdkLog.logInfo(str, "connectDevice--连接不支持的设备!");
                            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                            resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
                            return;
                        }
                    } else if (qNBleDevice.isLefuScale()) {
                        try {
                            SdkLog.logInfo(str, "connectDevice--开启蓝牙乐福秤连接服务,但是该版本已经屏蔽此功能");
                        } catch (Exception ignored) {
                            SdkLog.logInfo(str, "connectDevice--乐福秤连接服务不存在");
                        }
                    } else if (qNBleDevice.getDeviceType() == 160) {
                        bleScale2.W(qNBleDevice.getDecoderDeviceType());
                        HeightScaleHelper.connect(this.appContext, bleScale2, bleUser2);
                        SdkLog.logWarn(str, "connectDevice--开启身高一体机连接服务");
                    } else {
                        // The generic branch uses the device's decoder type. Decoder type 127
                        // forces the value 7 on both the scale and the user.
                        bleScale2.W(qNBleDevice.getDecoderDeviceType());
                        if (qNBleDevice.getDecoderDeviceType() == 127) {
                            bleScale2.Q(7);
                            bleUser2.H(7);
                        }
                        ScaleConnector.connect(this.appContext, bleScale2, bleUser2);
                        SdkLog.logWarn(str, "connectDevice--开启蓝牙体脂秤连接服务");
                    }
                } else {
                    // Before connecting to a broadcast scale it sends the enhanced broadcast when
                    // enabled and resets the broadcast state to 0. Location-free scanning is
                    // chosen the same way as in startBleDeviceDiscovery.
                    QNScaleOptions device2 = DeviceHolder.getInstance().getDevice();
                    boolean z2 = false;
                    if (device2 != null) {
                        z2 = device2.isLocationFreeScan();
                        if (device2.isEnhanceBroadcast()) {
                            sendEnhancedBroadcast(device2);
                        }
                        device2.setBroadcastState(0);
                    }
                    if (BluetoothCheck.supportsLocationFreeScan(this.appContext)) {
                        z2 = true;
                    }
                    BroadcastHelper.connect(this.appContext, bleScale2, bleUser2, z2);
                    SdkLog.logWarn(str, "connectDevice--开启蓝牙广播秤连接服务");
                }
                // Every branch that did not return early reaches this point.
                lastStatus = CheckStatus.OK;
                resultCallback2.onResult(lastStatus.getCode(), lastStatus.getMsg());
                SdkLog.logWarn(str, "connectDevice--蓝牙连接服务开启成功,开始连接");
            }
        }
    }

    /**
     * Checks the callback, init and a non-null device, then resolves by MAC. A null callback only
     * logs.
     */
    public void disconnectDevice(@NonNull QNBleDevice qNBleDevice, @NonNull ResultCallback resultCallback) {
        if (resultCallback == null) {
            SdkLog.logInfo(TAG, "disconnectDevice--callback==null");
        } else if (!sdkReady) {
            SdkLog.logInfo(TAG, "disconnectDevice--未初始化就调用了此方法");
            lastStatus = CheckStatus.ERROR_NOT_INIT_SDK;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        } else if (qNBleDevice == null) {
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.logInfo(TAG, "disconnectDevice--设置断开的设备为Null");
        } else {
            disconnectDeviceByMac(qNBleDevice.getMac(), resultCallback);
        }
    }

    /**
     * The scale built by the last VA connect, or null if none has happened.
     */
    public BleScale getBleScale() {
        return this.bleScale;
    }

    public BleUser getBleUser() {
        return this.bleUser;
    }

    /**
     * The file is decoded on the InitTask, and the result arrives through the stored initCallback.
     * Receivers are registered even when starting the task throws, and only on the first call.
     */
    public void initSdk(@NonNull String str, @NonNull String str2, @NonNull ResultCallback resultCallback) {
        // Checks the callback, app id, file path and BLE support in that order. The first failure
        // answers the callback, except a null callback, which only logs.
        String str3 = TAG;
        if (resultCallback == null) {
            SdkLog.logInfo(str3, "initSdk--callback为null");
        } else if (str == null) {
            SdkLog.logInfo(str3, "initSdk--appId为null");
            lastStatus = CheckStatus.ERROR_INVALIDATE_APP_ID;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        } else if (str2 == null) {
            SdkLog.logInfo(str3, "initSdk--firstDataFile为null");
            lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
        } else if (!BluetoothCheck.isBleSupported(this.appContext)) {
            lastStatus = CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            SdkLog.logInfo(str3, "initSdk--手机设备不支持蓝牙BLE");
        } else {
            // The app id is stored before the task runs, because decodeLocalFileData and
            // checkAppIdAndPackage read it from this field.
            this.appId = str;
            DebugConfig.appId = str;
            try {
                // initCallback must be set before the task starts, since runTask skips all work
                // when it is null.
                this.initCallback = resultCallback;
                new InitTask(this).execute(new String[]{str2});
            } catch (Exception e) {
                e.printStackTrace();
                SdkLog.logInfo(str3, "读取文件数据异常：" + e);
                lastStatus = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                resultCallback.onResult(lastStatus.getCode(), lastStatus.getMsg());
            }
            if (this.connectionReceiver == null) {
                registerReceivers();
            }
        }
    }

    /**
     * Holds the application context only through a weak reference, and serves as the handler for
     * delayed posts.
     */
    private static class ContextHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public ContextHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message message) {
            Context context = this.contextRef.get();
        }
    }

    /**
     * Carries out the initial config load for initSdk, using the instance it was built with.
     */
    private static class InitTask extends WeakTaskBase<String, Integer, Void, BleApi> {
        public InitTask(BleApi bleApi) {
            super(bleApi);
        }

        @Override
        protected void onPreRun(BleApi bleApi) {
        }

        @Override
        protected Void runTask(BleApi bleApi, String... strArr) {
            String str = strArr[0];
            // An empty path or a missing callback only logs here, so initSdk's callback is never
            // answered on that path.
            if (TextUtils.isEmpty(str) || bleApi.initCallback == null) {
                SdkLog.logInfo("QNAsyncTask", "doInBackground中数据异常:" + str);
            } else {
                bleApi.initSdkFromFile(strArr[0], false, bleApi.initCallback);
            }
            return null;
        }

        @Override
        protected void onPostRun(BleApi bleApi, Void voidR) {
            // The stored callback is dropped after the run, so a later initSdk must supply a new
            // one.
            bleApi.initCallback = null;
        }
    }

    /**
     * Holds the single lazily created instance. The first call to createInstance fixes which
     * application context it wraps.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static class InstanceHolder {
        private static BleApi instance;

        private static void createInstance(Context context) {
            if (instance == null) {
                instance = new BleApi(context);
            }
        }
    }
}
