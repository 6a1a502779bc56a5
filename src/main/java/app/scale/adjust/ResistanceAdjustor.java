/*
 * Sends calibration data derived from the last hmac string to the scale and refines
 * eight-electrode results. adjustResistance reaches the live DataEventReceiver through a weak
 * reference and gets the hmac from its listener. It parses that string into an EightResistanceData
 * or a KalmanHistory and writes it through ScaleVaManager or WspScaleController2, depending on
 * bleType. adjustEightElectrodes recomputes segment and girth values on a clone of the scale data
 * for type-152 devices and copies them back; adjustNoOp returns its argument untouched.
 */
package app.scale.adjust;

import android.content.Context;
import android.text.TextUtils;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.qn.device.out.QNBleDevice;
import com.qn.device.out.QNUser;
import com.qn.device.out.DataEventReceiver;

import app.elletix.KalmanHistory;
import app.filedata.MeasureRecord;
import app.scale.broadcast.BroadcastDecoder;
import app.scale.ota.WspScaleController2;
import app.scale.va.ScaleVaManager;

import adjusters.VaAdjustHandler;

import listeners.EightHmacListener;
import listeners.KalmanHmacListener;
import app.scale.bluetooth.ScaleEventListener;

import qn.scale.core.MeasureJsonCodec;
import qn.scale.core.SdkLog;

import java.lang.ref.WeakReference;

import org.json.JSONException;

public class ResistanceAdjustor implements VaAdjustHandler {
    private static final String TAG = "DefaultResistanceAdjust";
    /**
     * Weak so the adjustor never keeps the receiver alive; every method checks get() for null
     * before use.
     */
    WeakReference<DataEventReceiver> receiverRef;

    public ResistanceAdjustor(DataEventReceiver receiver) {
        this.receiverRef = new WeakReference(receiver);
    }

    /**
     * Returns null for an invalid record or for any exception during parsing, including an empty
     * or malformed hmac; otherwise it copies weight and the ten resistances without a timestamp.
     */
    private EightResistanceData parseEightResData(String hamc) {
        double weight;
        double rh20;
        double lh20;
        double t20;
        double rf20;
        double lf20;
        double rh100;
        double lh100;
        double t100;
        double rf100;
        double lf100;
        try {
            MeasureRecord record = MeasureJsonCodec.parseMeasurement(hamc);

            boolean isValid = record.isValid();
            if (!isValid) {
                return null;
            }
            weight = record.getWeight();
            rh20 = record.getRh20K();
            lh20 = record.getLh20K();
            t20 = record.getT20K();
            rf20 = record.getRf20K();
            lf20 = record.getLf20K();

            rh100 = record.getRh100K();
            lh100 = record.getLh100K();
            t100 = record.getT100K();
            rf100 = record.getRf100K();
            lf100 = record.getLf100K();
        } catch (Exception e) {
            if (TextUtils.isEmpty(hamc)) {
                SdkLog.logInfo(TAG, "generateEightResData,hmac " + "传入为空");
            } else {
                SdkLog.logInfo(TAG, "generateEightResData, " + "hmac 传入的加密字符串有错误" + "\nhamc: " + hamc);
            }
            return null;
        }
        EightResistanceData eightRes = new EightResistanceData();
        eightRes.setWeight(weight);
        eightRes.setRh20(rh20);
        eightRes.setLh20(lh20);
        eightRes.setT20(t20);
        eightRes.setRf20(rf20);
        eightRes.setLf20(lf20);
        eightRes.setRh100(rh100);
        eightRes.setLh100(lh100);
        eightRes.setT100(t100);
        eightRes.setRf100(rf100);
        eightRes.setLf100(lf100);
        return eightRes;
    }

    /**
     * Only JSONException is caught and turned into a logged null; other runtime exceptions from
     * parsing propagate to the caller.
     */
    private KalmanHistory parseKalmanHistory(String hamc) {
        KalmanHistory kalmanHistory;
        try {
            MeasureRecord record = MeasureJsonCodec.parseMeasurement(hamc);
            if (!record.isValid()) {
                return null;
            }
            // The constructor takes the resistances paired by limb, LH 20 and 100, RH, LF, RF and
            // then T, followed by the kalman string; this order differs from EightResistanceData's
            // setters.
            kalmanHistory = new KalmanHistory(
                    record.getWeight(),
                    record.getLh20K(),
                    record.getLh100K(),
                    record.getRh20K(),
                    record.getRh100K(),
                    record.getLf20K(),
                    record.getLf100K(),
                    record.getRf20K(),
                    record.getRf100K(),
                    record.getT20K(),
                    record.getT100K(),
                    record.getKalmanStr());
        } catch (JSONException e) {
            if (TextUtils.isEmpty(hamc)) {
                SdkLog.logInfo(TAG, "generateKalmanHistory,hmac 传入为空");
            } else {
                SdkLog.logInfo(TAG, "generateKalmanHistory, hmac 传入的加密字符串有错误\nhamc: " + hamc);
            }
            kalmanHistory = null;
        }
        return kalmanHistory;
    }

