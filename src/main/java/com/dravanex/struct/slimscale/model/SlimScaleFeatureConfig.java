/*
 * Collects the scale's alarm and prompt-tone settings into one Parcelable object. Every enum field
 * starts at NO_CHANGE, which the enums document as no change. Each int starts at 0xff, the same
 * value NO_CHANGE codes for volume and sound, and the alarm-day list starts empty. The Parcelable
 * pair writes and reads the fields in one fixed order and sends each enum as its ordinal, not its
 * protocol code.
 */
package com.dravanex.struct.slimscale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.struct.slimscale.constant.AlarmDay;
import com.dravanex.struct.slimscale.constant.PromptToneSource;
import com.dravanex.struct.slimscale.constant.PromptToneSwitch;
import com.dravanex.struct.slimscale.constant.PromptToneVolume;

import java.util.ArrayList;

public class SlimScaleFeatureConfig implements Parcelable {
    /**
     * 闹钟提醒日
     */
    public ArrayList<AlarmDay> alarmDays = new ArrayList<>();

    /**
     * 闹钟提醒时间，时
     */
    public int alarmHour = 0xff;

    /**
     * 闹钟提醒时间，分
     */
    public int alarmMin = 0xff;

    /**
     * 闹钟提醒声音开关
     */
    public PromptToneSwitch alarmToneSwitch = PromptToneSwitch.NO_CHANGE;

    /**
     * 测量开始提示音开关
     */
    public PromptToneSwitch startMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;

    /**
     * 测量结束提示音开关
     */
    public PromptToneSwitch finishMeasureToneSwitch = PromptToneSwitch.NO_CHANGE;

    /**
     * 达成目标提示音开关
     */
    public PromptToneSwitch reachGoalToneSwitch = PromptToneSwitch.NO_CHANGE;

    /**
     * 音量 无变化 0xFF //第一级（最低）0x01 //第二级 0x02 //第三极 0x03 //第四极（最高）0x04
     */
    public PromptToneVolume promptToneVolume = PromptToneVolume.NO_CHANGE;


    /**
     * 闹钟提醒音效
     */
    public PromptToneSource alarmToneSource = PromptToneSource.NO_CHANGE;

    /**
     * 测量开始提醒音效
     */
    public PromptToneSource startMeasureToneSource = PromptToneSource.NO_CHANGE;

    /**
     * 测量结束提醒音效
     */
    public PromptToneSource finishMeasureToneSource = PromptToneSource.NO_CHANGE;

    /**
     * 达成目标提醒音效
     */
    public PromptToneSource reachGoalToneSource = PromptToneSource.NO_CHANGE;

    /**
     * 抱婴模式测量完成后, 恢复普通模式的提示音开关
     * 0x00 指示声音关
     * 0x01 指示声音开
     * 0x0F 不需要配置
     */
    public PromptToneSwitch babyModeToneSwitch = PromptToneSwitch.NO_CHANGE;

    /**
     * 测量结束秒
     */
    public int showResultSeconds = 0xff;

    @Override
    public String toString() {
        // Enum fields print by name inside quotes, e.g. PromptToneSwitch.NO_CHANGE appears as
        // "NO_CHANGE", not as its code 0x0f; the alarm-day list prints through ArrayList.toString.
        return "{" +
                "\"SlimScaleFeatureConfig\": {" +
                "\"alarmDays\":" + alarmDays +
                ", \"alarmHour\":" + alarmHour +
                ", \"alarmMin\":" + alarmMin +
                ", \"alarmToneSwitch\": \"" + alarmToneSwitch + '"' +
                ", \"startMeasureToneSwitch\": \"" + startMeasureToneSwitch + '"' +
                ", \"finishMeasureToneSwitch\": \"" + finishMeasureToneSwitch + '"' +
                ", \"reachGoalToneSwitch\": \"" + reachGoalToneSwitch + '"' +
                ", \"promptToneVolume\": \"" + promptToneVolume + '"' +
                ", \"alarmToneSource\": \"" + alarmToneSource + '"' +
                ", \"startMeasureToneSource\": \"" + startMeasureToneSource + '"' +
                ", \"finishMeasureToneSource\": \"" + finishMeasureToneSource + '"' +
                ", \"reachGoalToneSource\": \"" + reachGoalToneSource + '"' +
                ", \"babyModeToneSwitch\": \"" + babyModeToneSwitch + '"' +
                ", \"showResultSeconds\":" + showResultSeconds +
                "}" +
                "}";
    }

