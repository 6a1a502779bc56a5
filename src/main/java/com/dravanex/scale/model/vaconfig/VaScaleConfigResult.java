/*
 * Reports whether the buzzer setting and the light-strip setting were each applied, as two flags
 * set by the caller. The flags are exposed through a JSON-style toString and carried as a
 * Parcelable.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

public class VaScaleConfigResult implements Parcelable {
    /**
     * 是否设置蜂鸣器成功
     */
    boolean buzzerResult;
    /**
     * 是否设置灯条成功
     */
    boolean stripLightResult;

    public void setBuzzerResult(boolean buzzerResult) {
        this.buzzerResult = buzzerResult;
    }

    public void setStripLightResult(boolean stripLightResult) {
        this.stripLightResult = stripLightResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The keys are setBuzzerResult and setStripLightResult rather than the field names, so
        // anything parsing these logs must expect those keys.
        return "{\"VaScaleConfigResult\": " +
                "{\"setBuzzerResult\":" + buzzerResult +
                ", \"setStripLightResult\":" + stripLightResult +
                "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one byte per flag, buzzer first; the Parcel constructor reads them in the same
        // order and treats any nonzero byte as true.
        dest.writeByte(this.buzzerResult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stripLightResult ? (byte) 1 : (byte) 0);
    }

    public VaScaleConfigResult() {
    }

    protected VaScaleConfigResult(Parcel in) {
        this.buzzerResult = in.readByte() != 0;
        this.stripLightResult = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VaScaleConfigResult> CREATOR = new Parcelable.Creator<VaScaleConfigResult>() {
        @Override
        public VaScaleConfigResult createFromParcel(Parcel source) {
            return new VaScaleConfigResult(source);
        }

        @Override
        public VaScaleConfigResult[] newArray(int size) {
            return new VaScaleConfigResult[size];
        }
    };
}
