/*
 * Turns scale events into local broadcasts. Each public method builds an Intent with a fixed
 * action string, attaches its arguments as extras, and hands it to LocalBroadcastManager, so only
 * receivers registered in this app process get it. The deviceAddress and context fields are
 * inherited from ScaleBroadcastBase and set once through the constructor. Most methods add the
 * address under the same EXTRA_DEVICE_ADDRESS key, so a receiver can tell which scale sent the
 * event. The methods share no other state and need no call order, and sendFilteredRealTimeData is
 * the only one that can skip sending or alter the payload first.
 */
package app.scale.va;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import java.util.ArrayList;
import java.util.List;

import ota.OtaTracker;

public class ScaleBroadcaster extends broadcast.ScaleBroadcastBase {

    /**
     * Both values go straight to the base class, and every method below reads them from there, so
     * the context must stay usable for as long as this object sends broadcasts.
     */
    public ScaleBroadcaster(String deviceAddress, Context context) {
        super(deviceAddress, context);
    }

    /**
     * Sends the measurement unchanged. It uses the same action and extra keys as
     * sendFilteredRealTimeData, so a receiver cannot tell from the Intent which of the two sent
     * it.
     */
    public void sendRealTimeData(ScaleMeasuredBean data, boolean isTestMode, BleScale bleScale) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", data);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", isTestMode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The two lists travel in one Intent under separate keys. Nothing here checks that their
     * lengths match, so a receiver gets them as two independent lists.
     */
    public void sendVaScaleUserInfo(ArrayList<Integer> registerIndexes, ArrayList<VaScaleUserInfo> userInfoList) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_READ_SCALE_USERINFO_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putIntegerArrayListExtra("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_REGISTER_INDEXES_RESULT", registerIndexes);
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_VA_READ_SCALE_USERINFO_LIST_RESULT", userInfoList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The eight string and the result each go under their own key. Adding the device address last
     * has no effect, because extras are looked up by key and not by order.
     */
    public void sendEightResOverwriteComplete(String eight, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE", eight);
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * This Intent carries no device address extra, so a receiver has to identify the scale from
     * the BleScale object.
     */
    public void sendRecentDataComplete(boolean result, BleScale bleScale) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SEND_RECENTDATA_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SEND_RECENTDATA_RESULT", result);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Like sendRecentDataComplete, this sends no device address. The result key is a bare
     * lowercase string, so receivers must read it with exactly that text.
     */
    public void sendGravityPrecisionResult(boolean result, BleScale bleScale) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_GRAVITY_PRECISION_RESULT");
        intent.putExtra("extra_set_gravity_precision_result", result);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only the address and the boolean result are sent, so a receiver learns success or failure
     * but gets no config details.
     */
    public void sendUserScaleConfigResult(boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Unlike sendUserScaleConfigResult, the whole result object is attached as one extra rather
     * than a boolean.
     */
    public void sendVaScaleConfigResult(VaScaleConfigResult result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_VA_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_VA_SCALE_CONFIG_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The index goes along with the result, so a receiver can match this reply to the user slot it
     * asked to update.
     */
    public void sendUserInfoWithoutVisitUpdate(int index, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_INDEX", index);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_VA_UPDATE_USERINFO_WITHOUT_VISIT_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The register result object is forwarded as a single extra, with nothing read from it here.
     */
    public void sendUserRegisterData(UserRegisterResult userRegisterResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", userRegisterResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same shape as sendUserRegisterData, but with its own action and extra key.
     */
    public void sendUserVisitData(UserVisitResult userVisitResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", userVisitResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The user id and the index both go along with the result, so a receiver can match the outcome
     * by either one.
     */
    public void sendSyncUserInfoComplete(String userId, int userIndex, boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", userId);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", userIndex);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * OtaTracker.report is called before the Intent is built, so every BLE version broadcast is
     * also recorded there. The EXTRA_OTA_BLE_VERSION key is the same one sendVaScaleInfo uses, but
     * the two actions differ.
     */
    public void sendBleVersion(int bleVersion) {
        OtaTracker.report("发送"+"bleVersion " + bleVersion);
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_BLEVERSION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * An int extra, so a receiver reading it with getIntExtra has to supply its own default for
     * when the key is missing.
     */
    public void sendHardwareVersion(int hardwareVersion) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_HARDWARE_VERSION", hardwareVersion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The flag is stored under a bare lowercase key rather than a prefixed constant string.
     */
    public void sendIsSupportUpdateUserInfoWithoutVisit(boolean isSupport) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_UPDATE_USERINFO_WITHOUT_VISIT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("extra_is_support_update_userinfo_without_visit", isSupport);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Both version numbers arrive in one Intent, under the OTA scale-version and OTA BLE-version
     * keys.
     */
    public void sendVaScaleInfo(int version, int bleVersion) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_VA_SCALE_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", version);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", bleVersion);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Each capability flag has its own bare key, so a receiver can read any subset of them
     * independently.
     */
    public void sendDeviceSupportFunction(boolean isSupportControlFatMeasure, boolean isSupportIdentifyWeight, boolean isStorageDataHasUserInfo) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("extra_is_support_control_fat_measurement", isSupportControlFatMeasure);
        intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
        intent.putExtra("extra_is_storage_data_has_userinfo", isStorageDataHasUserInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Like the other result-only senders that take a BleScale, this one sends no device address
     * extra.
     */
    public void sendChasingZeroResult(boolean result, BleScale bleScale) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_CHASING_ZERO_RESULT");
        intent.putExtra("extra_chasing_zero_result", result);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The delete result object is forwarded as one extra, in the same way as the register and
     * visit results.
     */
    public void sendUserDeleteData(UserDefinedDeleteResult userDefinedDeleteResult) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_VA_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", userDefinedDeleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The level, the low-level warning, the voltage and the isScaleVoltage flag go out together,
     * and the flag sits under the EXTRA_IS_REPLACE_BATTERY key.
     */
    public void sendBatteryEvent(int battery, boolean warn, double voltage, boolean isScaleVoltage) {
        Intent intent = new Intent("com.dravanex.scale.constant.EVENT_SCALE_BATTERY_NEW");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("extra_battery_level_new", battery);
        intent.putExtra("extra_battery_is_low_level_new", warn);
        intent.putExtra("extra_voltage", voltage);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_REPLACE_BATTERY", isScaleVoltage);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends a filtered measurement on the same action as sendRealTimeData, but it can drop the
     * event or replace the body fat before sending.
     */
    public void sendFilteredRealTimeData(ScaleMeasuredBean data, boolean isTestMode, BleScale bleScale) {
        // A zero weight ends the call before anything is cloned or sent, so no broadcast comes out
        // for that reading.
        if (data.i().getWeight() == 0) {
            logging.LogWriter.d("过滤掉为0的那些体重数据");
            return;
        }
        // The clone is made before e() runs, so the body fat and resistance compared below are the
        // values as they stood on entry.
        BleScaleData original = (BleScaleData) data.i().clone();
        // The Intent carries tempData and not the incoming data, so anything e() returns is what
        // receivers see.
        ScaleMeasuredBean tempData = data.e();
        // A null from e() also ends the call without any broadcast.
        if (tempData == null) {
            return;
        }
        // Keep the original body fat unless it is missing and resistance is present
        if (original.getBodyfat() == 0 && original.getResistance50() > 0) {
            logging.LogWriter.d("直接使用计算得出的数据");
        } else {
            // For example, an original body fat of 22.5 is copied into tempData. If body fat and
            // resistance50 are both 0, the 0 is copied as well.
            tempData.i().setBodyfat(original.getBodyfat());
        }
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", tempData);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", isTestMode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Only the address and a boolean go out, with no weight value attached.
     */
    public void sendUpdateIdentifyWeightResult(boolean result) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * weight goes under EXTRA_WEIGHT and rawWeight under EXTRA_WEIGHT_LEFT, and showPrecision is
     * passed through unchanged for the receiver to use.
     */
    public void sendRealTimeWeight(double weight, double rawWeight, boolean isCalcuFat, BleScale bleScale, int showPrecision) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        // The connection state is always 1 here, whatever arguments are passed.
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", rawWeight);
        // isCalcuFat is sent under the same key that the other real-time senders use for
        // isTestMode, so receivers read both through one key.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", isCalcuFat);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", showPrecision);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * putParcelableArrayListExtra requires Parcelable elements, so ScaleMeasuredBean must be
     * Parcelable for this to compile.
     */
    public void sendStoreData(List<ScaleMeasuredBean> data, boolean isTestMode, boolean isCalledTimely, BleScale bleScale) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_18888_SCREEN", isTestMode);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_STORAGE_IS_CALLED_NORMALLY", isCalledTimely);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        // The cast throws ClassCastException if the caller passes a List that is not an ArrayList,
        // and in that case no broadcast is sent.
        intent.putParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS", (ArrayList<ScaleMeasuredBean>) data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
