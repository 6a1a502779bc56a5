/*
 * Holds one exercise definition as mutable public fields, with chainable setters and value-based
 * equals and hashCode. It can be passed in an Android Parcel: the CREATOR calls the Parcel
 * constructor, which calls readFromParcel. That method must read the fields in exactly the order
 * writeToParcel writes them, since a Parcel stores bare values with no names.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Workout implements Parcelable {

    public long id;
    public String name;
    public String level;
    public String category;
    public double met;
    public long activityCode;
    public String description;
    public String activityGroup;
    public int distanceFlag;
    public int repsFlag;
    public int timePerRep;
    public double linearCoeff;
    public double constant;
    public double squareCoeff;
    public double cubicCoeff;
    public int version;
    public boolean isUnilateral;

    public Workout() {
    }

    /**
     * Raw Creator that the Parcel framework calls to rebuild single instances or to size arrays of
     * Workout.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };

    /**
     * The read order here mirrors writeToParcel, and distanceFlag and repsFlag come after
     * cubicCoeff rather than in declaration order. Moving a line on one side only shifts every
     * later value into the wrong field.
     */
    private void readFromParcel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        level = in.readString();
        category = in.readString();
        met = in.readDouble();
        activityCode = in.readLong();
        description = in.readString();
        activityGroup = in.readString();
        timePerRep = in.readInt();
        linearCoeff = in.readDouble();
        constant = in.readDouble();
        squareCoeff = in.readDouble();
        cubicCoeff = in.readDouble();
        distanceFlag = in.readInt();
        repsFlag = in.readInt();
        version = in.readInt();
        // The boolean travels as an int; only 1 reads back as true, matching the 1/0 written
        // below.
        isUnilateral = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(level);
        dest.writeString(category);
        dest.writeDouble(met);
        dest.writeLong(activityCode);
        dest.writeString(description);
        dest.writeString(activityGroup);
        dest.writeInt(timePerRep);
        dest.writeDouble(linearCoeff);
        dest.writeDouble(constant);
        dest.writeDouble(squareCoeff);
        dest.writeDouble(cubicCoeff);
        dest.writeInt(distanceFlag);
        dest.writeInt(repsFlag);
        dest.writeInt(version);
        // Encodes the boolean as 1 or 0 because readFromParcel compares the int against 1.
        dest.writeInt(isUnilateral ? 1 : 0);
    }

    public Workout(Parcel in) {
        readFromParcel(in);
    }

    public Workout setId(long id) {
        this.id = id;
        return this;
    }

    public Workout setName(String name) {
        this.name = name;
        return this;
    }

    public Workout setLevel(String level) {
        this.level = level;
        return this;
    }

    public Workout setCategory(String category) {
        this.category = category;
        return this;
    }

    public Workout setMet(double met) {
        this.met = met;
        return this;
    }

    public Workout setDescription(String description) {
        this.description = description;
        return this;
    }

    public Workout setActivityGroup(String activityGroup) {
        this.activityGroup = activityGroup;
        return this;
    }

    public Workout setLinearCoeff(double linearCoeff) {
        this.linearCoeff = linearCoeff;
        return this;
    }

    public Workout setSquareCoeff(double squareCoeff) {
        this.squareCoeff = squareCoeff;
        return this;
    }

    public Workout setCubicCoeff(double cubicCoeff) {
        this.cubicCoeff = cubicCoeff;
        return this;
    }

    public Workout setConstant(double constant) {
        this.constant = constant;
        return this;
    }

    /**
     * Despite the setter's name, this stores its argument in timePerRep and leaves repsFlag
     * unchanged.
     */
    public Workout setReps(int timePerRep) {
        this.timePerRep = timePerRep;
        return this;
    }

    public Workout setActivityCode(long activityCode) {
        this.activityCode = activityCode;
        return this;
    }

    public Workout setVersion(int version) {
        this.version = version;
        return this;
    }

    public Workout setUnilateral(boolean isUnilateral) {
        this.isUnilateral = isUnilateral;
        return this;
    }

    /**
     * Compares every field; the doubles use Double.compare, so two NaN values count as equal while
     * 0.0 and -0.0 do not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Workout)) return false;
        Workout workout = (Workout) o;
        return id == workout.id &&
                Double.compare(workout.met, met) == 0 &&
                activityCode == workout.activityCode &&
                distanceFlag == workout.distanceFlag &&
                repsFlag == workout.repsFlag &&
                timePerRep == workout.timePerRep &&
                Double.compare(workout.linearCoeff, linearCoeff) == 0 &&
                Double.compare(workout.constant, constant) == 0 &&
                Double.compare(workout.squareCoeff, squareCoeff) == 0 &&
                Double.compare(workout.cubicCoeff, cubicCoeff) == 0 &&
                version == workout.version &&
                isUnilateral == workout.isUnilateral &&
                Objects.equals(name, workout.name) &&
                Objects.equals(level, workout.level) &&
                Objects.equals(category, workout.category) &&
                Objects.equals(description, workout.description) &&
                Objects.equals(activityGroup, workout.activityGroup);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares; boxed Doubles hash in a way that matches
        // Double.compare, so objects that are equal get equal hashes.
        return Objects.hash(id, name, level, category, met, activityCode, description, activityGroup,
                distanceFlag, repsFlag, timePerRep, linearCoeff, constant, squareCoeff, cubicCoeff,
                version, isUnilateral);
    }
}
