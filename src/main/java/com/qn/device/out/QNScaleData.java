/*
 * Turns one raw scale reading, plus the user and the device it came from, into a flat list of
 * named indicator items for callers to read, and can pass the result between processes as a
 * Parcelable. convertData is the entry point. It may first re-derive indicators from the user's
 * profile height, then copies weight, height and resistances. Next it appends items whose presence
 * depends on the device model's body-index flags, on whether the reading carries eight-electrode
 * data, and on the current product id in DeviceDataStore. Last, it encodes the measurement into
 * resultData through MeasureJsonCodec. Only some fields go into the parcel, so an instance rebuilt
 * from a parcel keeps an empty item list.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.BleScaleData;
import com.qn.device.constant.HeightDecision;

import app.filedata.FileData;
import qn.scale.core.BodyCompositionCalculator;
import qn.scale.core.DeviceDataStore;
import qn.scale.core.MeasureJsonCodec;
import qn.scale.core.SdkLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 * desc   : 测量所得到的数据
 * </pre>
 */
public class QNScaleData implements Parcelable {

    String remark = "";
    private QNUser user;
    private BleScaleData bleScaleData;
    private Date measureTime;
    /**
     * Filled by convertData and cleared at the start of each call, so reusing an instance replaces
     * its items instead of appending to them. Ids 1 and 2 always come first, and the rest follow
     * in the order of the checks in convertData.
     */
    private List<QNScaleItemData> scaleItems = new ArrayList<QNScaleItemData>();
    private String resultData;
    private double height;
    private double weight;
    private int heightMode;
    private QNBleDevice bleDevice;
    /**
     * Hold the resistance values as reported outward: either the pair parsed from
     * encryptResistance or, on encrypted scales, the calcEncryptPublicResistance results. If
     * neither applies they keep their previous value, which is 0 on a new instance.
     */
    private int resistance50, resistance500;
    /**
     * Passed to MeasureJsonCodec.encodeMeasurement. convertData reads them but never assigns them,
     * so they carry whatever value they already had, 0 by default.
     */
    private int protocolType, protocolVersion;
    @Deprecated
    private int reserved;
    /**
     * Set by convertData to 1 when the device reports isType152() and to 0 otherwise; it is
     * carried in the parcel.
     */
    private int deviceFlag;
    /**
     * Set only through setExtraData and carried in the parcel; convertData leaves it unchanged.
     */
    private String extraData;
    private final String tag = QNScaleData.class.getSimpleName();

    public QNScaleData() {
    }