    /**
     * Returns false for zero weight, a missing receiver or an empty hmac, and true otherwise even
     * when parsing yields null and nothing is written.
     */
    @Override
    public boolean adjustResistance(String deviceAddress, String realAddress, String scaleName, int bleType, boolean zeroWeight) {
        String hamc;
        Context context;
        QNBleDevice bleDevice;
        if (zeroWeight) {
            return false;
        }
        if (this.receiverRef != null && this.receiverRef.get() != null) {
            SdkLog.logDebug(TAG, "目前存在DataEventReceiver引用");
            context = this.receiverRef.get().getContext();
            bleDevice = (QNBleDevice) this.receiverRef.get().getDevices().get(deviceAddress);
            QNUser user = this.receiverRef.get().getUser();
            ScaleEventListener listener = this.receiverRef.get().getListener();
            if (listener instanceof KalmanHmacListener) {
                hamc = ((KalmanHmacListener) listener).getLastHmac(bleDevice, user);
            } else if (listener instanceof EightHmacListener) {
                hamc = ((EightHmacListener) listener).getLastHmac(bleDevice, user);
            } else {
                hamc = "";
            }
            // An empty hmac also covers a listener that implements neither hmac interface.
            if (TextUtils.isEmpty(hamc)) {
                SdkLog.logInfo(TAG, "lastHmac 为空");
                return false;
            }
            SdkLog.logDebug(TAG, "lastHamc: " + hamc);
            // Parsing runs before the type check, so a type-152 device still parses and logs the
            // eight-resistance record even though it then uses only the KalmanHistory.
            EightResistanceData eightResData = parseEightResData(hamc);
            // bleType 127, 134 or 152 goes to ScaleVaManager; any other value, say 10, goes to
            // WspScaleController2.blockRegisterWrite.
            boolean isWsp = bleType == 127 || bleType == 134 || bleType == 152;
            SdkLog.logDebug(TAG, "bleTypeState: " + isWsp);
            if (isWsp) {
                // Inside the ScaleVaManager branch, a type the decoder reports as 152 sends a
                // KalmanHistory with sendOtaPacket, and the others write the eight-resistance
                // block to realAddress.
                if (BroadcastDecoder.isType152(bleType)) {
                    KalmanHistory kalmanHistory = parseKalmanHistory(hamc);
                    if (kalmanHistory != null) {
                        ScaleVaManager.getInstance(context).sendOtaPacket(kalmanHistory);
                    }
                } else if (eightResData != null) {
                    ScaleVaManager.getInstance(context).writeBlockInfo(eightResData, realAddress);
                }
            } else if (eightResData != null) {
                WspScaleController2.getInstance(context).blockRegisterWrite(eightResData, realAddress);
            }
            return true;
        }
        return false;
    }

    /**
     * The device is looked up by the scale data's mac, and work is done only for a type-152 device
     * with body fat above zero; in every other case the bean returns unchanged.
     */
    @Override
    public ScaleMeasuredBean adjustEightElectrodes(ScaleMeasuredBean scaleMeasuredBean, boolean isEnd, BleUser user) {
        if (this.receiverRef != null && this.receiverRef.get() != null) {
            SdkLog.logDebug(TAG, "eightElectrodesAdjustResistance DataEventReceiver");
            BleScaleData scaleData = scaleMeasuredBean.getScaleData();
            String mac = scaleData.getMac();
            Context context = this.receiverRef.get().getContext();
            QNBleDevice bleDevice = (QNBleDevice) this.receiverRef.get().getDevices().get(mac);
            if (bleDevice != null && bleDevice.isType152() && scaleData.getBodyfat() > 0.0d) {
                // The Kalman calculation runs on a clone so it cannot overwrite any scaleData
                // fields other than the twenty copied back below.
                BleScaleData tempScaleData = (BleScaleData) scaleData.clone();
                BleUser tempUser = scaleMeasuredBean.getUser();
                // Unlike the visitor path, this passes the adjusted resistance getters, a final
                // flag of 0 and an empty kalman string, with the user's height, gender and age
                // from the bean.
                tempScaleData.calcKalmanSpecialtyV2BodyData(0, 0, 0, tempUser.getHeight(), tempUser.getGender(), tempUser.getAge(), scaleData.getWeight(), scaleData.getResistanceRH20(), scaleData.getResistanceLH20(), scaleData.getResistanceT20(), scaleData.getResistanceRF20(), scaleData.getResistanceLF20(), scaleData.getResistanceRH100(), scaleData.getResistanceLH100(), scaleData.getResistanceT100(), scaleData.getResistanceRF100(), scaleData.getResistanceLF100(), 0, "");
                scaleData.setFatLF(tempScaleData.getFatLF());
                scaleData.setFatLH(tempScaleData.getFatLH());
                scaleData.setFatT(tempScaleData.getFatT());
                scaleData.setFatRH(tempScaleData.getFatRH());
                scaleData.setFatRF(tempScaleData.getFatRF());
                scaleData.setMuscleLF(tempScaleData.getMuscleLF());
                scaleData.setMuscleLH(tempScaleData.getMuscleLH());
                scaleData.setMuscleT(tempScaleData.getMuscleT());
                scaleData.setMuscleRH(tempScaleData.getMuscleRH());
                scaleData.setMuscleRF(tempScaleData.getMuscleRF());
                scaleData.setBust(tempScaleData.getBust());
                scaleData.setWaistline(tempScaleData.getWaistline());
                scaleData.setNeck(tempScaleData.getNeck());
                scaleData.setHip(tempScaleData.getHip());
                scaleData.setRightUpperArm(tempScaleData.getRightUpperArm());
                scaleData.setLeftUpperArm(tempScaleData.getLeftUpperArm());
                scaleData.setRightThigh(tempScaleData.getRightThigh());
                scaleData.setLeftThigh(tempScaleData.getLeftThigh());
                scaleData.setPaunch(tempScaleData.getPaunch());
                scaleData.setWhr(tempScaleData.getWhr());
            }
        }
        return scaleMeasuredBean;
    }

    /**
     * Returns the same instance without reading or changing it.
     */
    @Override
    public ScaleMeasuredBean adjustNoOp(ScaleMeasuredBean scaleMeasuredBean) {
        return scaleMeasuredBean;
    }
}
