/*
 * Turns scale events for one device into local broadcasts. Each public method builds an Intent
 * with a fixed action, tags it with the device address held by ScaleBroadcastBase, adds its
 * payload as extras and sends it through LocalBroadcastManager, so only receivers registered in
 * this app process see it. Measured data takes a longer path. onMeasuredDataBatch and
 * sendRealTimeData may first run copyBodyCompositionData, which recalculates eight-electrode
 * values on the bean's BleScaleData and then writes back selected values from before the
 * recalculation. Only after that is the bean passed on or broadcast. The address and context come
 * from the constructor and are read by every send.
 */
package app.scale.wsp;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.log.WspLogger;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import java.util.ArrayList;
import java.util.List;

import app.scale.common.ScaleBroadcastBase;

/**
 * Declares no fields of its own; address and context are the values handed to the
 * ScaleBroadcastBase constructor, and every method here reads them without changing them.
 */
public class WspBroadcastSender extends ScaleBroadcastBase {
    public WspBroadcastSender(String address, Context context) {
        super(address, context);
    }

    // Recalculates the eight-electrode data, then restores the original composition values (percentages from masses)
    private void copyBodyCompositionData(ScaleMeasuredBean scaleMeasuredBean) {
        BleScaleData oriBleScaleData = scaleMeasuredBean.i();
        BleUser user = scaleMeasuredBean.l();
        // The clone is made before calcEightData runs, so the values read from it below are the
        // ones present before the recalculation; swapping these two steps would write the
        // recalculated values back over themselves.
        BleScaleData bleScaleData = (BleScaleData) oriBleScaleData.clone();
        // calcEightData changes oriBleScaleData itself, and every field not reset in the lines
        // below keeps the value it computes.
        oriBleScaleData.calcEightData(user, false);
        oriBleScaleData.setBmi(bleScaleData.getBmi());
        oriBleScaleData.setBodyAge(bleScaleData.getBodyAge());
        oriBleScaleData.setBodyfat(bleScaleData.getBodyfat());
        oriBleScaleData.setBodyShape(bleScaleData.getBodyShape());
        oriBleScaleData.setBone(bleScaleData.getBone());
        oriBleScaleData.setHeartRate(bleScaleData.getHeartRate());
        oriBleScaleData.setHeartIndex(bleScaleData.getHeartIndex());
        // Muscle, protein and water are stored as a percentage of weight. For example, a muscle
        // value of 30 with a weight of 75 gives 30 * 100.0 / 75 = 40.0. The other restored fields
        // are copied across unchanged.
        oriBleScaleData.setMuscle(bleScaleData.getMuscle() * 100.0 / bleScaleData.getWeight());
        oriBleScaleData.setMuscleMass(bleScaleData.getMuscleMass());
        oriBleScaleData.setProtein(bleScaleData.getProtein() * 100.0 / bleScaleData.getWeight());
        oriBleScaleData.setWater(bleScaleData.getWater() * 100.0 / bleScaleData.getWeight());
        oriBleScaleData.setVisfat(bleScaleData.getVisfat());
        oriBleScaleData.setSubfat(bleScaleData.getSubfat());
        // The same object, now changed, is passed to o on the bean.
        scaleMeasuredBean.o(oriBleScaleData);
    }

    /**
     * Only body-fat batches are touched. A null or empty one returns before sendMeasuredDataList,
     * so nothing is sent on, while a batch with isBodyFatData false reaches sendMeasuredDataList
     * unchanged, even when it is null or empty.
     */
    public void onMeasuredDataBatch(List<ScaleMeasuredBean> list, boolean isBodyFatData, BleScale bleScale) {
        if (isBodyFatData) {
            if (list == null || list.isEmpty()) {
                return;
            }
            // The new list holds the same bean objects in the same order; beans are changed in
            // place, so the caller's list and its beans also show the recalculated values.
            List<ScaleMeasuredBean> scaleMeasuredBeanList = new ArrayList<>();
            for (ScaleMeasuredBean scaleMeasuredBean : list) {
                BleUser user = scaleMeasuredBean.l();
                // A bean is recalculated only when q() is from 1 to 254; 255, 0 or a negative
                // value skip copyBodyCompositionData, but the bean is still added. For example q()
                // = 3 recalculates and q() = 255 does not.
                if (user.q() != 255) {
                    if (user.q() > 0) {
                        copyBodyCompositionData(scaleMeasuredBean);
                    }
                }
                scaleMeasuredBeanList.add(scaleMeasuredBean);
            }
            list = scaleMeasuredBeanList;
        }
        // The batch, recalculated or not, is handed to the inherited sendMeasuredDataList together
        // with the scale.
        super.sendMeasuredDataList(list, bleScale);
    }

