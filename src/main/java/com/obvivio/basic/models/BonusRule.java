/*
 * Parcelable model of a bonus rule with six string fields, built from a JSON object or from a
 * Parcel. The JSON constructor reads the keys named by the constants. writeToParcel and
 * readFromParcel move the fields in the same fixed order, so a written rule reads back intact.
 */
package com.obvivio.basic.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusRule implements Parcelable {
    /** Instance variables */
    private final String DEBUG_TAG = getClass().getSimpleName();
    public String name;
    /**
     * Kept as the string read from JSON, not parsed as a number.
     */
    public String points;
    public String tag;
    public String message;
    public String rule_text;
    public String class_name;
    /** JSON keys */
    public static final String NAME = "name";
    public static final String POINTS = "points";
    public static final String TAG = "tag";
    public static final String MESSAGE = "message";
    public static final String RULE_TEXT = "rule_text";
    public static final String CLASS_NAME = "class_name";

    public BonusRule(Parcel parcel) {
        readFromParcel(parcel);
    }

    public BonusRule() {
    }

    public BonusRule(JSONObject json) throws JSONException {
        // getString throws JSONException when a key is missing, so all six keys are required and
        // no partly filled object is returned.
        name = json.getString(NAME);
        points = json.getString(POINTS);
        tag = json.getString(TAG);
        message = json.getString(MESSAGE);
        rule_text = json.getString(RULE_TEXT);
        class_name = json.getString(CLASS_NAME);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(points);
        dest.writeString(tag);
        dest.writeString(message);
        dest.writeString(rule_text);
        dest.writeString(class_name);
    }

    /**
     * Must read in the same order writeToParcel writes, because swapping two lines would put one
     * field's value into another.
     */
    private void readFromParcel(Parcel in) {
        name = in.readString();
        points = in.readString();
        tag = in.readString();
        message = in.readString();
        rule_text = in.readString();
        class_name = in.readString();
    }

    /**
     * Parcelable looks up this static field to rebuild instances.
     */
    public static final Creator CREATOR = new Creator() {
        public BonusRule createFromParcel(Parcel in) {
            return new BonusRule(in);
        }

        public BonusRule[] newArray(int size) {
            return new BonusRule[size];
        }
    };
}
