/*
 * Extends the scale callback with every event a connected scale reports. These cover measurements
 * as offline or live batches, single items and stable readings, along with results of user visits,
 * registration and deletion. They also cover device state flags such as lock, power, connection,
 * busy and measuring, plus battery level, error codes, configuration, user lists and raw data
 * tagged by UUID.
 */
package scale.callback;

import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.VaScaleConfigResult;
import com.dravanex.scale.model.vaconfig.VaScaleUserInfo;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;

import device.scale.ScaleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Callback interface for scale events.
 */
public interface ScaleDataCallback extends ScaleCallback {

    void onFinished();

    void onFlagsChanged(boolean offline, boolean errorHappen, boolean realTime);

    void onBodyDataReceived(double firstValue, double secondValue, boolean changed, int i);

    void onUserVisitResult(UserVisitResult userVisitResult);

    void onUserRegistered(UserRegisterResult userRegisterResult);

    void onUserDeleted(UserDefinedDeleteResult userDeleteResult);

    /**
     * Batch delivery of measurements. onMeasuredItem and onStableMeasure below carry a single bean
     * with a realTime flag.
     */
    void onMeasuredDataReceived(List<ScaleMeasuredBean> scaleMeasuredBeans, boolean isOffline, boolean havePost);

    void onMeasuredItem(ScaleMeasuredBean scaleMeasuredItem, boolean realTime);

    void onLockChanged(boolean locked);

    void onStatusUpdated(int status, boolean isMetric);

    void onSwitchChanged(boolean isMetric);

    void onBatteryLevel(int percent);

    void onErrorCode(int code);

    void onUserCountUpdated(int count);

    void onPowerChanged(boolean off);

    void onConnectionChanged(boolean connected);

    void onMeasurementStarted();

    void onStableMeasure(ScaleMeasuredBean scaleMeasuredBean, boolean realTime);

    void onDeviceIdReceived(UUID deviceBid);

    void onRawDataReceived(UUID uuid, byte[] rawData);

    void onMeasuringChanged(boolean measuring);

    void onBusyChanged(boolean busy);

    void onReset();

    void onTimeout();

    void onProgress(int percentage);

    void onConfigReceived(VaScaleConfigResult scaleConfigResult);

    void onEnabledChanged(boolean enabled);

    void onUsersListReceived(ArrayList<Integer> userIds, ArrayList<VaScaleUserInfo> users);

    void onRangeUpdated(int low, int high);

}
