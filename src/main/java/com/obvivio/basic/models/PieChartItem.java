package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

/** One slice of a meal analysis pie chart: its name, colour (as the server sends it) and value. */
public class PieChartItem implements Parcelable {

    private String name;
    private String color;
    private double value;

    public PieChartItem() {
    }

    protected PieChartItem(Parcel in) {
        name = in.readString();
        color = in.readString();
        value = in.readDouble();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(color);
        dest.writeDouble(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PieChartItem> CREATOR = new Creator<PieChartItem>() {
        @Override
        public PieChartItem createFromParcel(Parcel in) {
            return new PieChartItem(in);
        }

        @Override
        public PieChartItem[] newArray(int size) {
            return new PieChartItem[size];
        }
    };
}
