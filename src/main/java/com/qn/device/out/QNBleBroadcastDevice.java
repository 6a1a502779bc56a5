/*
 * Holds what one scale broadcast advert reports and can pass it between components as a
 * Parcelable. handleScanResult reads the device type from a scan result and fills the identity
 * fields for types 120, 121 and 124. For every type it then decodes the raw scan record bytes into
 * unit, weight and, for a complete reading, measure code and resistance. Decoding also replaces
 * the device options held by the shared DeviceHolder. writeToParcel and the Parcel constructor
 * must keep the same field order; context and scanResult are not parceled.
 */
package com.qn.device.out;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BaseBroadcastData;

import app.scale.broadcast.BroadcastDecoder;
import app.device.DeviceHolder;
import qn.scale.core.DeviceDataStore;
import app.log.BroadcastLogger;
import unit.UnitConverter;
import utils.ByteUtils;

public class QNBleBroadcastDevice implements Parcelable {
    private final String tag = QNBleBroadcastDevice.class.getSimpleName();
    /**
     * Set only by handleScanResult and never parceled, so a copy rebuilt from a Parcel has a null
     * context and scanResult.
     */
    private Context context;

    private String mac;
    private String name;
    private String modeId;
    private String bluetoothName;
    private int rssi;
    /**
     * A boxed Boolean that stays null until applyScanResult runs; writeValue and readValue keep
     * that null through a Parcel.
     */
    private Boolean supportUnitChange;
    private ScanResult scanResult;

    private int unit;
    private double weight;

    private boolean isComplete;
    /**
     * measureCode and resistanceValue change only on a complete reading; otherwise they keep their
     * earlier values, which are 0 on a new object.
     */
    private int measureCode;
    //阻抗
    private int resistanceValue;

    public QNBleBroadcastDevice() {
    }


    /**
     * @param deviceType 设备类型
     */
    private void decodeData(byte[] data, int deviceType) {
        BaseBroadcastData bModel = BaseBroadcastData.decode(data, deviceType);
        // If the bytes do not decode, every measurement field and the DeviceHolder options stay as
        // they were.
        if (bModel == null) {
            return;
        }

        BroadcastLogger.logBroadcastDebug("decodeData 收到: " + ByteUtils.bytesToString(data));


        boolean isComplete = bModel.isComplete();

        int tempUnit = bModel.getUnit();
        // The raw broadcast unit is mapped through UnitConverter, and the mapped value is what
        // gets stored and shared.
        this.unit = UnitConverter.convert(tempUnit);

        QNScaleOptions options = new QNScaleOptions();
        options.setUnit(this.unit);
        // Each decoded packet installs a fresh QNScaleOptions in the DeviceHolder singleton, so
        // the holder carries this unit plus whatever a new options object holds by default.
        DeviceHolder.getInstance().setDevice(options);

        this.weight = bModel.getWeight();

        if (isComplete) {
            measureCode = bModel.getMeasureCode();
            resistanceValue = bModel.getResistanceValue();
        }
        this.isComplete = isComplete;
    }

    public void handleScanResult(Context context, ScanResult result) {
        this.context = context;
        byte[] manufacturerSpecificData = result.getScanRecord().getBytes();
        int deviceType = BroadcastDecoder.getDeviceType(result);
        // 0x78：不支持单位切换
        if (deviceType == 120) {
            applyScanResult(result, false);
        }
        // 0x79、0x7C：支持单位切换
        else if (deviceType == 121 || deviceType == 124) {
            applyScanResult(result, true);
        }
        // Decoding runs for every device type, including types not matched above, so weight can be
        // set while mac, name and supportUnitChange stay null.
        decodeData(manufacturerSpecificData, deviceType);
    }

    private void applyScanResult(ScanResult result, boolean supportUnit) {
        scanResult = result;
        mac = result.getMac();
        modeId = BroadcastDecoder.getDeviceSuffix(result);
        // The model name is looked up from the device suffix taken from the advert.
        name = DeviceDataStore.findModel(modeId).getName();
        String bluetoothName = result.getDevice().getName();
        // Falls back to the advert's local name when the Bluetooth device reports no name.
        if (bluetoothName == null) {
            bluetoothName = result.getLocalName();
        }
        this.bluetoothName = bluetoothName;
        rssi = result.getRssi();
        supportUnitChange = supportUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "QNBleBroadcastDevice{" +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", modeId='" + modeId + '\'' +
                ", bluetoothName='" + bluetoothName + '\'' +
                ", RSSI=" + rssi +
                ", supportUnitChange=" + supportUnitChange +
                ", unit=" + unit +
                ", weight=" + weight +
                ", isComplete=" + isComplete +
                ", measureCode=" + measureCode +
                ", resistanceValue=" + resistanceValue +
                '}';
    }

    public static final Creator<QNBleBroadcastDevice> CREATOR = new Creator<QNBleBroadcastDevice>() {
        @Override
        public QNBleBroadcastDevice createFromParcel(Parcel source) {
            return new QNBleBroadcastDevice(source);
        }

        @Override
        public QNBleBroadcastDevice[] newArray(int size) {
            return new QNBleBroadcastDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back in the same
        // order; a new field must go in the same position in both methods, or every later read
        // shifts.
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.modeId);
        dest.writeString(this.bluetoothName);
        dest.writeInt(this.rssi);
        dest.writeValue(this.supportUnitChange);
        dest.writeInt(this.unit);
        dest.writeDouble(this.weight);
        // The boolean is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.measureCode);
        dest.writeInt(this.resistanceValue);
    }

    protected QNBleBroadcastDevice(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.modeId = in.readString();
        this.bluetoothName = in.readString();
        this.rssi = in.readInt();
        // readValue returns what writeValue stored, either null or a boxed Boolean; Boolean's
        // class loader is passed for the lookup.
        this.supportUnitChange = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.unit = in.readInt();
        this.weight = in.readDouble();
        this.isComplete = in.readByte() != 0;
        this.measureCode = in.readInt();
        this.resistanceValue = in.readInt();
    }
}
