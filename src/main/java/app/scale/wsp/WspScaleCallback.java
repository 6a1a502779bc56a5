/*
 * Declares the callbacks a WSP scale connection reports to, adding user management, Wi-Fi, OTA,
 * sync, measurement and configuration events to ScaleCallback. An implementer must provide every
 * method; the interface holds no state and fixes no call order. Several callbacks carry the same
 * payload types that WspBroadcastSender puts into broadcasts, such as UserRegisterResult,
 * WSPWiFIInfo and ScaleMeasuredBean.
 */
package app.scale.wsp;

import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.e_2;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import device.scale.ScaleCallback;

public interface WspScaleCallback extends ScaleCallback {

    void onDeviceReset();

    void onWspReset();

    void onBowSn(String bowSn);

    void onBowLocation(boolean isSuccess);

    void onFatCalibrationResult(boolean isSuccess);

    void onFatMeasurementControl(boolean isSuccess);

    void onIdentifyWeightStart();

    void onIdentifyWeightUpdated(boolean isSuccess);

    void onScaleConfig(e_2 scaleConfig);

    void onSyncStarted();

    void onProgress(int step);

    void onSyncFinished();

    void onMeasuredData(ScaleMeasuredBean scaleMeasuredBean, boolean isBodyFatData);

    void onRealTimeData(ScaleMeasuredBean scaleMeasuredBean);

    /**
     * Takes the same five values, in the same order, that WspBroadcastSender.sendRealTimeWeight
     * puts into its broadcast.
     */
    void onRealTimeWeight(double weight, boolean hasTestPregnancy, boolean hasHoldBaby, int lbPrecision, double holdBabyWeightKg);

    void onUserRegistered(UserRegisterResult userRegisterResult);

    void onUserDeleted(UserDeleteResult userDeleteResult);

    void onUserDefinedDeleted(UserDefinedDeleteResult userDefinedDeleteResult);

    void onUserVisited(UserVisitResult userVisitResult);

    void onUserIndex(int index);

    void onWifiInfo(WSPWiFIInfo wifiInfo);

    void onWifiConnectStatus(boolean isConnected);

    void onOtaProgress(int progress);

    void onRawData2(byte[] bytes);

    void onWeightReadReady();

    void onStatusByte(byte status);

    void onRequestAck();

    void onSetUserScaleConfigResult(boolean isSuccess);

}
