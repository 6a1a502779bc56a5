/*
 * Holds an offer's name, remaining count, days remaining and two flags, and moves them through
 * Parcel in one fixed field order that both the constructor and writeToParcel use.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentOffer implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public PaymentOffer createFromParcel(Parcel source) {
            return new PaymentOffer(source);
        }

        @Override
        public PaymentOffer[] newArray(int size) {
            return new PaymentOffer[size];
        }
    };
    public String name;
    public int remainingCount;
    public int daysRemaining;
    public boolean isPremium;
    public boolean shouldGiveDiscount;

    public PaymentOffer() {

    }

    /**
     * Reads the name, two ints, then two flag bytes, matching the write order below.
     */
    public PaymentOffer(Parcel parcel) {
        name = parcel.readString();
        remainingCount = parcel.readInt();
        daysRemaining = parcel.readInt();
        // Booleans travel as single bytes: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        isPremium = parcel.readByte() != 0;
        shouldGiveDiscount = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(remainingCount);
        dest.writeInt(daysRemaining);
        dest.writeByte((byte) (isPremium ? 1 : 0));
        dest.writeByte((byte) (shouldGiveDiscount ? 1 : 0));
    }
}
