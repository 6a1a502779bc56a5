/*
 * Adds a sessions unit string, from the JSON key sessions_unit, to the one-on-one feature's name,
 * flag and session count. The chain of super calls in writeToParcel writes name, flag and
 * sessions, and then this class writes the unit. The Parcel constructor reads the fields through
 * super(parcel) in the same order.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PremiumPlanFeaturePhoneConsultation extends PremiumPlanFeatureOneOnOne
        implements Parcelable {

    public static final String DEBUG_TAG = PremiumPlanFeaturePhoneConsultation.class.getSimpleName();

    @SerializedName("sessions_unit")
    private String sessionsUnit;

    public PremiumPlanFeaturePhoneConsultation(String feature_name, boolean enabled, int sessions, String sessionsUnit) {
        super(feature_name, enabled, sessions);
        this.sessionsUnit = sessionsUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSessionsUnit() {
        return sessionsUnit;
    }

    public void setSessionsUnit(String sessionsUnit) {
        this.sessionsUnit = sessionsUnit;
    }

    @Override
    public String toString() {
        // For example, name "call", enabled false, sessions 2 and unit "month" give "::name
        // call::IsEnabled false::Sessions 2::Sessions Unit:: month ".
        return String.format("::name %s::IsEnabled %s::Sessions %s::Sessions Unit:: %s ",
                getFeatureName(), isEnabled(), getSessions(), sessionsUnit);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(sessionsUnit);
    }

    /**
     * Needed so that unmarshalling builds this subclass and reads the trailing unit string, not
     * only the parent's fields.
     */
    public static final Creator CREATOR = new Creator() {
        public PremiumPlanFeaturePhoneConsultation createFromParcel(Parcel in) {
            return new PremiumPlanFeaturePhoneConsultation(in);
        }

        public PremiumPlanFeaturePhoneConsultation[] newArray(int size) {
            return new PremiumPlanFeaturePhoneConsultation[size];
        }
    };

    public PremiumPlanFeaturePhoneConsultation(Parcel parcel) {
        super(parcel);
        // The unit is read last because writeToParcel writes it last, after every parent field.
        sessionsUnit = parcel.readString();
    }
}