    /**
     * Fills this instance from one reading and returns it for chaining. bleDevice, bleScaleData,
     * user and the model found for bleDevice.getModeId() are all dereferenced without checks, so
     * none of them may be null. bleScaleData itself is changed when indicators are re-derived. The
     * calculator receives the instance returned by user.clone(), with its selfhood set from the
     * reading's method.
     */
    public QNScaleData convertData(QNBleDevice bleDevice, BleScaleData bleScaleData, QNUser user) {
        this.user = user.clone();
        this.user.setSelfhood(bleScaleData.getMethod());
        if (bleScaleData.getHeight() > 0) {
            SdkLog.logDebug("身高秤数据 convertData user: " + user);
            SdkLog.logDebug("身高秤数据 convertData heightDecision: " + user.getHeightDecision());
            SdkLog.logDebug("身高秤数据 测量数据 height: " + bleScaleData.getHeight());
            SdkLog.logDebug("身高秤数据 测量数据 bodyFat: " + bleScaleData.getBodyfat());
            // 使用用户资料身高且已有体脂时，按用户身高重算指标，保留测得的身高和BMI
            if (user.getHeightDecision() == HeightDecision.UserInfoHeight && bleScaleData.getBodyfat() > 0) {
                SdkLog.logDebug("身高秤数据 需要重算指标");
                // Measured height and BMI are saved first because initHeightScale is given the
                // profile height, and writing them back afterwards keeps the device's own values.
                // Example: measured 172 with profile 165 leaves height at 172 after the call.
                double height = bleScaleData.getHeight();
                double bmi = bleScaleData.getBmi();
                bleScaleData.initHeightScale(bleScaleData.getMethod(), user.toBleUser(user, false), user.getHeight());
                bleScaleData.setHeight(height);
                bleScaleData.setBmi(bmi);
            } else {
                SdkLog.logDebug("身高秤数据 不需要重算指标");
            }
        }
        deviceFlag = bleDevice.isType152() ? 1 : 0;

        measureTime = bleScaleData.getMeasureTime();
        this.bleScaleData = bleScaleData;
        this.bleDevice = bleDevice;
        height = bleScaleData.getHeight();
        heightMode = bleScaleData.getHeightMode();
        weight = bleScaleData.getWeight();
        // encryptResistance returns a comma-separated pair, so text such as "512,478" sets
        // resistance50 to 512 and resistance500 to 478. Any other number of parts leaves both
        // fields unchanged, and a part that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        String[] r = bleScaleData.encryptResistance(bleScaleData.getWeight(), bleScaleData.getResistance50(), bleScaleData.getResistance500()).split(",");
        if (r.length == 2) {
            resistance50 = Integer.valueOf(r[0]);
            resistance500 = Integer.valueOf(r[1]);
        }

        // On encrypted scales the parsed pair is replaced by values calculated from weight and
        // each raw resistance. A new BleScaleData instance performs the calculation.
        if (DeviceDataStore.isEncrypted()) {
            BleScaleData d = new BleScaleData();
            resistance50 = d.calcEncryptPublicResistance(weight, bleScaleData.getResistance50());
            resistance500 = d.calcEncryptPublicResistance(weight, bleScaleData.getResistance500());
        }
        scaleItems.clear();

        // Weight and BMI are added for every model, without checking any body-index flag.
        QNScaleItemData data = new QNScaleItemData();
        data.setName("weight");
        data.setItemId(1);
        data.setValue(bleScaleData.getWeight());
        data.setDisplayType(0);
        scaleItems.add(data);

        data = new QNScaleItemData();
        data.setName("BMI");
        data.setItemId(2);
        data.setValue(bleScaleData.getBmi());
        data.setDisplayType(0);
        scaleItems.add(data);

        //指标根据不同秤显示，有BodyIndexFlags表控制
        FileData.ModelsBean model = DeviceDataStore.findModel(bleDevice.getModeId());
        if (model.hasBodyIndexFlag(3)) {
            data = new QNScaleItemData();
            data.setName("body fat rate");
            data.setItemId(3);
            data.setValue(bleScaleData.getBodyfat());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(4)) {
            data = new QNScaleItemData();
            data.setName("subcutaneous fat");
            data.setItemId(4);
            data.setValue(bleScaleData.getSubfat());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(5)) {
            data = new QNScaleItemData();
            data.setName("visceral fat");
            data.setItemId(5);
            data.setValue(bleScaleData.getVisfat());
            data.setDisplayType(1);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(6)) {
            data = new QNScaleItemData();
            data.setName("body water rate");
            data.setItemId(6);
            data.setValue(bleScaleData.getWater());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(7)) {
            data = new QNScaleItemData();
            data.setName("muscle rate");
            data.setItemId(7);
            data.setValue(bleScaleData.getMuscle());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(8)) {
            data = new QNScaleItemData();
            data.setName("bone mass");
            data.setItemId(8);
            data.setValue(bleScaleData.getBone());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(9)) {
            data = new QNScaleItemData();
            data.setName("BMR");
            data.setItemId(9);
            data.setValue(bleScaleData.getBmr());
            data.setDisplayType(1);
            scaleItems.add(data);
        }
        // Compares against DeviceDataStore.productId as it is at call time. On a match, the body
        // type item is skipped even when the model sets flag 10.
        boolean is复测 = "BV202110".equals(DeviceDataStore.productId);

        if (model.hasBodyIndexFlag(10) && !is复测) {
            data = new QNScaleItemData();
            data.setName("body type");
            data.setItemId(10);
            data.setValue(bleScaleData.getBodyShape());
            data.setDisplayType(1);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(11)) {
            data = new QNScaleItemData();
            data.setName("protein");
            data.setItemId(11);
            data.setValue(bleScaleData.getProtein());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(12)) {
            data = new QNScaleItemData();
            data.setName("lean body weight");
            data.setItemId(12);
            data.setValue(bleScaleData.getLbm());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(13)) {
            data = new QNScaleItemData();
            data.setName("muscle mass");
            data.setItemId(13);
            data.setValue(bleScaleData.getMuscleMass());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(14)) {
            data = new QNScaleItemData();
            data.setName("metabolic age");
            data.setItemId(14);
            data.setValue(bleScaleData.getBodyAge());
            data.setDisplayType(1);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(15)) {
            data = new QNScaleItemData();
            data.setName("health score");
            data.setItemId(15);
            data.setValue(bleScaleData.getScore());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        // Heart rate is added when the reading carries a value of 0 or more, or when the model
        // sets flag 16, and a negative reading is reported as 0. Example: -1 on a flag-16 model
        // gives the value 0, while 72 on a model without the flag still gives an item with the
        // value 72.
        if (bleScaleData.getHeartRate() >= 0 || model.hasBodyIndexFlag(16)) {
            data = new QNScaleItemData();
            data.setName("heart rate");
            data.setItemId(16);
            data.setValue(bleScaleData.getHeartRate() >= 0 ? bleScaleData.getHeartRate() : 0);
            data.setDisplayType(1);
            scaleItems.add(data);
        }
        if (model.hasBodyIndexFlag(17)) {
            data = new QNScaleItemData();
            data.setName("heart index");
            data.setItemId(17);
            data.setValue(bleScaleData.getHeartIndex());
            data.setDisplayType(0);
            scaleItems.add(data);
        }
        // 加密秤上的公版阻抗删除
        if (model.hasBodyIndexFlag(19)) {
            if (DeviceDataStore.isEncrypted()) {
                BleScaleData d = new BleScaleData();
                resistance50 = d.calcEncryptPublicResistance(weight, bleScaleData.getResistance50());
                resistance500 = d.calcEncryptPublicResistance(weight, bleScaleData.getResistance500());
            } else {
                scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 33));
                scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 34));
            }
        }
        // Item 32 is calculated for eight-electrode readings, or when the model sets flag 18.
        if (bleScaleData.isEightData() || model.hasBodyIndexFlag(18)) {
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 32));
        }

        // Segmental readings add ids 101 to 110 straight from the reading's per-limb and trunk
        // values, then ids 111 to 117 from the calculator.
        if (bleScaleData.isEightData()) {
            data = new QNScaleItemData();
            data.setName("right upper limb muscle weight");
            data.setItemId(101);
            data.setValue(bleScaleData.getMuscleRH());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("left upper limb muscle weight");
            data.setItemId(102);
            data.setValue(bleScaleData.getMuscleLH());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("trunk muscle weight");
            data.setItemId(103);
            data.setValue(bleScaleData.getMuscleT());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("lower right muscle weight");
            data.setItemId(104);
            data.setValue(bleScaleData.getMuscleRF());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("lower left muscle weight");
            data.setItemId(105);
            data.setValue(bleScaleData.getMuscleLF());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("right upper limb fat");
            data.setItemId(106);
            data.setValue(bleScaleData.getFatRH());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("left upper limb fat");
            data.setItemId(107);
            data.setValue(bleScaleData.getFatLH());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("trunk fat");
            data.setItemId(108);
            data.setValue(bleScaleData.getFatT());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("right leg fat");
            data.setItemId(109);
            data.setValue(bleScaleData.getFatRF());
            data.setDisplayType(0);
            scaleItems.add(data);

            data = new QNScaleItemData();
            data.setName("left leg fat");
            data.setItemId(110);
            data.setValue(bleScaleData.getFatLF());
            data.setDisplayType(0);
            scaleItems.add(data);

            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 111));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 112));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 113));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 114));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 115));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 116));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 117));
        }
        // This group is added for eight-electrode readings or for models with the added-index
        // flag. Ids 22, 27, 28, 29 and 30 pass isEightData() to the calculator as the mode. Items
        // enter the list in this call order, not sorted by id.
        if (bleScaleData.isEightData() || model.isAddedIndexFlag()) {
            scaleItems.add(BodyCompositionCalculator.calculateItemWithMode(this.user, bleScaleData, 22, bleScaleData.isEightData()));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 26));
            scaleItems.add(BodyCompositionCalculator.calculateItemWithMode(this.user, bleScaleData, 27, bleScaleData.isEightData()));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 31));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 21));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 25));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 24));
            scaleItems.add(BodyCompositionCalculator.calculateItem(this.user, bleScaleData, 23));
            scaleItems.add(BodyCompositionCalculator.calculateItemWithMode(this.user, bleScaleData, 28, bleScaleData.isEightData()));
            scaleItems.add(BodyCompositionCalculator.calculateItemWithMode(this.user, bleScaleData, 29, bleScaleData.isEightData()));
            scaleItems.add(BodyCompositionCalculator.calculateItemWithMode(this.user, bleScaleData, 30, bleScaleData.isEightData()));
        }
        // Encoded last, from the caller's user argument rather than this.user, together with
        // protocolType and protocolVersion as they stand.
        resultData = MeasureJsonCodec.encodeMeasurement(bleDevice, bleScaleData, user, protocolType, protocolVersion);

        return this;
    }

    public List<QNScaleItemData> getScaleItems() {
        return scaleItems;
    }

    public double getWeight() {
        return weight;
    }

    @Deprecated
    protected void setReserved(int reserved) {
        this.reserved = reserved;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only these fields, in this order, and QNScaleData(Parcel) must read them in the
        // same order. scaleItems, bleScaleData, bleDevice, remark and the protocol fields are not
        // written. A null measureTime is written as -1.
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.measureTime != null ? this.measureTime.getTime() : -1);
        dest.writeString(this.resultData);
        dest.writeDouble(this.height);
        dest.writeInt(this.heightMode);
        dest.writeDouble(this.weight);
        dest.writeInt(this.resistance50);
        dest.writeInt(this.resistance500);
        dest.writeInt(this.reserved);
        dest.writeInt(this.deviceFlag);
        dest.writeString(this.extraData);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and a time of -1 becomes null.
     * scaleItems keeps its empty initial list.
     */
    protected QNScaleData(Parcel in) {
        this.user = in.readParcelable(QNUser.class.getClassLoader());
        long tmpMeasureTime = in.readLong();
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        this.resultData = in.readString();
        this.height = in.readDouble();
        this.heightMode = in.readInt();
        this.weight = in.readDouble();
        this.resistance50 = in.readInt();
        this.resistance500 = in.readInt();
        this.reserved = in.readInt();
        this.deviceFlag = in.readInt();
        this.extraData = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<QNScaleData> CREATOR = new Creator<QNScaleData>() {
        @Override
        public QNScaleData createFromParcel(Parcel source) {
            return new QNScaleData(source);
        }

        @Override
        public QNScaleData[] newArray(int size) {
            return new QNScaleData[size];
        }
    };
}
