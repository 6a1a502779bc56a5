/*
 * Pairs a voice source with a voice operation, both starting at NoModify, and passes them through
 * a Parcel as two ordinals.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.qn.device.constant.QNSlimVoiceOperation;
import com.qn.device.constant.QNSlimVoiceSource;

public class QNSlimVoiceConfig implements Parcelable {
    public QNSlimVoiceConfig() {
    }

    private QNSlimVoiceSource voiceSource = QNSlimVoiceSource.QNSlimVoiceSourceNoModify;
    private QNSlimVoiceOperation voiceOperation = QNSlimVoiceOperation.QNSlimVoiceOperationNoModify;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "QNSlimVoiceConfig{" +
                "voiceSource=" + voiceSource +
                ", voiceOperation=" + voiceOperation +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes the source ordinal first and the operation ordinal second, and a null value
        // becomes -1.
        dest.writeInt(this.voiceSource == null ? -1 : this.voiceSource.ordinal());
        dest.writeInt(this.voiceOperation == null ? -1 : this.voiceOperation.ordinal());
    }

    protected QNSlimVoiceConfig(Parcel in) {
        // Reads the two ordinals in write order and indexes values() with each, so the enum
        // declaration order must match the one used when writing.
        this.voiceSource = QNSlimVoiceSource.values()[in.readInt()];
        this.voiceOperation = QNSlimVoiceOperation.values()[in.readInt()];
    }

    public static final Parcelable.Creator<QNSlimVoiceConfig> CREATOR = new Parcelable.Creator<QNSlimVoiceConfig>() {
        @Override
        public QNSlimVoiceConfig createFromParcel(Parcel source) {
            return new QNSlimVoiceConfig(source);
        }

        @Override
        public QNSlimVoiceConfig[] newArray(int size) {
            return new QNSlimVoiceConfig[size];
        }
    };
}
