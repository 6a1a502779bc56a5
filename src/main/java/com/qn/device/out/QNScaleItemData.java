/*
 * Holds one indicator of a measurement, namely its id, name, value and display type, as built by
 * QNScaleData.convertData, and moves it between processes as a Parcelable.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 * desc   : 指标所对应的数据
 * </pre>
 */
public class QNScaleItemData implements Parcelable {

    private int itemId;
    private double value;
    /**
     * QNScaleData.convertData sets this to 0 or 1 for the items it builds directly, and it travels
     * in the parcel.
     */
    private int displayType;
    private String name;

    public QNScaleItemData() {
    }

    /**
     * @return 获取指标名称
     */
    public String getName() {
        return name;
    }

    /**
     * @return 获取指标Id
     */
    public int getItemId() {
        return itemId;
    }

    /**
     * @return 获取测量值
     */
    public double getValue() {
        return value;
    }

    /**
     * 设置指标名称
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 设置指标id
     */
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * 设置指标值
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * 设置指标显示类型
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the order read back in QNScaleItemData(Parcel). name is
        // written last and may be null.
        dest.writeInt(this.itemId);
        dest.writeDouble(this.value);
        dest.writeInt(this.displayType);
        dest.writeString(this.name);
    }

    protected QNScaleItemData(Parcel in) {
        this.itemId = in.readInt();
        this.value = in.readDouble();
        this.displayType = in.readInt();
        this.name = in.readString();
    }

    /**
     * Parcel uses this to rebuild items through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<QNScaleItemData> CREATOR = new Parcelable.Creator<QNScaleItemData>() {
        @Override
        public QNScaleItemData createFromParcel(Parcel source) {
            return new QNScaleItemData(source);
        }

        @Override
        public QNScaleItemData[] newArray(int size) {
            return new QNScaleItemData[size];
        }
    };
}
