/*
 * Turns one raw scale reading and the device it came from into a stored measurement record.
 * fillFromScaleData copies the reading's values, fills in missing resistances and derives three
 * flags from the device. It then optionally computes encrypted resistances and BMI, and encodes
 * the reading into calcData through MeasureJsonCodec. setKeepRaw must run before fillFromScaleData
 * for the raw reading to be retained. Once keepRaw is true, setUser refuses to attach a user.
 */
package com.qn.device.out;

import com.dravanex.scale.model.BleScaleData;

import qn.scale.core.DeviceDataStore;
import qn.scale.core.MeasureJsonCodec;
import qn.scale.core.SdkLog;

import java.util.Date;

public class QNScaleStoreData {

    private QNUser user;
    private Date measureTime;
    private double weight;
    private double height;

    private int resistance50;
    private int resistance500;
    private int encryptedResistance50;
    private int encryptedResistance500;

    private int balanceFlag;
    private int athleteFlag;

    private int ageOffset;

    private BleScaleData rawData;
    private int heartRate;
    private String macAddress;
    private String calcData;
    private boolean keepRaw;
    /**
     * 存储小秤设备对象
     */
    private QNBleDevice device;
    // 源测量数据标识
    private String sourceTag;
    private int selfhoodFlag;

    private Double bmiValue = null;

    //各个阻抗值
    private double resistanceRH20;
    private double resistanceLH20;
    private double resistanceT20;
    private double resistanceRF20;
    private double resistanceLF20;
    private double resistanceRH100;
    private double resistanceLH100;
    private double resistanceT100;
    private double resistanceRF100;
    private double resistanceLF100;


    protected void setAgeOffset(int ageOffset) {
        this.ageOffset = ageOffset;
    }

    /**
     * Returns this for chaining; data and device are dereferenced without checks, so both must be
     * non-null.
     */
    QNScaleStoreData fillFromScaleData(BleScaleData data, QNBleDevice device) {

        resistance50 = data.getResistance50();
        resistance500 = data.getResistance500();

        // Zero means the value is missing: with getResistance50() returning 0 and
        // getTrueResistance50() returning 520, resistance50 becomes 520, while a nonzero value is
        // kept.
        if (resistance50 == 0) {
            resistance50 = data.getTrueResistance50();
        }
        if (resistance500 == 0) {
            resistance500 = data.getTrueResistance500();
        }

        measureTime = data.getMeasureTime();
        weight = data.getWeight();

        this.device = device;
        macAddress = device.getMac();
        heartRate = data.getHeartRate();
        height = data.getHeight();
        // balanceFlag is 0 for a scale with a display and 1 without; athleteFlag and selfhoodFlag
        // are 1 only when the matching device check is true.
        balanceFlag = device.hasDisplay() ? 0 : 1;
        athleteFlag = device.is140Model() ? 1 : 0;
        selfhoodFlag = device.isType152() ? 1 : 0;

        resistanceRH20 = data.getResistanceRH20();
        resistanceLH20 = data.getResistanceLH20();
        resistanceT20 = data.getResistanceT20();
        resistanceRF20 = data.getResistanceRF20();
        resistanceLF20 = data.getResistanceLF20();
        resistanceRH100 = data.getResistanceRH100();
        resistanceLH100 = data.getResistanceLH100();
        resistanceT100 = data.getResistanceT100();
        resistanceRF100 = data.getResistanceRF100();
        resistanceLF100 = data.getResistanceLF100();

        // Without a prior setKeepRaw(true), rawData keeps its previous value, null on a fresh
        // object.
        if (keepRaw == true) {
            rawData = data;
        }

        // Runs after the zero fallbacks above, so the encrypted values come from the resolved
        // resistances and the copied weight; with encryption off they keep their previous values.
        if (DeviceDataStore.isEncrypted()) {
            BleScaleData scaleData = new BleScaleData();
            encryptedResistance50 = scaleData.calcEncryptPublicResistance(weight, resistance50);
            encryptedResistance500 = scaleData.calcEncryptPublicResistance(weight, resistance500);
        }
        // For a height of 0 or less bmiValue is left as it was, null on a fresh object.
        if (data.getHeight() > 0.0) {
            bmiValue = data.getBmi();
        }
        calcData = MeasureJsonCodec.encodeMeasurement(device, data, null, 0, 0);

        return this;
    }

    void setKeepRaw(boolean keepRaw) {
        this.keepRaw = keepRaw;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public boolean setUser(QNUser user) {

        if (keepRaw == true) {
            SdkLog.logInfo("QNScaleStoreData", "完整的数据无需调用setUser");
            return false;
        }

        this.user = user;
        return true;
    }
}
