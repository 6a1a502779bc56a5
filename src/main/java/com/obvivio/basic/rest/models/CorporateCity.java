/*
 * Describes a city with an id, a name and a list of campuses, filled by Gson from the annotated
 * keys and passed between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must keep the same order, id then campuses then name; reordering either side shifts
 * every later value read back.
 */
package com.obvivio.basic.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CorporateCity implements Parcelable {

    @SerializedName("id")
    private int id;

    @SerializedName("campuses")
    private List<CorporateCampus> campuses;

    @SerializedName("name")
    private String name;

    /**
     * Returns null rather than an empty list when campuses is missing, so callers must check;
     * otherwise gives one name per campus in list order.
     */
    public List<String> getCampusNames() {
        if (campuses == null) return null;

        ArrayList<String> toReturn = new ArrayList<>();
        for (CorporateCampus campus: campuses) {
            toReturn.add(campus.getName());
        }

        return toReturn;
    }

    public List<CorporateCampus> getCampuses() {
        return campuses;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * False both for a missing campus list and for an empty one.
     */
    public boolean hasCampuses() {
        return campuses != null && campuses.size() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeTypedList(campuses);
        out.writeString(name);
    }

    public static final Creator<CorporateCity> CREATOR = new Creator<CorporateCity>() {
        @Override
        public CorporateCity createFromParcel(Parcel in) {
            return new CorporateCity(in);
        }

        @Override
        public CorporateCity[] newArray(int size) {
            return new CorporateCity[size];
        }
    };

    /**
     * Mirrors writeToParcel exactly; createTypedArrayList builds each campus with
     * CorporateCampus.CREATOR, and a list written as null comes back null.
     */
    private CorporateCity(Parcel in) {
        id = in.readInt();
        campuses = in.createTypedArrayList(CorporateCampus.CREATOR);
        name = in.readString();
    }

}
