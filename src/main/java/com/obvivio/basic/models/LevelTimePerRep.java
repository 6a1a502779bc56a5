/*
 * Pairs a level name and numeric id with a time-per-repetition figure and a met value, and parcels
 * all four in the order id, level, timePerRep, met.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LevelTimePerRep implements Parcelable {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public double getTimePerRep() {
        return timePerRep;
    }

    public void setTimePerRep(double timePerRep) {
        this.timePerRep = timePerRep;
    }

    private double timePerRep;

    public double getMet() {
        return met;
    }

    public void setMet(double met) {
        this.met = met;
    }

    private double met;

    public static final Creator CREATOR = new Creator() {
        @Override
        public LevelTimePerRep createFromParcel(Parcel source) {
            return new LevelTimePerRep(source);
        }

        @Override
        public LevelTimePerRep[] newArray(int size) {
            return new LevelTimePerRep[size];
        }
    };

    public LevelTimePerRep() {
    }

    @Override
    public String toString() {
        // Locale.US keeps the decimal point a dot on every device. %f prints six decimals, so
        // timePerRep 2.5 shows as 2.500000.
        return String.format(Locale.US, "Id: %d level: %s timePerRep: %f met: %f",
                id, level, timePerRep, met);
    }

    public LevelTimePerRep(Parcel parcel) {
        readFromParcel(parcel);
    }

    public LevelTimePerRep(int id, String level, double timePerRep, double met) {
        this.id = id;
        this.level = level;
        this.timePerRep = timePerRep;
        this.met = met;
    }

    /**
     * The order must match writeToParcel (int, string, double, double); a mismatch misreads every
     * field that follows.
     */
    private void readFromParcel(Parcel parcel) {
        id = parcel.readInt();
        level = parcel.readString();
        timePerRep = parcel.readDouble();
        met = parcel.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(level);
        parcel.writeDouble(timePerRep);
        parcel.writeDouble(met);
    }
}
