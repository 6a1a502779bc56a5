/*
 * Adds a session count, read from the JSON key sessions, to the base feature's name and flag. Its
 * parcel form is the parent's name and flag followed by one int. Both writeToParcel and the Parcel
 * constructor handle the parent first and the count second, and the two sides must stay mirrored.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PremiumPlanFeatureOneOnOne extends PremiumPlanFeature implements Parcelable {

    @SerializedName("sessions")
    private int sessions;

    public PremiumPlanFeatureOneOnOne(String feature_name, boolean enabled, int sessions) {
        super(feature_name, enabled);
        this.sessions = sessions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSessions() {
        return sessions;
    }

    public void setSessions(int sessions) {
        this.sessions = sessions;
    }

    @Override
    public String toString() {
        // For example, name "chat", enabled true and sessions 3 give "::name chat::IsEnabled
        // true::Sessions 3:: ".
        return String.format("::name %s::IsEnabled %s::Sessions %s:: "
                , getFeatureName(), isEnabled(), sessions);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(sessions);
    }

    /**
     * This hides the parent's CREATOR, so a Parcel written by this class is read back with its
     * session count.
     */
    public static final Creator CREATOR = new Creator() {
        public PremiumPlanFeatureOneOnOne createFromParcel(Parcel in) {
            return new PremiumPlanFeatureOneOnOne(in);
        }

        public PremiumPlanFeatureOneOnOne[] newArray(int size) {
            return new PremiumPlanFeatureOneOnOne[size];
        }
    };

    public PremiumPlanFeatureOneOnOne(Parcel parcel) {
        super(parcel);
        // Read after super(parcel) because writeToParcel appends the count after the parent's two
        // fields.
        sessions = parcel.readInt();
    }
}
