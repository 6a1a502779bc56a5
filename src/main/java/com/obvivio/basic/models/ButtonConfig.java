/*
 * Button appearance (text, background color and text color) read from JSON by Gson field names and
 * passed between Android components as a Parcelable. There are no setters.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ButtonConfig implements Parcelable {
    @SerializedName("bg_color")
    private String bgColor;
    @SerializedName("text")
    private String text;
    @SerializedName("text_color")
    private String textColor;

    public ButtonConfig() {
    }

    /**
     * Reads in the order text, bgColor, textColor. This differs from the field declaration order
     * but must match writeToParcel exactly, or values land in the wrong fields.
     */
    protected ButtonConfig(Parcel in) {
        text = in.readString();
        bgColor = in.readString();
        textColor = in.readString();

    }

    public static final Creator<ButtonConfig> CREATOR = new Creator<ButtonConfig>() {
        @Override
        public ButtonConfig createFromParcel(Parcel in) {
            return new ButtonConfig(in);
        }

        @Override
        public ButtonConfig[] newArray(int size) {
            return new ButtonConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    /**
     * The write order must stay aligned with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(bgColor);
        dest.writeString(textColor);
    }
}