    /**
     * Leaves every field at its initializer value.
     */
    public SlimScaleFeatureConfig() {
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each alarm day together with its type; the Parcel constructor must read
        // the fields in exactly this order.
        dest.writeList(this.alarmDays);
        dest.writeInt(this.alarmHour);
        dest.writeInt(this.alarmMin);
        // Each enum goes as its ordinal, not its code, with -1 for null: PromptToneSwitch.ON has
        // code 0x01 but ordinal 2, after NO_CHANGE and OFF.
        dest.writeInt(this.alarmToneSwitch == null ? -1 : this.alarmToneSwitch.ordinal());
        dest.writeInt(this.startMeasureToneSwitch == null ? -1 : this.startMeasureToneSwitch.ordinal());
        dest.writeInt(this.finishMeasureToneSwitch == null ? -1 : this.finishMeasureToneSwitch.ordinal());
        dest.writeInt(this.reachGoalToneSwitch == null ? -1 : this.reachGoalToneSwitch.ordinal());
        // For PromptToneVolume, NO_CHANGE is written as ordinal 0 although its code is 0xff;
        // LEVEL_1 to LEVEL_4 are ordinals 1 to 4.
        dest.writeInt(this.promptToneVolume == null ? -1 : this.promptToneVolume.ordinal());
        // PromptToneSource ordinals likewise put NO_CHANGE at 0 and SOURCE_1 to SOURCE_8 at 1 to
        // 8.
        dest.writeInt(this.alarmToneSource == null ? -1 : this.alarmToneSource.ordinal());
        dest.writeInt(this.startMeasureToneSource == null ? -1 : this.startMeasureToneSource.ordinal());
        dest.writeInt(this.finishMeasureToneSource == null ? -1 : this.finishMeasureToneSource.ordinal());
        dest.writeInt(this.reachGoalToneSource == null ? -1 : this.reachGoalToneSource.ordinal());
        dest.writeInt(this.babyModeToneSwitch == null ? -1 : this.babyModeToneSwitch.ordinal());
        // The int fields are written raw, so the 0xff default arrives as 255.
        dest.writeInt(this.showResultSeconds);
    }

    public SlimScaleFeatureConfig(Parcel in) {
        // readList appends into the list it is given, so a fresh list is created first; the
        // AlarmDay class loader lets it rebuild those elements.
        this.alarmDays = new ArrayList<>();
        in.readList(this.alarmDays, AlarmDay.class.getClassLoader());
        this.alarmHour = in.readInt();
        this.alarmMin = in.readInt();
        int tmpalarmToneSwitch = in.readInt();
        // Ordinal -1 restores null; any other value indexes values(), so reader and writer need
        // the same PromptToneSwitch declaration order.
        this.alarmToneSwitch = tmpalarmToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpalarmToneSwitch];
        int tmpstartMeasureToneSwitch = in.readInt();
        this.startMeasureToneSwitch = tmpstartMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpstartMeasureToneSwitch];
        int tmpfinishMeasureToneSwitch = in.readInt();
        this.finishMeasureToneSwitch = tmpfinishMeasureToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpfinishMeasureToneSwitch];
        int tmpreachGoalToneSwitch = in.readInt();
        this.reachGoalToneSwitch = tmpreachGoalToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpreachGoalToneSwitch];
        int tmppromptToneVolume = in.readInt();
        // Volume uses the same scheme, so ordinal 0 restores NO_CHANGE, not LEVEL_1.
        this.promptToneVolume = tmppromptToneVolume == -1 ? null : PromptToneVolume.values()[tmppromptToneVolume];
        int tmpalarmToneSource = in.readInt();
        // Sources follow the same ordinal scheme and are read in the order they were written:
        // alarm, start, finish, reach goal.
        this.alarmToneSource = tmpalarmToneSource == -1 ? null : PromptToneSource.values()[tmpalarmToneSource];
        int tmpstartMeasureToneSource = in.readInt();
        this.startMeasureToneSource = tmpstartMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpstartMeasureToneSource];
        int tmpfinishMeasureToneSource = in.readInt();
        this.finishMeasureToneSource = tmpfinishMeasureToneSource == -1 ? null : PromptToneSource.values()[tmpfinishMeasureToneSource];
        int tmpreachGoalToneSource = in.readInt();
        this.reachGoalToneSource = tmpreachGoalToneSource == -1 ? null : PromptToneSource.values()[tmpreachGoalToneSource];
        int tmpbabyModeToneSwitch = in.readInt();
        this.babyModeToneSwitch = tmpbabyModeToneSwitch == -1 ? null : PromptToneSwitch.values()[tmpbabyModeToneSwitch];
        // The last value read must be the last one written; a new field has to be added at the
        // same position in both methods.
        this.showResultSeconds = in.readInt();
    }

    /**
     * Framework entry point that rebuilds a config through the Parcel constructor; newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<SlimScaleFeatureConfig> CREATOR = new Parcelable.Creator<SlimScaleFeatureConfig>() {
        @Override
        public SlimScaleFeatureConfig createFromParcel(Parcel source) {
            return new SlimScaleFeatureConfig(source);
        }

        @Override
        public SlimScaleFeatureConfig[] newArray(int size) {
            return new SlimScaleFeatureConfig[size];
        }
    };
}
