/*
 * Translates local broadcasts from the scale and height-scale Bluetooth layers into calls on a
 * ScaleEventListener. registerReceiver2 subscribes this receiver through LocalBroadcastManager to
 * a fixed set of action strings. onReceive then reads each intent's device address and result
 * extras and looks the address up in a MAC-keyed map filled by the constructor and addDevice. It
 * forwards the result to the listener, mostly as numeric state codes. The receiver also holds the
 * current user, which setUser replaces and which a successful registration result updates with the
 * index the scale assigned. Nothing is delivered until registerReceiver2 has run, nor while the
 * device map is empty or the user is null.
 */
package com.qn.device.out;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import scalelistener.ScaleEventListener;
import scalelistener.UserScaleEventListener;
import scalelistener.WspScaleEventListener;

import qn.scale.core.SdkLog;
import ota.OtaTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 秤的各种广播接收器，方便外部接口对接
 */
public class ScaleEventReceiver extends BroadcastReceiver {
    /**
     * Devices keyed by the MAC each one returns from getMac(). An incoming address that isn't a
     * key here makes most branches skip their callback, and adding a second device with the same
     * MAC replaces the first.
     */
    private Map<String, QNBleDevice> devices = new HashMap<>();
    /**
     * User whose index a successful registration result overwrites before it is handed to the
     * listener. While it is null, onReceive ignores every intent.
     */
    private QNUser user;
    /**
     * Receives all forwarded events. It may be null, in which case the branches skip their
     * callbacks. Its runtime type decides whether the WSP or the user-scale registration callback
     * fires.
     */
    private ScaleEventListener listener;
    /**
     * Model ids whose BLE version and OTA-state events reach the listener. Matching uses
     * String.equals through contains, so the id from getModeId() must equal one of these eleven
     * strings exactly, including letter case.
     */
    ArrayList<String> innerModelCodes = new ArrayList<>(Arrays.asList(
            "0981", "0996", "0997", "0998", "099A", "099B", "09F3", "0A3D", "0A40", "0A41", "0A44"
    ));

    /**
     * A null device is tolerated despite the annotation. The map then stays empty, and onReceive
     * discards every intent until addDevice supplies a device.
     */
    public ScaleEventReceiver(@NonNull QNBleDevice device, @NonNull QNUser user, ScaleEventListener dataListener) {
        if (device != null) {
            devices.put(device.getMac(), device);
        }
        this.user = user;
        this.listener = dataListener;
    }

    // 将设备上报的位标志转换为序号
    private int mapCompatFlag(int value) {
        // Weight-unit flags map as 1→0, 2→1, 4→2 and 8→3. For example, a reported 4 becomes 2,
        // while any other value, including a combination of bits such as 3, becomes -1.
        switch (value) {
            case 1:
                return 0;

            case 2:
                return 1;

            case 4:
                return 2;

            case 8:
                return 3;

            default:
                return -1;
        }
    }

    // 将设备上报的位标志转换为序号
    private int mapBasicFlag(int value) {
        // Unlike the weight mapping, 4 is not accepted here: 1→0, 2→1 and 8→2, while 4 or any
        // other value yields -1. For example, a reported 8 becomes 2.
        switch (value) {
            case 1:
                return 0;

            case 2:
                return 1;

            case 8:
                return 2;

            default:
                return -1;
        }
    }

