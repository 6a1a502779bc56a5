/*
 * Fills in and recalculates a measured bean for the visitor path. adjust reaches the live
 * DataEventReceiver through a weak reference, asks its listener for the last hmac string for the
 * device and user, and reads whether the device is type 152. adjustWithResistances then copies the
 * comma-separated raw resistances into the scale data. It runs the Kalman calculation for type 152
 * and the eight-electrode calculation otherwise, each fed with fields MeasureJsonCodec parses from
 * the hmac string. The bean is changed in place and the same instance is returned.
 */
package app.scale.adjust;

import android.text.TextUtils;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.qn.device.out.DataEventReceiver;

import app.filedata.MeasureRecord;

import adjusters.VisitorAdjustHandler;

import listeners.EightHmacListener;
import listeners.KalmanHmacListener;
import app.scale.bluetooth.ScaleEventListener;

import qn.scale.core.MeasureJsonCodec;
import qn.scale.core.SdkLog;

import java.lang.ref.WeakReference;
import java.util.Date;

public class EightVisitorAdjustor implements VisitorAdjustHandler {
    private static final String TAG = "DefaultEightVisitorAdjustor";
    /**
     * Held weakly so this adjustor does not keep the receiver alive; each use checks get() for
     * null first.
     */
    WeakReference<DataEventReceiver> receiverRef;

    public EightVisitorAdjustor(DataEventReceiver dataEventReceiver) {
        this.receiverRef = new WeakReference<DataEventReceiver>(dataEventReceiver);
    }

    /**
     * isEnd is only used by the eight-electrode path, and z selects the Kalman path.
     */
    private ScaleMeasuredBean adjustWithResistances(String str, ScaleMeasuredBean scaleMeasuredBean, boolean isEnd, boolean z) {
        BleScaleData scaleData = scaleMeasuredBean.getScaleData();
        String resistances = scaleData.getOriginResistances();
        // With fewer than ten fields, for example "1,2,3", the resistances are left as they were
        // and the later calculation still runs; fields past the tenth are ignored.
        if (!TextUtils.isEmpty(resistances)) {
            String[] split = resistances.split(",");
            if (split.length >= 10) {
                // For "1,2,3,4,5,6,7,8,9,10" this sets LH20=1, RH20=2, LF20=3, RF20=4, T20=5 and
                // then LH100=6 through T100=10 in the same limb order; a non-numeric field throws
                // NumberFormatException, which is not caught here.
                scaleData.setResistanceLH20(Double.parseDouble(split[0]));
                scaleData.setResistanceRH20(Double.parseDouble(split[1]));
                scaleData.setResistanceLF20(Double.parseDouble(split[2]));
                scaleData.setResistanceRF20(Double.parseDouble(split[3]));
                scaleData.setResistanceT20(Double.parseDouble(split[4]));
                scaleData.setResistanceLH100(Double.parseDouble(split[5]));
                scaleData.setResistanceRH100(Double.parseDouble(split[6]));
                scaleData.setResistanceLF100(Double.parseDouble(split[7]));
                scaleData.setResistanceRF100(Double.parseDouble(split[8]));
                scaleData.setResistanceT100(Double.parseDouble(split[9]));
            }
        }
        // z carries the device's type-152 flag from adjust, so false, including when no receiver
        // exists, goes to calcEightData.
        if (z) {
            calcKalmanAdjust(str, scaleMeasuredBean, scaleData);
        } else {
            calcEightData(str, scaleMeasuredBean, isEnd, scaleData);
        }
        return scaleMeasuredBean;
    }

    /**
     * Any exception from parsing or the calculation is caught and logged, so the scale data keeps
     * whatever state it had when the exception was thrown.
     */
    private static void calcKalmanAdjust(String str, ScaleMeasuredBean scaleMeasuredBean, BleScaleData scaleData) {
        try {
            SdkLog.logWarn("calcKalman", "calcKalman");
            String kalmanStr = "";
            // An empty hmac skips parsing and the calculation runs with an empty kalman string; an
            // invalid record also yields an empty string.
            if (!TextUtils.isEmpty(str)) {
    	        MeasureRecord entity = MeasureJsonCodec.parseMeasurement(str);
        	    if (entity.isValid()) {
                    kalmanStr = entity.getKalmanStr();
    	        } else {
    	            kalmanStr = "";
    	        }
            }
            BleUser bleUser = scaleMeasuredBean.getUser();
            // This reads the getOriginResistance values, passed in the limb order RH, LH, T, RF,
            // LF for 20 and then for 100, which differs from the order adjustWithResistances
            // writes.
            scaleData.calcKalmanSpecialtyV2BodyData(0, 0, 0, bleUser.getHeight(), bleUser.getGender(), bleUser.getAge(),
                    scaleData.getWeight(), scaleData.getOriginResistanceRH20(), scaleData.getOriginResistanceLH20(),
                    scaleData.getOriginResistanceT20(), scaleData.getOriginResistanceRF20(),
                    scaleData.getOriginResistanceLF20(), scaleData.getOriginResistanceRH100(),
                    scaleData.getOriginResistanceLH100(), scaleData.getOriginResistanceT100(),
                    scaleData.getOriginResistanceRF100(), scaleData.getOriginResistanceLF100(), 1, kalmanStr);
        } catch (Exception e) {
            // With an empty str no parse happens, so this log only follows an exception from the
            // calculation itself.
            if (TextUtils.isEmpty(str)) {
                SdkLog.logInfo("calcKalman", "adjustVisitorData,hmac 传入为空");
            } else {
                SdkLog.logInfo("calcKalman", "adjustVisitorData, hmac 传入的加密字符串有错误\nhamc: " + str);
            }
        }
    }

