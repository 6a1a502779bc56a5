/*
 * Holds the fields of one expert entry, mapped from JSON by Gson through the snake_case keys. To
 * make it Parcelable, all five fields are packed into a single Bundle under those same keys, and
 * the parcel constructor unpacks that Bundle.
 */
package com.obvivio.basic.expert_selection.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ExpertMinimalInfo implements Parcelable {

    @SerializedName("is_featured")
    public boolean isFeatured;

    @SerializedName("expert_type_key")
    public int expertTypeKey;

    @SerializedName("username")
    public String username;

    @SerializedName("is_auto_recommended")
    public boolean isAutoRecommended;

    /**
     * May be null, both from JSON and after a parcel round trip.
     */
    @SerializedName("eligible_plans")
    public ArrayList<Integer> eligiblePlans;


    public ExpertMinimalInfo(boolean isFeatured, int expertTypeKey, String username, boolean isAutoRecommended, ArrayList<Integer> eligiblePlans) {
        this.isFeatured = isFeatured;
        this.expertTypeKey = expertTypeKey;
        this.username = username;
        this.isAutoRecommended = isAutoRecommended;
        this.eligiblePlans = eligiblePlans;
    }

    public static final Creator<ExpertMinimalInfo> CREATOR = new Creator<ExpertMinimalInfo>() {
        @Override
        public ExpertMinimalInfo createFromParcel(Parcel parcel) {
            return new ExpertMinimalInfo(parcel);
        }

        @Override
        public ExpertMinimalInfo[] newArray(int i) {
            return new ExpertMinimalInfo[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing one Bundle means the reading side matches values by key, not by write order, so the
     * keys here and in the parcel constructor must stay identical. The flags argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("is_featured", isFeatured);
        bundle.putInt("expert_type_key", expertTypeKey);
        bundle.putString("username", username);
        bundle.putBoolean("is_auto_recommended", isAutoRecommended);
        bundle.putIntegerArrayList("eligible_plans", eligiblePlans);
        parcel.writeBundle(bundle);
    }

    /**
     * For keys missing from the Bundle, booleans read as false, expertTypeKey as 0, and username
     * and eligiblePlans as null. The Bundle itself is never null when the parcel was written by
     * writeToParcel.
     */
    protected ExpertMinimalInfo(Parcel parcel) {
        final Bundle bundle = parcel.readBundle(getClass().getClassLoader());

        this.isFeatured = bundle.getBoolean("is_featured");
        this.expertTypeKey = bundle.getInt("expert_type_key");
        this.username = bundle.getString("username");
        this.isAutoRecommended = bundle.getBoolean("is_auto_recommended");
        this.eligiblePlans = bundle.getIntegerArrayList("eligible_plans");

    }
}
