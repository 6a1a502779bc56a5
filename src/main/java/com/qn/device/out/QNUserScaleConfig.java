/*
 * Bundles the settings passed to a scale: Wi-Fi and OTA configs, the current user and the stored
 * user list, and the user codes to delete. It also holds switches such as registration, visitor
 * mode, delayed screen-off, reading the SN and baby-carrying mode, plus an area code, a buzzer
 * mode and a slim-device config. The object moves between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same eighteen values in the same order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.qn.device.constant.QNBuzzerMode;

import java.util.ArrayList;
import java.util.List;

public class QNUserScaleConfig implements Parcelable {

    //wifi无线连接设置参数
    private QNWiFiConfig wifiConfig;
    // 需要删除的用户识别码
    private List<Integer> deleteUsers = new ArrayList<>();
    // 称现存用户列表
    private List<QNUser> userList;
    // 当前测量用户
    private QNUser curUser;
    // 是否注册
    private boolean isRegist;
    // 是否更改用户信息
    private boolean isChange;
    // ota地址
    private String otaUrl = "https://ota.devices.example";
    // 加密解密的秘钥
    private String encryption = "";
    // 访客秤模式
    private boolean isVisitor;
    // 延迟关屏
    private boolean isDelayScreenOff;
    // 蓝牙OTA配置
    private QNBleOTAConfig otaConfig;
    // 读取sn参数设置
    private boolean isReadSN;
    // 关闭测量脂肪
    private boolean isCloseMeasureFat;
    // 是否长时间有效
    private boolean isLongTimeValid;
    // 区域设置
    private int qnAreaType;
    // 宝宝模式
    private boolean isBabyCarryingModel;
    /**
     * 蜂鸣模式
     */
    private QNBuzzerMode buzzerMode = QNBuzzerMode.DEFAULT;
    /**
     * 瘦身设备配置
     */
    private QNSlimDeviceConfig slimDeviceConfig;

    /**
     * Leaves deleteUsers as an empty list, otaUrl and encryption at their non-null defaults and
     * buzzerMode at DEFAULT; every other field is null, false or 0.
     */
    public QNUserScaleConfig() {
    }

    public String getEncryption() {
        return encryption;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eighteen values in an order the Parcel constructor repeats exactly. Nested configs
     * and curUser go through writeParcelable, and userList through writeTypedList so it can be
     * rebuilt with QNUser.CREATOR. Booleans become single bytes of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.wifiConfig, flags);
        dest.writeList(this.deleteUsers);
        dest.writeTypedList(this.userList);
        dest.writeParcelable(this.curUser, flags);
        dest.writeByte(this.isRegist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChange ? (byte) 1 : (byte) 0);
        dest.writeString(this.otaUrl);
        dest.writeString(this.encryption);
        dest.writeByte(this.isVisitor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDelayScreenOff ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.otaConfig, flags);
        dest.writeByte(this.isReadSN ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCloseMeasureFat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLongTimeValid ? (byte) 1 : (byte) 0);
        dest.writeInt(this.qnAreaType);
        dest.writeByte(this.isBabyCarryingModel ? (byte) 1 : (byte) 0);
        // buzzerMode is sent as its ordinal, -1 for null, so reordering QNBuzzerMode constants
        // changes how an existing parcel decodes.
        dest.writeInt(this.buzzerMode == null ? -1 : this.buzzerMode.ordinal());
        dest.writeParcelable(this.slimDeviceConfig, flags);
    }

    /**
     * Users and nested configs print through their own toString, so each user entry shows QNUser's
     * raw secret field; no value is escaped.
     */
    @Override
    public String toString() {
        return "{" +
                "\"QNUserScaleConfig\": " +
                "{" +
                "\"wifiConfig\":" + wifiConfig + ", " +
                "\"deleteUsers\":" + deleteUsers + ", " +
                "\"userlist\":" + userList + ", " +
                "\"curUser\":" + curUser + ", " +
                "\"isRegist\":" + isRegist + ", " +
                "\"isChange\":" + isChange + ", " +
                "\"otaUrl\": \"" + otaUrl + "\", " +
                "\"encryption\": \"" + encryption + "\", " +
                "\"isVisitor\":" + isVisitor + ", " +
                "\"isDelayScreenOff\":" + isDelayScreenOff + ", " +
                "\"otaConfig\":" + otaConfig + ", " +
                "\"isReadSN\":" + isReadSN + ", " +
                "\"isCloseMeasureFat\":" + isCloseMeasureFat + ", " +
                "\"isLongTimeValid\":" + isLongTimeValid + ", " +
                "\"qnAreaType\":" + qnAreaType + ", " +
                "\"isBabyCarryingModel\":" + isBabyCarryingModel + ", " +
                "\"buzzerMode\": \"" + buzzerMode + "\", " +
                "\"slimDeviceConfig\": \"" + slimDeviceConfig + "\"" +
                "}" +
                "}";
    }

    /**
     * Reads back in writeToParcel's order. deleteUsers gets a fresh list first because readList
     * adds into an existing list. userList comes back null if null was written, and class loaders
     * are passed so nested Parcelable creators can be found.
     */
    protected QNUserScaleConfig(Parcel in) {
        this.wifiConfig = in.readParcelable(QNWiFiConfig.class.getClassLoader());
        this.deleteUsers = new ArrayList<Integer>();
        in.readList(this.deleteUsers, Integer.class.getClassLoader());
        this.userList = in.createTypedArrayList(QNUser.CREATOR);
        this.curUser = in.readParcelable(QNUser.class.getClassLoader());
        this.isRegist = in.readByte() != 0;
        this.isChange = in.readByte() != 0;
        this.otaUrl = in.readString();
        this.encryption = in.readString();
        this.isVisitor = in.readByte() != 0;
        this.isDelayScreenOff = in.readByte() != 0;
        this.otaConfig = in.readParcelable(QNBleOTAConfig.class.getClassLoader());
        this.isReadSN = in.readByte() != 0;
        this.isCloseMeasureFat = in.readByte() != 0;
        this.isLongTimeValid = in.readByte() != 0;
        this.qnAreaType = in.readInt();
        this.isBabyCarryingModel = in.readByte() != 0;
        int tmpBuzzerMode = in.readInt();
        // -1 restores null, not QNBuzzerMode.DEFAULT.
        this.buzzerMode = tmpBuzzerMode == -1 ? null : QNBuzzerMode.values()[tmpBuzzerMode];
        this.slimDeviceConfig = in.readParcelable(QNSlimDeviceConfig.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild configs and arrays of configs from a Parcel.
     */
    public static final Creator<QNUserScaleConfig> CREATOR = new Creator<QNUserScaleConfig>() {
        @Override
        public QNUserScaleConfig createFromParcel(Parcel source) {
            return new QNUserScaleConfig(source);
        }

        @Override
        public QNUserScaleConfig[] newArray(int size) {
            return new QNUserScaleConfig[size];
        }
    };
}
