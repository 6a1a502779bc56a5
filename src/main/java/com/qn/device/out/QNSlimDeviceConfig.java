/*
 * Carries alarm and voice-prompt settings together with a volume, and moves them between processes
 * as a Parcelable. Each enum setting starts at a NoModify value, and the four QNSlimVoiceConfig
 * fields start as null. writeToParcel and the Parcel constructor encode enums by ordinal and the
 * week-day list as a count followed by ordinals. Both must keep the same field order.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.qn.device.constant.QNSlimAlarmOperation;
import com.qn.device.constant.QNSlimAlarmWeekDays;
import com.qn.device.constant.QNSlimVoiceVolume;

import java.util.ArrayList;
import java.util.List;

public class QNSlimDeviceConfig implements Parcelable {

    public QNSlimDeviceConfig() {
    }

    /**
     * Package-private alarm fields. alarmHour and alarmMinute default to 0, and alarmWeekDays
     * defaults to null.
     */
    List<QNSlimAlarmWeekDays> alarmWeekDays;
    int alarmHour;
    int alarmMinute;
    private QNSlimAlarmOperation alarmOperation = QNSlimAlarmOperation.QNSlimAlarmOperationNoModify;
    private QNSlimVoiceVolume voiceVolume = QNSlimVoiceVolume.QNSlimVoiceVolumeNoModify;
    private QNSlimVoiceConfig alarmVoice;
    private QNSlimVoiceConfig measureStartVoice;
    private QNSlimVoiceConfig measureFinishVoice;
    private QNSlimVoiceConfig completeGoalVoice;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "QNSlimDeviceConfig{" +
                "alarmOperation=" + alarmOperation +
                ", alarmWeekDays=" + alarmWeekDays +
                ", alarmHour=" + alarmHour +
                ", alarmMinute=" + alarmMinute +
                ", voiceVolume=" + voiceVolume +
                ", alarmVoice=" + alarmVoice +
                ", measureStartVoice=" + measureStartVoice +
                ", measureFinishVoice=" + measureFinishVoice +
                ", completeGoalVoice=" + completeGoalVoice +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null enum is written as -1 and any other value as its ordinal, so reordering the enum
        // constants changes how written values decode.
        dest.writeInt(this.alarmOperation == null ? -1 : this.alarmOperation.ordinal());
        dest.writeInt(this.voiceVolume == null ? -1 : this.voiceVolume.ordinal());
        dest.writeInt(this.alarmHour);
        dest.writeInt(this.alarmMinute);
        dest.writeParcelable(this.alarmVoice, flags);
        dest.writeParcelable(this.measureStartVoice, flags);
        dest.writeParcelable(this.measureFinishVoice, flags);
        dest.writeParcelable(this.completeGoalVoice, flags);
        // -1 marks a null list. Otherwise the size comes first, followed by one ordinal per entry,
        // duplicates included.
        if (this.alarmWeekDays == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.alarmWeekDays.size());
            for (QNSlimAlarmWeekDays alarmWeekDay : this.alarmWeekDays) {
                dest.writeInt(alarmWeekDay.ordinal());
            }
        }
    }

    protected QNSlimDeviceConfig(Parcel in) {
        // Reads in write order: the two enum ordinals index straight into values(), then come
        // hour, minute, the four voice configs and the week days.
        this.alarmOperation = QNSlimAlarmOperation.values()[in.readInt()];
        this.voiceVolume = QNSlimVoiceVolume.values()[in.readInt()];
        this.alarmHour = in.readInt();
        this.alarmMinute = in.readInt();
        this.alarmVoice = in.readParcelable(QNSlimVoiceConfig.class.getClassLoader());
        this.measureStartVoice = in.readParcelable(QNSlimVoiceConfig.class.getClassLoader());
        this.measureFinishVoice = in.readParcelable(QNSlimVoiceConfig.class.getClassLoader());
        this.completeGoalVoice = in.readParcelable(QNSlimVoiceConfig.class.getClassLoader());
        int alarmWeekDaysSize = in.readInt();
        // Only a positive count builds a list, so a null list (written as -1) and an empty one
        // (written as 0) both come back as null.
        if (alarmWeekDaysSize > 0) {
            this.alarmWeekDays = new ArrayList<>(alarmWeekDaysSize);
            for (int i = 0; i < alarmWeekDaysSize; i++) {
                int ordinal = in.readInt();
                this.alarmWeekDays.add(QNSlimAlarmWeekDays.values()[ordinal]);
            }
        }
    }

    public static final Parcelable.Creator<QNSlimDeviceConfig> CREATOR = new Parcelable.Creator<QNSlimDeviceConfig>() {
        @Override
        public QNSlimDeviceConfig createFromParcel(Parcel source) {
            return new QNSlimDeviceConfig(source);
        }

        @Override
        public QNSlimDeviceConfig[] newArray(int size) {
            return new QNSlimDeviceConfig[size];
        }
    };
}
