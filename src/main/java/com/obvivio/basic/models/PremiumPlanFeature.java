/*
 * Holds one plan feature, a name and an on/off flag, that Gson fills from the JSON keys
 * feature_name and enabled and that Android can pass through a Parcel. writeToParcel writes the
 * name and then the flag, and the Parcel constructor reads them back in that same order.
 * Subclasses add their own fields after these two, so this order must stay fixed.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PremiumPlanFeature implements Parcelable {

    public static final String DEBUG_TAG = PremiumPlanFeature.class.getSimpleName();

    @SerializedName("feature_name")
    private String featureName;

    @SerializedName("enabled")
    private boolean enabled;

    public PremiumPlanFeature() {
    }

    public PremiumPlanFeature(String featureName, boolean enabled){
        this.featureName = featureName;
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFeatureName() {
        return featureName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(featureName);
        // The flag travels as the int 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(enabled ? 1 : 0);
    }

    /**
     * This raw Creator always builds the base type, so each subclass declares its own CREATOR to
     * restore its extra fields.
     */
    public static final Creator CREATOR = new Creator() {
        public PremiumPlanFeature createFromParcel(Parcel in) {
            return new PremiumPlanFeature(in);
        }

        public PremiumPlanFeature[] newArray(int size) {
            return new PremiumPlanFeature[size];
        }
    };

    public PremiumPlanFeature(Parcel parcel) {
        featureName = parcel.readString();
        enabled = parcel.readInt() == 1;
    }
}