    /**
     * Builds an EightResistanceData from the hmac record, unlike the Kalman path, without checking
     * isValid, and hands it to calcEightDataV4 to update scaleData.
     */
    private static void calcEightData(String str, ScaleMeasuredBean scaleMeasuredBean, boolean isEnd, BleScaleData scaleData) {
        EightResistanceData result = new EightResistanceData();
        Date date = null;
        double weight = 0.0d;
        double rh20 = 0.0d;
        double lh20 = 0.0d;
        double t20 = 0.0d;
        double rf20 = 0.0d;
        double lf20 = 0.0d;
        double rh100 = 0.0d;
        double lh100 = 0.0d;
        double t100 = 0.0d;
        double rf100 = 0.0d;
        double lf100 = 0.0d;
        // An empty str leaves every value at zero and no timestamp, and the calculation still runs
        // with that all-zero data.
        if (!TextUtils.isEmpty(str)) {
            // Values read before a parse failure are kept, the rest stay zero
            try {
                MeasureRecord entity = MeasureJsonCodec.parseMeasurement(str);
                weight = entity.getWeight();
                rh20 = entity.getRh20K();
                lh20 = entity.getLh20K();
                t20 = entity.getT20K();
                rf20 = entity.getRf20K();
                lf20 = entity.getLf20K();
                rh100 = entity.getRh100K();
                lh100 = entity.getLh100K();
                t100 = entity.getT100K();
                rf100 = entity.getRf100K();
                lf100 = entity.getLf100K();
                // The date is assigned last, so it is only set when every earlier getter
                // succeeded.
                date = new Date(entity.getTimestampSeconds() * 1000L);
            } catch (Exception e) {
                if (TextUtils.isEmpty(str)) {
                    SdkLog.logInfo(TAG, "adjustVisitorData,hmac 传入为空");
                } else {
                    SdkLog.logInfo(TAG, "adjustVisitorData, hmac 传入的加密字符串有错误\nhamc: " + str);
                }
            }
        }
        result.setWeight(weight);
        result.setRh20(rh20);
        result.setLh20(lh20);
        result.setT20(t20);
        result.setRf20(rf20);
        result.setLf20(lf20);
        result.setRh100(rh100);
        result.setLh100(lh100);
        result.setT100(t100);
        result.setRf100(rf100);
        result.setLf100(lf100);
        // The seconds value goes through milliseconds and back, so 1234 seconds becomes 1234000 ms
        // and then 1234 again; without a parsed date the timestamp is not set.
        if (date != null) {
            result.setTimestamp(date.getTime() / 1000);
        }
        // The user, the end flag, the scale data's own method and the assembled resistances all
        // feed calcEightDataV4, which updates scaleData.
        scaleData.calcEightDataV4(scaleMeasuredBean.getUser(), isEnd, scaleData.getMethod(), result);
    }

    @Override
    public ScaleMeasuredBean adjust(String deviceAddress, ScaleMeasuredBean scaleMeasuredBean, boolean isEnd) {
        String hamc = "";
        boolean subFlag = false;
        // If the receiver is gone, hamc stays empty and subFlag false, so the bean goes down the
        // eight-electrode path with zeroed resistances.
        if (this.receiverRef != null && this.receiverRef.get() != null) {
            SdkLog.logDebug(TAG, "目前存在DataEventReceiver引用");
            // The device is looked up by address and may be null; the listener is then still asked
            // for an hmac with a null device.
            QNBleDevice device = (QNBleDevice) this.receiverRef.get().getDevices().get(deviceAddress);
            QNUser user = this.receiverRef.get().getUser();
            ScaleEventListener listener = this.receiverRef.get().getListener();
            // KalmanHmacListener is checked first, so a listener implementing both interfaces
            // answers through that one; any other listener leaves hamc empty.
            if (listener instanceof KalmanHmacListener) {
                hamc = ((KalmanHmacListener) listener).getLastHmac(device, user);
            } else if (listener instanceof EightHmacListener) {
                hamc = ((EightHmacListener) listener).getLastHmac(device, user);
            }
            if (device != null) {
                // The type-152 flag decides between the Kalman and eight-electrode calculations in
                // adjustWithResistances.
                subFlag = device.isType152();
            }
            SdkLog.logDebug(TAG, "lastHamc: " + hamc);
            SdkLog.logDebug(TAG, "lastHamc: " + hamc);
        }
        return adjustWithResistances(hamc, scaleMeasuredBean, isEnd, subFlag);
    }
}
