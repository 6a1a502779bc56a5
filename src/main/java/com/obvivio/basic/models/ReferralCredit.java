/*
 * Describes one referral credit: a server id, the referee's username, the credit amount, the award
 * date as a string and a description, mapped by Gson from snake_case keys. It also has a rowId
 * that carries no SerializedName. writeToParcel and readFromParcel use the same order of six
 * fields: rowId, creditId, refereeUsername, credits, dateCreditsAwarded, description. The Parcel
 * constructor delegates to readFromParcel, so any change to one side must be mirrored on the
 * other. getId and setId work on rowId, not on the server creditId.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class ReferralCredit implements Parcelable {

    public static final String DEBUG_TAG = ReferralCredit.class.getSimpleName();

    /**
     * Has no SerializedName, unlike the other fields, and is what getId and setId read and write.
     */
    private long rowId;

    @SerializedName("id")
    private long creditId;

    @SerializedName("referee_username")
    private String refereeUsername;

    @SerializedName("credit")
    private double credits;

    @SerializedName("created_date")
    private String dateCreditsAwarded;

    @SerializedName("description")
    private String description;

    public ReferralCredit() {}

    /**
     * Must match writeToParcel field for field and type for type. Otherwise, every value after the
     * first mismatch is read from the wrong position.
     */
    private void readFromParcel(Parcel in){
        rowId = in.readLong();
        creditId = in.readLong();
        refereeUsername = in.readString();
        credits = in.readDouble();
        dateCreditsAwarded = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCreditId() {
        return creditId;
    }

    public double getCredits() {
        return credits;
    }

    public String getDateCreditsAwarded() {
        return dateCreditsAwarded;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return rowId;
    }

    public String getRefereeUsername() {
        return refereeUsername;
    }


    public void setCreditId(long creditId) {
        this.creditId = creditId;
    }

    public void setCredits(double credits) {
        this.credits = credits;
    }

    public void setDateCreditsAwarded(String dateCreditsAwarded) {
        this.dateCreditsAwarded = dateCreditsAwarded;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.rowId = id;
    }

    public void setRefereeUsername(String refereeUsername) {
        this.refereeUsername = refereeUsername;
    }

    @Override
    public String toString() {
        // Locale.US keeps the %d digits in ASCII on any device locale. For example, rowId 7,
        // username "ann", date "d" and credits 2.5 give
        // "::Id::7::Username::ann::Date::d::Credits::2.5". The description is not included.
        return String.format(Locale.US
                , "::Id::%d::Username::%s::Date::%s::Credits::%s"
                , getId(), getRefereeUsername(), getDateCreditsAwarded(), getCredits());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(rowId);
        dest.writeLong(creditId);
        dest.writeString(refereeUsername);
        dest.writeDouble(credits);
        dest.writeString(dateCreditsAwarded);
        dest.writeString(description);
    }

    /**
     * A raw Creator whose createFromParcel goes through the Parcel constructor and so through
     * readFromParcel.
     */
    public static final Creator CREATOR = new Creator() {

        public ReferralCredit createFromParcel(Parcel in) {
            return new ReferralCredit(in);
        }

        public ReferralCredit[] newArray(int size) {
            return new ReferralCredit[size];
        }

    };

    public ReferralCredit(Parcel parcel) {
        readFromParcel(parcel);
    }
}
