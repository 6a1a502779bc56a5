/*
 * Describes one template page: a type code, title, body, image and logo URLs, two colours and a
 * message, plus a check for whether it is the main page. It is a Parcelable, and its constructor
 * reads the int type first and then eight strings, in exactly the order writeToParcel writes them.
 */
package com.obvivio.basic.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CorporateTemplatePage implements Parcelable {

    /**
     * Type code for the main page; every other code is treated as secondary.
     */
    private static final int TEMPLATE_TYPE_MAIN = 1;

    int template_type;
    String title;
    String body;
    String image_url;
    String partner_logo;
    String powered_by_logo;
    String primary_color;
    String secondary_color;
    String message;

    /**
     * The read order must stay in step with writeToParcel, because a single swapped string pushes
     * every later value into the wrong field.
     */
    protected CorporateTemplatePage(Parcel in) {
        template_type = in.readInt();
        title = in.readString();
        body = in.readString();
        image_url = in.readString();
        partner_logo = in.readString();
        powered_by_logo = in.readString();
        primary_color = in.readString();
        secondary_color = in.readString();
        message = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(template_type);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(image_url);
        dest.writeString(partner_logo);
        dest.writeString(powered_by_logo);
        dest.writeString(primary_color);
        dest.writeString(secondary_color);
        dest.writeString(message);
    }

    public static final Creator<CorporateTemplatePage> CREATOR = new Creator<CorporateTemplatePage>() {
        @Override
        public CorporateTemplatePage createFromParcel(Parcel in) {
            return new CorporateTemplatePage(in);
        }

        @Override
        public CorporateTemplatePage[] newArray(int size) {
            return new CorporateTemplatePage[size];
        }
    };

    public String getBody() {
        return body;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getMessage() {
        return message;
    }

    public String getPartner_logo() {
        return partner_logo;
    }

    public String getPowered_by_logo() {
        return powered_by_logo;
    }

    public String getPrimary_color() {
        return primary_color;
    }

    public String getSecondary_color() {
        return secondary_color;
    }

    public int getTemplate_type() {
        return template_type;
    }

    public String getTitle() {

        return title;
    }

    /**
     * True only when the type equals 1; a page whose type is 0 or 2 counts as secondary.
     */
    public boolean isMainPage() {
        return getTemplate_type() == TEMPLATE_TYPE_MAIN;
    }

    /**
     * The exact negation of isMainPage, so every page is either main or secondary, never both or
     * neither.
     */
    public boolean isSecondaryPage() {
        return !isMainPage();
    }
}
