/*
 * Holds a company's signup options: a branding template, logo and terms URLs, the company name and
 * id, optional business-unit and city lists, and two flags. The selection checks depend on which
 * lists are present. Business-unit and city selection are required whenever the list exists, even
 * if it is empty. Campus selection is required only when city selection is required and the first
 * city has campuses. Gson fills the object and it travels as a Parcelable, so writeToParcel and
 * the Parcel constructor must keep one field order.
 */
package com.obvivio.basic.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CorporateOptionsResponse implements Parcelable {

    @SerializedName("template")
    private CorporateTemplate template;

    @SerializedName("logo_url")
    private String logoUrl;

    @SerializedName("tos_url")
    private String tosUrl;

    @SerializedName("corporate_name")
    private String corporateName;

    @SerializedName("corporate_id")
    private int corporateId;

    @SerializedName("business_units")
    private List<CorporateBusinessUnit> businessUnits;

    @SerializedName("cities")
    private List<CorporateCity> cities;

    /**
     * Initialised to true, so a response without this key allows skipping the challenge.
     */
    @SerializedName("can_skip_challenge")
    private boolean canSkipChallenge = true;

    /**
     * Initialised to false, so a response without this key leaves the terms box unchecked.
     */
    @SerializedName("tos_checked")
    private boolean checkTos = false;

    public boolean canSkipChallenge() {
        return canSkipChallenge;
    }

    @Nullable
    public List<CorporateBusinessUnit> getBusinessUnits() {
        return businessUnits;
    }

    @Nullable
    public List<CorporateCity> getCities() {
        return cities;
    }

    /**
     * Never null: a missing cities list yields an empty list, unlike CorporateCity.getCampusNames,
     * which returns null.
     */
    @NonNull
    public List<String> getCityNames() {
        List<String> toReturn = new ArrayList<>();
        List<CorporateCity> cities = getCities();
        if (cities != null) {
            for (CorporateCity city: cities) {
                toReturn.add(city.getName());
            }
        }

        return toReturn;
    }

    public int getCorporateId() {
        return corporateId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public CorporateTemplate getTemplate() {
        return template;
    }

    public String getTosUrl() {
        return tosUrl;
    }

    /**
     * Compares names ignoring case and returns the first match, so "sales" finds a unit named
     * "Sales"; returns null when the list is missing or no unit matches.
     */
    public CorporateBusinessUnit getUnitForName(String nameToFetch) {
        List<CorporateBusinessUnit> businessUnits = getBusinessUnits();
        if (businessUnits == null) return null;

        for (CorporateBusinessUnit unit: businessUnits) {
            if (unit.getName().equalsIgnoreCase(nameToFetch)) {
                return unit;
            }
        }

        return null;
    }

    /**
     * True whenever the response carried a business_units list, including an empty one.
     */
    public boolean isBUSelectionRequired() {
        return businessUnits != null;
    }

    /**
     * Decides from the first city alone; campuses on later cities are not examined.
     */
    public boolean isCampusSelectionRequired() {
        if (!isCitySelectionRequired()) return false;
        // Guards the get(0) below, because an empty city list still counts as requiring city
        // selection.
        if (cities.isEmpty()) return false;
        List<CorporateCampus> campuses = cities.get(0).getCampuses();
        return (campuses != null && campuses.size() > 0);
    }

    public boolean isCheckTos() {
        return checkTos;
    }

    public boolean isCitySelectionRequired() {
        return cities != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as 1 or 0 ints and read back with == 1; the sequence here must match
     * the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(template, flags);
        out.writeString(logoUrl);
        out.writeString(tosUrl);
        out.writeString(corporateName);
        out.writeInt(corporateId);
        out.writeTypedList(businessUnits);
        out.writeTypedList(cities);
        out.writeInt(canSkipChallenge ? 1 : 0);
        out.writeInt(checkTos ? 1 : 0);
    }

    public static final Creator<CorporateOptionsResponse> CREATOR = new Creator<CorporateOptionsResponse>() {
        @Override
        public CorporateOptionsResponse createFromParcel(Parcel in) {
            return new CorporateOptionsResponse(in);
        }

        @Override
        public CorporateOptionsResponse[] newArray(int size) {
            return new CorporateOptionsResponse[size];
        }
    };

    /**
     * The private no-argument constructor lets Gson run the field initialisers, which is how the
     * two flag defaults survive a missing key.
     */
    private CorporateOptionsResponse() {
    }

    private CorporateOptionsResponse(Parcel in) {
        // Passes the template's class loader so the nested Parcelable can be rebuilt.
        this.template = in.readParcelable(CorporateTemplate.class.getClassLoader());
        this.logoUrl = in.readString();
        this.tosUrl = in.readString();
        this.corporateName = in.readString();
        this.corporateId = in.readInt();
        this.businessUnits = in.createTypedArrayList(CorporateBusinessUnit.CREATOR);
        this.cities = in.createTypedArrayList(CorporateCity.CREATOR);
        this.canSkipChallenge = in.readInt() == 1;
        this.checkTos = in.readInt() == 1;

    }
}
