/*
 * Stand-in for the QN body scale SDK's com.qn.device.out.QNUser: the profile a scale measures for
 * (id, height, gender, birthday, shape and goal, clothes weight, the scale's user slot), built by
 * QNBleApi.buildDefaultUser and kept by the scale sheet across recreation. Not the maker's code.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

import java.util.Date;

public class QNUser implements Parcelable {

    private String userId;
    private int height;
    private String gender;
    private Date birthDay;
    private int athleteType;
    private UserShape userShape = UserShape.SHAPE_NONE;
    private UserGoal userGoal = UserGoal.GOAL_NONE;
    private double clothesWeight;
    private int index;
    private int secret;
    private QNIndicateConfig indicateConfig;

    public QNUser() {
    }

    protected QNUser(Parcel in) {
        userId = in.readString();
        height = in.readInt();
        gender = in.readString();
        long birth = in.readLong();
        birthDay = birth == -1 ? null : new Date(birth);
        athleteType = in.readInt();
        userShape = UserShape.valueOf(in.readString());
        userGoal = UserGoal.valueOf(in.readString());
        clothesWeight = in.readDouble();
        index = in.readInt();
        secret = in.readInt();
        indicateConfig = in.readParcelable(QNIndicateConfig.class.getClassLoader());
    }

    /** Sets every field at once; QNBleApi builds its users through this. */
    QNUser configure(String userId, int height, String gender, Date birthDay, int athleteType,
                     UserShape shape, UserGoal goal, double clothesWeight, int index, int secret,
                     QNIndicateConfig indicateConfig) {
        this.userId = userId;
        this.height = height;
        this.gender = gender;
        this.birthDay = birthDay;
        this.athleteType = athleteType;
        this.userShape = shape;
        this.userGoal = goal;
        this.clothesWeight = clothesWeight;
        this.index = index;
        this.secret = secret;
        this.indicateConfig = indicateConfig;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public int getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }

    public boolean isMale() {
        return "male".equals(gender);
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public int getAthleteType() {
        return athleteType;
    }

    public UserShape getUserShape() {
        return userShape;
    }

    public UserGoal getUserGoal() {
        return userGoal;
    }

    public double getClothesWeight() {
        return clothesWeight;
    }

    public int getIndex() {
        return index;
    }

    public int getSecret() {
        return secret;
    }

    public QNIndicateConfig getIndicateConfig() {
        return indicateConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(height);
        dest.writeString(gender);
        dest.writeLong(birthDay == null ? -1 : birthDay.getTime());
        dest.writeInt(athleteType);
        dest.writeString(userShape.name());
        dest.writeString(userGoal.name());
        dest.writeDouble(clothesWeight);
        dest.writeInt(index);
        dest.writeInt(secret);
        dest.writeParcelable(indicateConfig, flags);
    }

    public static final Creator<QNUser> CREATOR = new Creator<QNUser>() {
        @Override
        public QNUser createFromParcel(Parcel source) {
            return new QNUser(source);
        }

        @Override
        public QNUser[] newArray(int size) {
            return new QNUser[size];
        }
    };
}
