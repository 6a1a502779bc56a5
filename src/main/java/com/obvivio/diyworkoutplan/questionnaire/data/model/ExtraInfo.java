package com.obvivio.diyworkoutplan.questionnaire.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Extra settings of a workout plan question: the caption text and whether it is shown, the input
 * type and its bounds for typed answers, and the selection limits of multiple-choice questions,
 * with the message shown when too few options are picked. Any field may be absent.
 */
public class ExtraInfo implements Parcelable {

    public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel parcel) {
            return new ExtraInfo(parcel);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };

    // Read directly by Question, which lives in this package.
    @SerializedName("text")
    String text;

    @SerializedName("flagged")
    boolean flagged;

    @SerializedName("type")
    private String type;

    @SerializedName("input_type")
    private String inputType;

    @SerializedName("min")
    private Double min;

    @SerializedName("max")
    private Double max;

    @SerializedName("min_count")
    private Integer minCount;

    @SerializedName("max_selections")
    private Integer maxSelections;

    @SerializedName("message")
    private String message;

    public ExtraInfo() {
    }

    /**
     * The read order must match writeToParcel; the nullable numbers travel as values so a missing
     * bound stays missing.
     */
    protected ExtraInfo(Parcel parcel) {
        text = parcel.readString();
        flagged = parcel.readByte() != 0;
        type = parcel.readString();
        inputType = parcel.readString();
        min = (Double) parcel.readValue(Double.class.getClassLoader());
        max = (Double) parcel.readValue(Double.class.getClassLoader());
        minCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
        maxSelections = (Integer) parcel.readValue(Integer.class.getClassLoader());
        message = parcel.readString();
    }

    @Nullable
    public String getText() {
        return text;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Nullable
    public String getType() {
        return type;
    }

    @Nullable
    public String getInputType() {
        return inputType;
    }

    @Nullable
    public Double getMin() {
        return min;
    }

    @Nullable
    public Double getMax() {
        return max;
    }

    @Nullable
    public Integer getMinCount() {
        return minCount;
    }

    @Nullable
    public Integer getMaxSelections() {
        return maxSelections;
    }

    @Nullable
    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(text);
        parcel.writeByte((byte) (flagged ? 1 : 0));
        parcel.writeString(type);
        parcel.writeString(inputType);
        parcel.writeValue(min);
        parcel.writeValue(max);
        parcel.writeValue(minCount);
        parcel.writeValue(maxSelections);
        parcel.writeString(message);
    }
}
