/*
 * Holds a buzzer setting and a light-strip setting, both defaulting to their no-change constants,
 * and packs them into a device command. encode combines the two codes into one byte and passes it
 * to UuidUtils.buildPacket, while the Parcelable methods carry the enums as ordinals.
 */
package com.dravanex.scale.model.vaconfig;

import android.os.Parcel;
import android.os.Parcelable;

import app.scale.broadcast.UuidUtils;

public class VaScaleConfig implements Parcelable {
    /**
     * 蜂鸣器设置
     */
    private Buzzer buzzer = Buzzer.NO_SET;
    /**
     * 灯带设置
     */
    private StripLight stripLight = StripLight.NO_CHANGE;

    public byte[] encode(int settingIndex) {
        // Shift binds tighter than OR, so the buzzer fills bits 0-1 and the strip light bits 2-3.
        // ENABLE (3) with HIGH (3) gives 3 | 12 = 15, and DISABLE (2) with LOW (2) gives 2 | 8 =
        // 10.
        byte setting = (byte) (buzzer.getCode() | stripLight.getCode() << 2);
        return UuidUtils.buildPacket(0x19, settingIndex, setting, (byte) 0, (byte) 0);
    }

    public Buzzer getBuzzer() {
        return buzzer;
    }

    public StripLight getStripLight() {
        return stripLight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{\"VaScaleConfig\": " +
                "{\"buzzerSetting\": \"" + buzzer + "\", " +
                "\"stripLightSetting\": \"" + stripLight + "\"" +
                "}}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds ordinals, not codes, with -1 for null, so reordering either enum's
        // constants changes what the constructor below restores.
        dest.writeInt(this.buzzer == null ? -1 : this.buzzer.ordinal());
        dest.writeInt(this.stripLight == null ? -1 : this.stripLight.ordinal());
    }

    public VaScaleConfig() {
    }

    protected VaScaleConfig(Parcel in) {
        int tmpBuzzer = in.readInt();
        this.buzzer = tmpBuzzer == -1 ? null : Buzzer.values()[tmpBuzzer];
        int tmpStripLight = in.readInt();
        this.stripLight = tmpStripLight == -1 ? null : StripLight.values()[tmpStripLight];
    }

    public static final Creator<VaScaleConfig> CREATOR = new Creator<VaScaleConfig>() {
        @Override
        public VaScaleConfig createFromParcel(Parcel source) {
            return new VaScaleConfig(source);
        }

        @Override
        public VaScaleConfig[] newArray(int size) {
            return new VaScaleConfig[size];
        }
    };
}