    /**
     * Each sender below follows one pattern: a fixed action string, the device address under
     * EXTRA_DEVICE_ADDRESS and the payload under its own key. Receivers must use exactly these
     * strings, since no constants for them are shared in this class.
     */
    public void sendUserDefinedDeleteResult(UserDefinedDeleteResult userDefinedDeleteResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DEFINED_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DEFINED_DELETE_DATA", userDefinedDeleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void sendUserDeleteResult(UserDeleteResult userDeleteResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_DELETE_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_DELETE_DATA", userDeleteResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendUserRegisterResult(UserRegisterResult userRegisterResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_REGISTER_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_REGISTER_DATA", userRegisterResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendUserVisitResult(UserVisitResult userVisitResult) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_USER_VISIT_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER_VISIT_DATA", userVisitResult);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWifiConnectStatus(boolean isConnected) {
        final Intent intent = new Intent("com.dravanex.scale.constant.WIFI_CONNECT_STATUS");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WIFI_CONNECT_STATUS", isConnected);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * OTA broadcasts use short action names without the package-style prefix of the other actions,
     * and the progress value is forwarded as given, with no range check.
     */
    public void sendOtaProgress(int progress) {
        final Intent intent = new Intent("action_ota_progress");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("extra_ota_progress", progress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries nothing beyond the device address; the action alone is the signal.
     */
    public void sendReadyReadWeightBody() {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_READY_READ_WEIGHT_BODY_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The user id goes under the key ending EIGHT_RES_OVERWRITE_COMPLETE, the same text as the end
     * of the action, and the success flag under EIGHT_RES_OVERWRITE_RESULT.
     */
    public void sendEightResOverwriteComplete(String userId, boolean isSuccess) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_EIGHT_RES_OVERWRITE_COMPLETE");
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_COMPLETE", userId);
        intent.putExtra("com.dravanex.scale.constant.EIGHT_RES_OVERWRITE_RESULT", isSuccess);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaStart() {
        final Intent intent = new Intent("action_ota_start");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaUpgrading() {
        final Intent intent = new Intent("action_ota_upgrading");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * userId, userIndex and isSuccess each travel under their own key, so a receiver can tell
     * which user's sync ended and whether it worked.
     */
    public void sendSyncUserInfoComplete(String userId, int userIndex, boolean isSuccess) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_ON_SYNC_USER_INFO_COMPLETE");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_ID", userId);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_INDEX", userIndex);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_ON_SYNC_USER_RESULT", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWspResetResult(boolean isFinish) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_RESET_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_RESET_RESULT", isFinish);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * bowSn is put into the Intent as given, so a null string arrives as a null extra.
     */
    public void sendWspBowSn(String bowSn) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_SN");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_GET_WSP_BOW_SN", bowSn);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWspBowLocation(boolean isSuitable) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_WSP_BOW_LOCATION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WSP_BOW_LOCATION", isSuitable);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The two capability flags use lowercase keys without the package-style prefix used by most
     * extras in this class.
     */
    public void sendDeviceSupportFunction(boolean isSupportControlFatMeasurement, boolean isSupportIdentifyWeight) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_DEVICE_SUPPORT_FUNCTION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("extra_is_support_control_fat_measurement", isSupportControlFatMeasurement);
        intent.putExtra("extra_is_support_identify_weight", isSupportIdentifyWeight);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaCompleted() {
        final Intent intent = new Intent("action_ota_completed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendOtaFailed() {
        final Intent intent = new Intent("action_ota_failed");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendWspWifiInfo(WSPWiFIInfo wspWiFIInfo) {
        final Intent intent = new Intent("broadcast_wsp_wifi_info");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("extra_wsp_wifi_info", wspWiFIInfo);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Readings with a weight of exactly zero are logged and dropped first, so no broadcast is sent
     * for them and their bean is never recalculated.
     */
    public void sendRealTimeData(ScaleMeasuredBean scaleMeasuredBean, final boolean isExclusive, final boolean isUseWeightUser, final BleScale bleScale) {
        final double weight = scaleMeasuredBean.i().getWeight();
        if (weight == 0) {
            WspLogger.logWspError("过滤掉为0的那些体重数据");
            return;
        }

        // copyBodyCompositionData runs only when isExclusive is true and isUseWeightUser is false.
        // For example, isExclusive true with isUseWeightUser true broadcasts the bean as received.
        if (isExclusive) {
            if (!isUseWeightUser) {
                copyBodyCompositionData(scaleMeasuredBean);
            }
        }
        // The bean is logged after any recalculation, so the log shows the values that are
        // broadcast.
        WspLogger.logWspError("WSP最终的测量数据: " + scaleMeasuredBean);
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA", scaleMeasuredBean);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", bleScale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void sendUpdateIdentifyWeightResult(boolean isSuccess) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_UPDATE_IDENTIFY_WEIGHT_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_UPDATE_IDENTIFY_WEIGHT", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void sendSetUserScaleConfigResult(boolean isSuccess) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_USER_SCALE_CONFIG_RESULT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_USER_SCALE_CONFIG_RESULT", isSuccess);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The connection-state extra is fixed at 1, weightKg goes under EXTRA_WEIGHT and
     * holdBabyWeightKg under EXTRA_WEIGHT_LEFT. All values are forwarded without conversion.
     */
    public void sendRealTimeWeight(double weightKg, boolean hasTestPregnancy, boolean hasHoldBaby, int lbPrecision, double holdBabyWeightKg) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", address);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weightKg);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_PREGNANT_WOMAN", hasTestPregnancy);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_HOLD_BABY", hasHoldBaby);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", lbPrecision);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT", holdBabyWeightKg);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}
