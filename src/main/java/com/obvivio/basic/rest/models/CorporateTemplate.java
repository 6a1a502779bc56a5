/*
 * Carries a company's visual template: background, primary and secondary colour strings, an
 * ordered list of pages, a join-button config and a disclaimer. Gson fills it from the annotated
 * keys. It travels between components as a Parcelable whose write order and read order must match
 * field for field.
 */
package com.obvivio.basic.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.obvivio.basic.models.ButtonConfig;
import com.obvivio.basic.models.Disclaimer;

import java.util.List;

public class CorporateTemplate implements Parcelable {

    @SerializedName("bg_color")
    private String bgColor;

    @SerializedName("primary_color")
    private String primaryColor;

    @SerializedName("secondary_color")
    private String secondaryColor;

    @SerializedName("pages")
    private List<CorporateTemplatePage> pages;

    @SerializedName("join_button")
    private ButtonConfig joinButton;

    @SerializedName("disclaimer")
    private Disclaimer disclaimer;

    /**
     * Public no-argument constructor; every field starts null until Gson or the Parcel constructor
     * sets it.
     */
    public CorporateTemplate() {
    }

    public String getBgColor() {
        return bgColor;
    }

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    @Nullable
    public ButtonConfig getJoinButtonConfig() {
        return joinButton;
    }

    /**
     * Counts a missing page list as zero pages, so callers can size loops without a null check.
     */
    public int getNumberOfPages() {
        return pages != null ? pages.size() : 0;
    }

    public List<CorporateTemplatePage> getPages() {
        return pages;
    }

    /**
     * Reads in writeToParcel's order: three strings, then the page list built with
     * CorporateTemplatePage.CREATOR, then the button and disclaimer, each rebuilt with its own
     * class loader.
     */
    protected CorporateTemplate(Parcel in) {
        bgColor = in.readString();
        primaryColor = in.readString();
        secondaryColor = in.readString();
        pages = in.createTypedArrayList(CorporateTemplatePage.CREATOR);
        joinButton = in.readParcelable(ButtonConfig.class.getClassLoader());
        disclaimer = in.readParcelable(Disclaimer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(bgColor);
        out.writeString(primaryColor);
        out.writeString(secondaryColor);
        out.writeTypedList(pages);
        out.writeParcelable(joinButton, flags);
        out.writeParcelable(disclaimer, flags);
    }

    public static final Creator<CorporateTemplate> CREATOR = new Creator<CorporateTemplate>() {
        @Override
        public CorporateTemplate createFromParcel(Parcel in) {
            return new CorporateTemplate(in);
        }

        @Override
        public CorporateTemplate[] newArray(int size) {
            return new CorporateTemplate[size];
        }
    };
}
