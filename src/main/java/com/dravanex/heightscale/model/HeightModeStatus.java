/*
 * Bundles the user mode, work mode and storage measurement mode of a height scale into one
 * Parcelable value. Each enum travels through the parcel as its ordinal, with -1 for null, so the
 * order of each enum's constants is part of the parcel format.
 */
package com.dravanex.heightscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.heightscale.constant.StorageMeaMode;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.constant.WorkMode;

/**
 * 功能描述：获取身高秤模式
 */
public class HeightModeStatus implements Parcelable {
    private UserMode userMode = null;
    private WorkMode workMode = null;
    private StorageMeaMode storageMeaMode = null;

    protected HeightModeStatus(Parcel in) {
        int tmpUserMode = in.readInt();
        // values()[ordinal] restores the constant, and an ordinal outside the array throws
        // ArrayIndexOutOfBoundsException. The ordinal is not the protocol code: UserMode.NO_CHANGE
        // has code 0xFF but ordinal 3.
        this.userMode = tmpUserMode == -1 ? null : UserMode.values()[tmpUserMode];
        int tmpWorkMode = in.readInt();
        this.workMode = tmpWorkMode == -1 ? null : WorkMode.values()[tmpWorkMode];
        int tmpStorageMeaMode = in.readInt();
        this.storageMeaMode = tmpStorageMeaMode == -1 ? null : StorageMeaMode.values()[tmpStorageMeaMode];
    }

    public static final Creator<HeightModeStatus> CREATOR = new Creator<HeightModeStatus>() {
        @Override
        public HeightModeStatus createFromParcel(Parcel in) {
            return new HeightModeStatus(in);
        }

        @Override
        public HeightModeStatus[] newArray(int size) {
            return new HeightModeStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{\"HeightModeStatus\": " +
                "{\"userMode\": \"" + userMode + "\", " +
                "\"workMode\": \"" + workMode + "\", " +
                "\"storageMeaMode\": \"" + storageMeaMode + "\"}" +
                "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinals in the order user, work, storage; the Parcel constructor reads three
        // ints in that same order.
        dest.writeInt(this.userMode == null ? -1 : this.userMode.ordinal());
        dest.writeInt(this.workMode == null ? -1 : this.workMode.ordinal());
        dest.writeInt(this.storageMeaMode == null ? -1 : this.storageMeaMode.ordinal());
    }

    public HeightModeStatus(UserMode userMode, WorkMode workMode, StorageMeaMode storageMeaMode) {
        this.userMode = userMode;
        this.workMode = workMode;
        this.storageMeaMode = storageMeaMode;
    }
}
