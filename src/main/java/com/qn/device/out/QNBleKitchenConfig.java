/*
 * Parcelable holder of a mode number and an enabled switch. writeToParcel sends mode as an int,
 * then enabled as one byte, 1 or 0, and the Parcel constructor reads them back in that order,
 * turning any nonzero byte into true; changing one side without the other breaks decoding.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBleKitchenConfig implements Parcelable {
    public int mode;

    public boolean enabled;

    public QNBleKitchenConfig() {

    }

    public QNBleKitchenConfig(Parcel in) {
        mode = in.readInt();
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QNBleKitchenConfig> CREATOR = new Creator<QNBleKitchenConfig>() {
        @Override
        public QNBleKitchenConfig createFromParcel(Parcel in) {
            return new QNBleKitchenConfig(in);
        }

        @Override
        public QNBleKitchenConfig[] newArray(int size) {
            return new QNBleKitchenConfig[size];
        }
    };
}