    /**
     * Must be called before any event can arrive. Registration goes through LocalBroadcastManager,
     * so only broadcasts sent in this process through the same manager are received. Every action
     * that has a case in onReceive is added here, and an action left out of this filter would
     * never reach its case.
     */
    public void registerReceiver2(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");// 连接状态
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_SN");// 公版蓝牙秤 SN回调
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");// 用户管理秤注册用户结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");// 用户管理秤注册用户结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");// 用户管理秤删除用户结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");// 用户管理秤删除用户结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");// 用户管理秤自定义删除用户结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");// 用户管理秤访问用户结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");// 用户管理秤访问用户结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE"); // 用户同步状态

        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION"); // WSP秤同步地理位置回调
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN"); // WSP秤获取SN回调
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT"); // WSP秤恢复出厂设置回调
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT"); // 同步用户时，更新用户身份识别体重的结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT"); // 设置用户秤配置结果

        // These four actions carry their address under
        // QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS rather than the BLE address extra,
        // and their cases in onReceive read that key.
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SET_SCALE_FEATURE_CONFIG_RESULT"); // 设置秤功能配置结果
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SEND_RECENT_MEASURE_DATA_RESULT"); // 发送最近一次测量数据结果
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_SET_SLIM_WEIGHT_CONFIG_RESULT"); // 设置修身秤配置结果
        intentFilter.addAction("QNStructBroadcastManager.BROADCAST_RESET_RESULT"); // 恢复出厂设置结果
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT");  // 公版蓝牙秤 设置是否测脂的结果

        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");// 公版蓝牙秤 支持的功能

        // The BLE version and OTA-state actions are filtered by model id in onReceive; the battery
        // action is not.
        intentFilter.addAction("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION"); // 公版蓝牙秤 蓝牙版本
        intentFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA");// 当前处于OTA状态
        intentFilter.addAction("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");// 最新的 电池电量

        // The height-scale actions use their own prefix but read the device from the same BLE
        // address extra as the scale actions.
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_BARCODE");// 接收到身高秤的条码回调
        intentFilter.addAction("com.dravanex.heightscale.ACTION_BARCODE_FAIL");// 接收到身高秤的条码失败回调
        intentFilter.addAction("com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE");// 接收配对扫码枪状态回调

        intentFilter.addAction("com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT");// 身高秤回调设置公版兼容指令结果
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO");// 获取身高秤的设备基本信息回调
        intentFilter.addAction("com.dravanex.heightscale.ACTION_RESET_FACTORY");// 恢复出厂设置

        intentFilter.addAction("com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG");// 清除WIFI配置
        intentFilter.addAction("com.dravanex.heightscale.ACTION_GET_WIFI_SSID");// 获取当前身高秤连接的WIFI

        intentFilter.addAction("com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO");// 获取身高秤的WIFI信息回调
        intentFilter.addAction("com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH");// 获取身高秤扫描WIFI完成的回调

        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
    }

    /**
     * Adds or replaces the entry for this device's MAC, so one receiver can route events from
     * several scales. A null device is ignored.
     */
    public void addDevice(QNBleDevice device) {
        if (device != null) {
            devices.put(device.getMac(), device);
        }
    }

    /**
     * Replaces the user that later registration results write an index into. Passing null makes
     * onReceive drop every intent.
     */
    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent) return;
        // Both guards apply to every action, including the barcode events, which never look up a
        // device or use the user.
        if (devices.isEmpty()) {
            SdkLog.logInfo("ScaleEventReceiver", "当前绑定的设备为null");
            return;
        }
        if (user == null) {
            SdkLog.logInfo("ScaleEventReceiver", "当前绑定的用户为null");
            return;
        }

        String action = intent.getAction();
        // Most cases look up the address in devices and skip the callback when it is absent. The
        // barcode cases instead pass the raw address string through.
        switch (action) {
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // 连接状态
                int state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                String deviceMac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The state defaults to 0 when the extra is missing, and any state other than 20,
                // 21 or 22 falls through with no callback or log. The three handled states become
                // codes 1, 3 and 2 respectively, alongside the logs for in progress, failed and
                // succeeded.
                switch (state) {
                    case 20:
                        // 上报处于配网状态
                        if (listener != null && devices.get(deviceMac) != null) {
                            listener.onScaleStateChange(devices.get(deviceMac), 1);
                        }
                        SdkLog.logWarn("ScaleEventReceiver", "蓝牙秤正在设置WIFI");
                        break;
                    case 21:
                        if (listener != null && devices.get(deviceMac) != null) {
                            listener.onScaleStateChange(devices.get(deviceMac), 3);
                        }
                        SdkLog.logWarn("ScaleEventReceiver", "蓝牙秤设置WIFI失败");
                        break;
                    case 22:
                        if (listener != null && devices.get(deviceMac) != null) {
                            listener.onScaleStateChange(devices.get(deviceMac), 2);
                        }
                        SdkLog.logWarn("ScaleEventReceiver", "蓝牙秤设置WIFI成功");
                        break;
                }
                break;
            // The SN is forwarded as read, so a missing extra passes null to onGetScaleSn. The log
            // line runs even when no device matched.
            case "com.dravanex.scale.constant.BROADCAST_GET_SN":
                String extra_sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_SN");
                String extra_address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(extra_address) != null) {
                    listener.onGetScaleSn(devices.get(extra_address), extra_sn);
                }
                SdkLog.logWarn("ScaleEventReceiver", "公版蓝牙秤获取SN结果: " + extra_sn);
                break;
            // Both register actions share this handler and the same parcel extra key.
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA":
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA":
                String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserRegisterResult userRegisterResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA");
                if (userRegisterResult == null) {
                    SdkLog.logWarn("ScaleEventReceiver", "用户管理秤注册用户结果: userRegisterResult对象为null");
                } else {
                    if (listener != null && devices.get(address) != null) {
                        // Code 4 reports success and 5 failure, and it is sent before the
                        // type-specific callback below.
                        if (userRegisterResult.isRegisterSuccess()) {
                            listener.onScaleStateChange(devices.get(address), 4);
                        } else {
                            listener.onScaleStateChange(devices.get(address), 5);
                        }
                        // The WSP check comes first, so a listener implementing both interfaces
                        // gets only onWspRegisterUser. On success, the stored user's index is
                        // overwritten with the one from the result, so the same user object
                        // carries that index afterwards.
                        if (listener instanceof WspScaleEventListener) {
                            if (userRegisterResult.isRegisterSuccess() && devices != null && user != null) {
                                user.setUserIndex(userRegisterResult.getUserIndex());
                                ((WspScaleEventListener) listener).onWspRegisterUser(devices.get(address), user);
                            }
                        } else if (listener instanceof UserScaleEventListener) {
                            if (userRegisterResult.isRegisterSuccess() && devices != null && user != null) {
                                user.setUserIndex(userRegisterResult.getUserIndex());
                                ((UserScaleEventListener) listener).onRegisterUser(devices.get(address), user);
                            }
                        }

                    }
                    SdkLog.logWarn("ScaleEventReceiver", "用户管理秤注册用户结果: " + userRegisterResult.isRegisterSuccess());
                }
                break;
            // A visit result of exactly 1 gives code 6; every other value, including 0, gives 7.
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA":
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA":
                String userActionResultAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserVisitResult userVisitResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA");
                if (userVisitResult == null) {
                    SdkLog.logInfo("ScaleEventReceiver", "用户管理秤访问用户结果: userVisitResult 对象为null");
                } else {
                    if (listener != null && devices.get(userActionResultAddress) != null) {
                        if (userVisitResult.getVisitResult() == 1) {
                            listener.onScaleStateChange(devices.get(userActionResultAddress), 6);
                        } else {
                            listener.onScaleStateChange(devices.get(userActionResultAddress), 7);
                        }
                    }
                    SdkLog.logWarn("ScaleEventReceiver", "用户管理秤用户访问结果: " + userVisitResult.getVisitResult());
                }
                break;
            // The VA delete action is grouped with the user-defined delete and is read from the
            // user-defined delete parcel key. Success gives code 8 and failure 9.
            case "com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA":
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA":
                String userDefinedDeleteAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                UserDefinedDeleteResult userDefinedDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA");
                if (userDefinedDeleteResult == null) {
                    SdkLog.logInfo("ScaleEventReceiver", "用户管理秤自定义删除用户结果: UserDefinedDeleteResult 对象为null");
                } else {
                    if (listener != null && devices.get(userDefinedDeleteAddress) != null) {
                        if (userDefinedDeleteResult.isDeleteSuccess()) {
                            listener.onScaleStateChange(devices.get(userDefinedDeleteAddress), 8);
                        } else {
                            listener.onScaleStateChange(devices.get(userDefinedDeleteAddress), 9);
                        }
                    }
                    SdkLog.logWarn("ScaleEventReceiver", "用户管理秤自定义删除用户结果: " + userDefinedDeleteResult.isDeleteSuccess());
                }
                break;
            // The plain delete reads its own parcel. A result of exactly 1 gives code 8 and any
            // other value 9. These are the same codes the user-defined delete uses, so the
            // listener can't tell the two apart by code.
            case "com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA":
                UserDeleteResult userDeleteResult = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA");
                String userDeleteAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (userDeleteResult == null) {
                    SdkLog.logInfo("ScaleEventReceiver", "WSP秤删除用户结果: UserDeleteResult 对象为null");
                } else {
                    if (listener != null && devices.get(userDeleteAddress) != null) {
                        if (userDeleteResult.getDeleteResult() == 1) {
                            listener.onScaleStateChange(devices.get(userDeleteAddress), 8);
                        } else {
                            listener.onScaleStateChange(devices.get(userDeleteAddress), 9);
                        }
                    }
                    SdkLog.logWarn("ScaleEventReceiver", "WSP秤删除用户结果: " + userDeleteResult.getDeleteResult());
                }
                break;
            // The result extra is read only after a matching device is found. A missing extra
            // counts as failure (code 11), while true gives 10.
            case "com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE":
                String syncUserAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(syncUserAddress) != null) {
                    boolean isSyncSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", false);
                    if (isSyncSuccess) {
                        // 同步成功
                        listener.onScaleStateChange(devices.get(syncUserAddress), 10);
                    } else {
                        // 同步失败
                        listener.onScaleStateChange(devices.get(syncUserAddress), 11);
                    }
                }
                break;
            // Only a WspScaleEventListener gets the location result; other listener types get
            // nothing, though the result is still logged.
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION":
                boolean extra_wsp_bow = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", false);
                String extra_wsp_bow_address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(extra_wsp_bow_address) != null) {
                    if (listener instanceof WspScaleEventListener) {
                        ((WspScaleEventListener) listener).onGetBowLocation(devices.get(extra_wsp_bow_address), extra_wsp_bow);
                    }
                }
                SdkLog.logWarn("ScaleEventReceiver", "WSP秤同步地理位置结果: " + extra_wsp_bow);
                break;
            // As with the location result, the SN goes only to a WspScaleEventListener, and a
            // missing extra is passed on as null.
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN":
                String extra_wsp_bow_sn = intent.getStringExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN");
                String extra_wsp_bow_sn_address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(extra_wsp_bow_sn_address) != null) {
                    if (listener instanceof WspScaleEventListener) {
                        ((WspScaleEventListener) listener).onGetBowSn(devices.get(extra_wsp_bow_sn_address), extra_wsp_bow_sn);
                    }
                }
                SdkLog.logWarn("ScaleEventReceiver", "WSP秤获取SN结果: " + extra_wsp_bow_sn);
                break;
            // True gives code 12; false or a missing extra gives 13.
            case "com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT":
                boolean isSyncSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", false);
                String extra_sync_user_address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(extra_sync_user_address) != null) {
                    if (isSyncSuccess) {
                        listener.onScaleStateChange(devices.get(extra_sync_user_address), 12);
                    } else {
                        listener.onScaleStateChange(devices.get(extra_sync_user_address), 13);
                    }
                }
                break;
            // Reports 14 or 15 through onScaleStateChange. The measure-fat result below reuses the
            // same two codes on the same callback, so these two outcomes share codes.
            case "com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT":
                boolean isSetWeightVoiceSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", false);
                String setWeightVoiceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(setWeightVoiceAddress) != null) {
                    if (isSetWeightVoiceSuccess) {
                        listener.onScaleStateChange(devices.get(setWeightVoiceAddress), 14);
                    } else {
                        listener.onScaleStateChange(devices.get(setWeightVoiceAddress), 15);
                    }
                }
                break;
            // 设置秤功能配置
            case "QNStructBroadcastManager.BROADCAST_SET_SCALE_FEATURE_CONFIG_RESULT":
                // Uses the same 14 and 15 values, but delivers them through
                // onScaleFeatureConfigResult rather than onScaleStateChange.
                boolean isSetScaleFeatureConfigSuccess = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SET_SCALE_FEATURE_CONFIG_RESULT", false);
                String setScaleFeatureConfigAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                if (listener != null && devices.get(setScaleFeatureConfigAddress) != null) {
                    if (isSetScaleFeatureConfigSuccess) {
                        listener.onScaleFeatureConfigResult(devices.get(setScaleFeatureConfigAddress), 14);
                    } else {
                        listener.onScaleFeatureConfigResult(devices.get(setScaleFeatureConfigAddress), 15);
                    }
                }
                break;
            // 发送最近一次测量数据
            case "QNStructBroadcastManager.BROADCAST_SEND_RECENT_MEASURE_DATA_RESULT":
                // Gives 16 on success and 17 otherwise, through its own callback.
                boolean isSendRecentMeasureDataSuccess = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SEND_RECENT_MEASURE_DATA_RESULT", false);
                String sendRecentMeasureDataAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                if (listener != null && devices.get(sendRecentMeasureDataAddress) != null) {
                    if (isSendRecentMeasureDataSuccess) {
                        listener.onSendRecentMeasureDataResult(devices.get(sendRecentMeasureDataAddress), 16);
                    } else {
                        listener.onSendRecentMeasureDataResult(devices.get(sendRecentMeasureDataAddress), 17);
                    }
                }
                break;
            case "QNStructBroadcastManager.BROADCAST_RESET_RESULT":
                // Gives 20 on success and 21 otherwise. The WSP reset and the height-scale factory
                // reset use different actions and pass a boolean instead.
                boolean isResetSuccess = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_RESET_RESULT", false);
                String resetAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                if (listener != null && devices.get(resetAddress) != null) {
                    if (isResetSuccess) {
                        listener.onResetResult(devices.get(resetAddress), 20);
                    } else {
                        listener.onResetResult(devices.get(resetAddress), 21);
                    }
                }
                break;
            // 设置修身秤配置
            case "QNStructBroadcastManager.BROADCAST_SET_SLIM_WEIGHT_CONFIG_RESULT":
                // Gives 18 on success and 19 otherwise.
                boolean isSetSlimWeightConfigSuccess = intent.getBooleanExtra("QNStructBroadcastManager.EXTRA_SET_SLIM_WEIGHT_CONFIG_RESULT", false);
                String setSlimWeightConfigAddress = intent.getStringExtra("QNStructBroadcastManager.EXTRA_STRUCT_DEVICE_ADDRESS");
                if (listener != null && devices.get(setSlimWeightConfigAddress) != null) {
                    if (isSetSlimWeightConfigSuccess) {
                        listener.onSlimWeightConfigResult(devices.get(setSlimWeightConfigAddress), 18);
                    } else {
                        listener.onSlimWeightConfigResult(devices.get(setSlimWeightConfigAddress), 19);
                    }
                }
                break;
            // A missing result extra is treated as failure and reported as code 15.
            case "com.dravanex.scale.constant.BROADCAST_SET_NORMAL_SCALE_MEASURE_FAT_RESULT":
                boolean isSetSettingOfMeasureFatSuccess = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_SET_NORMAL_SCALE_MEASURE_FAT_RESULT", false);
                String setSettingOfMeasureFatAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(setSettingOfMeasureFatAddress) != null) {
                    if (isSetSettingOfMeasureFatSuccess) {
                        listener.onScaleStateChange(devices.get(setSettingOfMeasureFatAddress), 14);
                    } else {
                        listener.onScaleStateChange(devices.get(setSettingOfMeasureFatAddress), 15);
                    }
                }
                break;
            // The capability flags are stored on the registered device rather than forwarded, so
            // this case needs no listener. The control-fat-measurement flag goes to setPaused and
            // the identify-weight flag to setSynced, and each defaults to false when absent.
            case "com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION":
                String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                boolean isSupportControlFatMeasurement = intent.getBooleanExtra("extra_is_support_control_fat_measurement", false);
                boolean isSupportIdentifyWeight = intent.getBooleanExtra("extra_is_support_identify_weight", false);

                QNBleDevice qnBleDevice1 = devices.get(deviceAddress);
                if (qnBleDevice1 != null) {
                    qnBleDevice1.setPaused(isSupportControlFatMeasurement);
                    qnBleDevice1.setSynced(isSupportIdentifyWeight);
                    SdkLog.logWarn("设置 isSupportControlFatMeasurement " + isSupportControlFatMeasurement);
                    SdkLog.logWarn("设置 isSupportIdentifyWeight " + isSupportIdentifyWeight);
                }
                break;
            // The result goes only to a WspScaleEventListener, as a boolean rather than a numeric
            // code.
            case "com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT":
                boolean getWspResetResult = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", false);
                String getWspResetResultAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null && devices.get(getWspResetResultAddress) != null) {
                    if (listener instanceof WspScaleEventListener) {
                        ((WspScaleEventListener) listener).onWspResetResult(devices.get(getWspResetResultAddress), getWspResetResult);
                    }
                }
                break;

            // 身高秤开始
            case "com.dravanex.heightscale.ACTION_GET_BARCODE":
                String barcode = intent.getStringExtra("com.dravanex.heightscale.EXTRA_GET_BARCODE");
                String barcodeAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Barcode events bypass the device map and hand the raw address string to the
                // listener. They arrive even from a scale that was never added, as long as the map
                // is non-empty and a user is set.
                if (listener != null) {
                    listener.onGetBarcode(barcodeAddress, barcode);
                }
                break;
            case "com.dravanex.heightscale.ACTION_BARCODE_GUN_STATE":
                // The gun state defaults to false when the extra is missing.
                boolean barcodeGunState = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_BARCODE_GUN_STATE", false);
                String barcodeGunStateAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null) {
                    listener.onBarcodeGunState(barcodeGunStateAddress, barcodeGunState);
                }
                break;
            case "com.dravanex.heightscale.ACTION_BARCODE_FAIL":
                String barcodeFailAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (listener != null) {
                    listener.onGetBarcodeFail(barcodeFailAddress);
                }
                break;
            case "com.dravanex.heightscale.ACTION_COMPAT_CONFIG_RESULT":
                CompatHeightScaleConfigResult compatHeightScaleConfigResult = intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_COMPAT_CONFIG_RESULT");
                String compatConfigAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                BleScale bleScale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");

                QNBleDevice qnBleDevice = devices.get(compatConfigAddress);
                // The result parcel, listener and device must all be non-null. The four booleans
                // are passed in a fixed order: voice, weight unit, height unit, volume.
                if (listener != null && compatHeightScaleConfigResult != null && qnBleDevice != null) {
                    listener.onCompatConfigResult(qnBleDevice, compatHeightScaleConfigResult.isChangeVoiceSetResult(),
                            compatHeightScaleConfigResult.isChangeWeightUnitResult(),
                            compatHeightScaleConfigResult.isChangeHeightUnitResult(),
                            compatHeightScaleConfigResult.isChangeVolumeSetResult());
                }
                break;
            case "com.dravanex.heightscale.ACTION_GET_HEIGHT_DEVICE_INFO":
                String heightScaleDeviceInfoAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                HeightDeviceInfo heightDeviceInfo = intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_HEIGHT_DEVICE_INFO");

                QNBleDevice qnBleDevice2 = devices.get(heightScaleDeviceInfoAddress);
                // Language and volume are passed through unchanged, while the unit flags go
                // through the two mapping methods. So a reported weight unit of 4 becomes 2, but a
                // height unit of 4 becomes -1.
                if (listener != null && heightDeviceInfo != null && qnBleDevice2 != null) {
                    QNHeightDeviceFunction qnHeightDeviceFunction = new QNHeightDeviceFunction();
                    qnHeightDeviceFunction.setLanguage(heightDeviceInfo.getLanguage());
                    // weight unit
                    qnHeightDeviceFunction.setWeightUnit(mapCompatFlag(heightDeviceInfo.getWeightUnit()));
                    // height unit
                    qnHeightDeviceFunction.setHeightUnit(mapBasicFlag(heightDeviceInfo.getHeightUnit()));
                    qnHeightDeviceFunction.setVolumeSet(heightDeviceInfo.getVolumeSet());
                    listener.onGetHeightDeviceFunction(qnBleDevice2, qnHeightDeviceFunction);
                }
                break;
            case "com.dravanex.heightscale.ACTION_RESET_FACTORY":
                String heightScaleResetAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                boolean isHeightScaleResetSuccess = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_RESET_FACTORY", false);
                QNBleDevice heightScaleResetQNDevice = devices.get(heightScaleResetAddress);
                // The result is passed as a boolean, which is false when the extra is missing.
                if (listener != null && heightScaleResetQNDevice != null) {
                    listener.onResetFactory(heightScaleResetQNDevice, isHeightScaleResetSuccess);
                }
                break;
            case "com.dravanex.heightscale.ACTION_CLEAR_WIFI_CONFIG":
                // 清除身高秤WIFI结果
                String heightScaleClearWifiAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                boolean isHeightScaleClearWifiSuccess = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_CLEAR_WIFI_CONFIG", false);
                QNBleDevice heightScaleClearWifiQNDevice = devices.get(heightScaleClearWifiAddress);
                if (listener != null && heightScaleClearWifiQNDevice != null) {
                    // As with the factory reset, a missing result extra reports false.
                    listener.onClearWifiConfigResult(heightScaleClearWifiQNDevice, isHeightScaleClearWifiSuccess);
                }
                break;
            case "com.dravanex.heightscale.ACTION_GET_WIFI_SSID":
                // 获取当前身高秤连接的WIFI
                String heightScaleWifiSsidAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                String heightScaleWifiSsid = intent.getStringExtra("com.dravanex.heightscale.EXTRA_WIFI_SSID");
                // The success flag and SSID come from separate extras. The SSID is passed through
                // whatever the flag says and is null when absent.
                boolean isHeightScaleConnectWifiSuccess = intent.getBooleanExtra("com.dravanex.heightscale.EXTRA_GET_WIFI_SSID", false);
                QNBleDevice heightScaleWifiSsidQNDevice = devices.get(heightScaleWifiSsidAddress);
                if (listener != null && heightScaleWifiSsidQNDevice != null) {
                    listener.onGetWifiSsid(heightScaleWifiSsidQNDevice, isHeightScaleConnectWifiSuccess, heightScaleWifiSsid);
                }
                break;
            case "com.dravanex.heightscale.ACTION_FETCH_WIFI_INFO":
                HeightScaleWiFIInfo info = intent.getParcelableExtra("com.dravanex.heightscale.EXTRA_FETCH_WIFI_INFO");
                String heightScaleFetchWifiInfoAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                QNBleDevice heightScaleQNDevice = devices.get(heightScaleFetchWifiInfoAddress);

                // The WiFi info parcel must be present, and its SSID and RSSI are unpacked into
                // separate arguments.
                if (listener != null && info != null && heightScaleQNDevice != null) {
                    listener.onFetchWifiInfo(heightScaleQNDevice, info.getSsid(), info.getRssi());
                }
                break;
            case "com.dravanex.heightscale.ACTION_SCAN_WIFI_FINISH":
                String heightScaleScanWiFiFinshAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The count defaults to 0 when the extra is absent, so a missing value looks the
                // same as a scan that found nothing.
                int wifiNum = intent.getIntExtra("com.dravanex.heightscale.EXTRA_SCAN_WIFI_FINISH", 0);
                QNBleDevice heightScaleScanWifiQNDevice = devices.get(heightScaleScanWiFiFinshAddress);
                if (listener != null && heightScaleScanWifiQNDevice != null) {
                    listener.onScanWifiFinish(heightScaleScanWifiQNDevice, wifiNum);
                }
                break;
            // 身高秤结束

            case "com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION":
                // The version defaults to 0 when absent, and its receipt is reported to OtaTracker
                // before any check.
                int bleVersion = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", 0);
                String bleVersionAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                OtaTracker.report("SDK 收到 bleVersion " + bleVersion);
                if (listener != null && devices.get(bleVersionAddress) != null) {
                    // Only a device whose model id is in innerModelCodes gets the version; others
                    // are reported along with their id. The outer else reports whether the
                    // listener or the device lookup was null.
                    if (innerModelCodes.contains(devices.get(bleVersionAddress).getModeId())) {
                        listener.onGetBleVersion(devices.get(bleVersionAddress), bleVersion);
                    } else {
                        OtaTracker.report("BROADCAST_GET_VA_SCALE_INFO 不符合内部型号 此设备内部型号" + devices.get(bleVersionAddress).getModeId());
                    }
                } else {
                    OtaTracker.report("BROADCAST_GET_VA_SCALE_INFO mDataListener是否为空 " + (listener == null));
                    OtaTracker.report("BROADCAST_GET_VA_SCALE_INFO mCurDevice是否为空 " + bleVersionAddress + " " + (devices.get(bleVersionAddress) == null));
                }
                break;
            case "com.dravanex.scale.constant.EVENT_SCALE_NOW_IN_OTA":
                String isnowOTAAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                OtaTracker.report("SDK 收到 EVENT_SCALE_NOW_IN_OTA");
                if (listener != null && devices.get(isnowOTAAddress) != null) {
                    if (innerModelCodes.contains(devices.get(isnowOTAAddress).getModeId())) {
                        // The OTA state passes the same model-id filter and is reported as the
                        // fixed value 15 through onOtaStateChange.
                        listener.onOtaStateChange(devices.get(isnowOTAAddress), 15);
                    } else {
                        OtaTracker.report("EVENT_SCALE_NOW_IN_OTA 不符合内部型号 此设备内部型号" + devices.get(isnowOTAAddress).getModeId());
                    }
                } else {
                    OtaTracker.report("EVENT_SCALE_NOW_IN_OTA mDataListener是否为空 " + (listener == null));
                    OtaTracker.report("EVENT_SCALE_NOW_IN_OTA mCurDevice是否为空 " + isnowOTAAddress + " " + (devices.get(isnowOTAAddress) == null));
                }
                break;

            case "com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW":
                String setBatteryAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // The level defaults to 0 and the low flag to false when absent, and both are
                // forwarded together without range checks.
                int batteryLevel = intent.getIntExtra("extra_battery_level_new", 0);
                boolean isLowBattery = intent.getBooleanExtra("extra_battery_is_low_level_new", false);
                if (listener != null && devices.get(setBatteryAddress) != null) {
                    listener.onBatteryLevelChange(devices.get(setBatteryAddress), batteryLevel, isLowBattery);
                }
                break;
            // Every filtered action has a case above, so this branch is reached only when
            // onReceive is called directly with some other action, which is ignored.
            default:
                break;
        }
    }

}
