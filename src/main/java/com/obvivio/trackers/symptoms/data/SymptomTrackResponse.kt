/*
 * Holds a symptom-tracking response whose fields map to JSON keys through Gson's SerializedName,
 * and lets the whole object tree be passed through an Android Parcel. Each class writes its fields
 * in a fixed order, and a matching private Creator lower in the file reads them back in exactly
 * that order, so any change on one side must be mirrored on the other. Nested objects are written
 * inline by calling their own writeToParcel, and read back by calling their companion CREATOR
 * directly. Nullable numbers and the log list carry a 1/0 presence flag ahead of the value.
 */
package com.obvivio.trackers.symptoms.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SymptomTrackResponse(
    @SerializedName("logs")
    val logs: List<LoggedSymptom>? = null,
    @SerializedName("sync_token")
    val syncToken: String? = null
) : Parcelable {
    data class LoggedSymptom(
        @SerializedName("entry_id")
        val entryId: Long?,
        @SerializedName("is_deleted")
        val isDeleted: Boolean,
        @SerializedName("symptom")
        val symptom: Symptom,
        @SerializedName("intensity")
        val intensity: Intensity,
        @SerializedName("time_period")
        val timePeriod: TimePeriod,
        @SerializedName("additional_info")
        val additionalInfo: String?
    ) : Parcelable {
        data class Symptom(
            @SerializedName("symptom_id")
            val symptomId: Int?,
            @SerializedName("symptom_name")
            val symptomName: String,
            @SerializedName("icon_url")
            val iconUrl: String?
        ) : Parcelable {
            override fun writeToParcel(
                dest: Parcel,
                flags: Int
            ) {
                // A Parcel has no null Int, so a flag goes first: symptomId = 7 writes 1 then 7,
                // while null writes only 0, and SymptomCreator reads that flag before deciding
                // whether to read the id.
                if (symptomId != null) {
                    dest.writeInt(1)
                    dest.writeInt(symptomId)
                } else {
                    dest.writeInt(0)
                }
                // writeString accepts null, so iconUrl needs no flag; symptomName is non-null
                // here, and SymptomCreator reads it back with !!.
                dest.writeString(symptomName)
                dest.writeString(iconUrl)
            }

            /**
             * Returns 0 because none of these fields hold file descriptors.
             */
            override fun describeContents() = 0

            companion object {
                /**
                 * JvmField exposes CREATOR as a static field, which is where the Android framework
                 * looks for a Parcelable's creator.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Symptom> = SymptomCreator()
            }
        }

        data class Intensity(
            @SerializedName("level")
            val level: String,
            @SerializedName("scale_value")
            val scaleValue: Int
        ) : Parcelable {
            override fun writeToParcel(
                dest: Parcel,
                flags: Int
            ) {
                dest.writeString(level)
                dest.writeInt(scaleValue)
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Intensity> = IntensityCreator()
            }
        }

        data class TimePeriod(
            @SerializedName("start_time")
            val startTime: Long,
            @SerializedName("end_time")
            val endTime: Long?
        ) : Parcelable {
            override fun writeToParcel(
                dest: Parcel,
                flags: Int
            ) {
                dest.writeLong(startTime)
                // The flag comes after startTime, which TimePeriodCreator reads unconditionally
                // first.
                if (endTime != null) {
                    dest.writeInt(1)
                    dest.writeLong(endTime)
                } else {
                    dest.writeInt(0)
                }
            }

            override fun describeContents() = 0

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TimePeriod> = TimePeriodCreator()
            }
        }

        /**
         * Nested objects are written in place rather than via writeParcelable, so no class name is
         * stored and LoggedSymptomCreator must call each nested CREATOR in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (entryId != null) {
                dest.writeInt(1)
                dest.writeLong(entryId)
            } else {
                dest.writeInt(0)
            }
            // The Boolean is stored as an Int and read back as "not equal to 0".
            dest.writeInt(if (isDeleted) 1 else 0)
            symptom.writeToParcel(dest, flags)
            intensity.writeToParcel(dest, flags)
            timePeriod.writeToParcel(dest, flags)
            dest.writeString(additionalInfo)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LoggedSymptom> = LoggedSymptomCreator()
        }
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Writes the flag, then the count, then each entry in order: two logs give 1, 2, entry,
        // entry. An empty list writes 1, 0 and comes back empty, which keeps it distinct from
        // null, written as a lone 0.
        if (logs != null) {
            dest.writeInt(1)
            dest.writeInt(logs.size)
            logs.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(syncToken)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SymptomTrackResponse> = SymptomTrackResponseCreator()
    }
}

private class IntensityCreator : Parcelable.Creator<SymptomTrackResponse.LoggedSymptom.Intensity> {
    /**
     * The !! throws if the parcel held a null string at this position.
     */
    override fun createFromParcel(parcel: Parcel): SymptomTrackResponse.LoggedSymptom.Intensity {
        return SymptomTrackResponse.LoggedSymptom.Intensity(
            level = parcel.readString()!!,
            scaleValue = parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<SymptomTrackResponse.LoggedSymptom.Intensity?> = arrayOfNulls(size)
}

private class LoggedSymptomCreator : Parcelable.Creator<SymptomTrackResponse.LoggedSymptom> {
    override fun createFromParcel(parcel: Parcel): SymptomTrackResponse.LoggedSymptom {
        // Kotlin evaluates named arguments in the order they are written, so the order of these
        // arguments is the order in which the parcel is read, and it must match writeToParcel.
        return SymptomTrackResponse.LoggedSymptom(
            entryId = if (parcel.readInt() != 0) parcel.readLong() else null,
            isDeleted = parcel.readInt() != 0,
            symptom = SymptomTrackResponse.LoggedSymptom.Symptom.CREATOR.createFromParcel(parcel),
            intensity = SymptomTrackResponse.LoggedSymptom.Intensity.CREATOR.createFromParcel(parcel),
            timePeriod = SymptomTrackResponse.LoggedSymptom.TimePeriod.CREATOR.createFromParcel(parcel),
            additionalInfo = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<SymptomTrackResponse.LoggedSymptom?> = arrayOfNulls(size)
}

private class SymptomCreator : Parcelable.Creator<SymptomTrackResponse.LoggedSymptom.Symptom> {
    override fun createFromParcel(parcel: Parcel): SymptomTrackResponse.LoggedSymptom.Symptom {
        return SymptomTrackResponse.LoggedSymptom.Symptom(
            symptomId = if (parcel.readInt() != 0) parcel.readInt() else null,
            symptomName = parcel.readString()!!,
            iconUrl = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<SymptomTrackResponse.LoggedSymptom.Symptom?> = arrayOfNulls(size)
}

private class SymptomTrackResponseCreator : Parcelable.Creator<SymptomTrackResponse> {
    override fun createFromParcel(parcel: Parcel): SymptomTrackResponse {
        return SymptomTrackResponse(
            logs = if (parcel.readInt() != 0) {
                // The count is read only when the flag is nonzero. List(size) runs the lambda for
                // each index from 0 upward, and each call consumes one full entry from the parcel.
                val size = parcel.readInt()
                List(size) {
                    SymptomTrackResponse.LoggedSymptom.CREATOR.createFromParcel(parcel)
                }
            } else null,
            syncToken = parcel.readString()
        )
    }

    /**
     * newArray only allocates a null-filled array of the requested size for the framework to fill
     * in.
     */
    override fun newArray(size: Int): Array<SymptomTrackResponse?> = arrayOfNulls(size)
}

private class TimePeriodCreator : Parcelable.Creator<SymptomTrackResponse.LoggedSymptom.TimePeriod> {
    override fun createFromParcel(parcel: Parcel): SymptomTrackResponse.LoggedSymptom.TimePeriod {
        // startTime is read first, followed by the endTime presence flag and, only if that flag is
        // 1, the long value.
        return SymptomTrackResponse.LoggedSymptom.TimePeriod(
            startTime = parcel.readLong(),
            endTime = if (parcel.readInt() != 0) parcel.readLong() else null
        )
    }

    override fun newArray(size: Int): Array<SymptomTrackResponse.LoggedSymptom.TimePeriod?> = arrayOfNulls(size)
}
