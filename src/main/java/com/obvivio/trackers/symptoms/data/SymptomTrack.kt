/*
 * Describes one tracked symptom entry and its nested parts as Gson-mapped data classes that can
 * also be sent through an Android Parcel. SymptomTrack owns a SymptomEntry, and a SymptomEntry
 * owns a Symptom, an Intensity and a TimePeriod. Each writeToParcel writes its children inline, so
 * a parent's reader must call the child's CREATOR at the same point. Within each class, the
 * private parcel constructor reads fields in exactly the order writeToParcel writes them. A change
 * to one side without the other corrupts every field read after it. isComplete and isValid are
 * checks that callers can run on the data.
 */
package com.obvivio.trackers.symptoms.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so a JSON object that lacks some keys still maps.
 */
data class SymptomTrack(
    @SerializedName("entry_id") val entryId: Long? = null,
    @SerializedName("symptom_entry") val symptomEntry: SymptomEntry? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("timestamp") val timeStamp: Long? = null
) : Parcelable {

    // Secondary constructor required for Parcelable
    private constructor(parcel: Parcel) : this(
        entryId = if (parcel.readInt() == 0) null else parcel.readLong(),
        symptomEntry = if (parcel.readInt() != 0) SymptomEntry.CREATOR.createFromParcel(parcel) else null,
        deviceId = parcel.readString(),
        timeStamp = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable primitive is preceded by an int flag, 0 for null and 1 for present. For
        // example, an entryId of 42 writes 1 and then 42, while a null writes only 0.
        if (entryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(entryId)
        }
        if (symptomEntry == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested entry writes its fields directly after the flag, so the reader calls
            // SymptomEntry.CREATOR at this same position.
            symptomEntry.writeToParcel(parcel, flags)
        }
        // Strings get no flag, because writeString and readString carry null themselves.
        parcel.writeString(deviceId)
        if (timeStamp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(timeStamp)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up this companion by the name CREATOR, and newArray only allocates an array of
     * nulls.
     */
    companion object CREATOR : Parcelable.Creator<SymptomTrack> {

        override fun createFromParcel(parcel: Parcel): SymptomTrack {
            return SymptomTrack(parcel)
        }

        override fun newArray(size: Int): Array<SymptomTrack?> {
            return arrayOfNulls(size)
        }
    }

    // Nested class for symptom entry
    data class SymptomEntry(
        @SerializedName("symptom") val symptom: Symptom? = null,
        @SerializedName("intensity") val intensity: Intensity? = null,
        @SerializedName("time_period") val timePeriod: TimePeriod? = null,
        @SerializedName("additional_info") val additionalInfo: String? = null
    ) : Parcelable {

        // Secondary constructor required for Parcelable
        private constructor(parcel: Parcel) : this(
            symptom = if (parcel.readInt() == 0) null else Symptom.CREATOR.createFromParcel(parcel),
            intensity = if (parcel.readInt() == 0) null else Intensity.CREATOR.createFromParcel(parcel),
            timePeriod = if (parcel.readInt() != 0) TimePeriod.CREATOR.createFromParcel(parcel) else null,
            additionalInfo = parcel.readString()
        )

        /**
         * Each nested object gets a flag followed by its own layout. For example, a symptom with
         * no intensity and a time period writes 1, the symptom fields, 0, 1, the period fields,
         * and then the info string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (symptom == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                symptom.writeToParcel(parcel, flags)
            }
            if (intensity == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                intensity.writeToParcel(parcel, flags)
            }
            if (timePeriod == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                timePeriod.writeToParcel(parcel, flags)
            }
            parcel.writeString(additionalInfo)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SymptomEntry> {

            override fun createFromParcel(parcel: Parcel): SymptomEntry {
                return SymptomEntry(parcel)
            }

            override fun newArray(size: Int): Array<SymptomEntry?> {
                return arrayOfNulls(size)
            }
        }

        // Helper method to check if entry is complete
        fun isComplete(): Boolean {
            // additionalInfo is not required. An entry with symptom, intensity and timePeriod set
            // counts as complete, and leaving out any one of the three returns false.
            return symptom != null && intensity != null && timePeriod != null
        }
    }

    // Nested class for symptom details
    data class Symptom(
        @SerializedName("symptom_id") val symptomId: Int? = null,
        @SerializedName("symptom_name") val symptomName: String? = null,
        @SerializedName("icon_url") val iconUrl: String? = null
    ) : Parcelable {

        // Secondary constructor required for Parcelable
        private constructor(parcel: Parcel) : this(
            symptomId = if (parcel.readInt() == 0) null else parcel.readInt(),
            symptomName = parcel.readString(),
            iconUrl = parcel.readString()
        )

        /**
         * symptomId is an Int, so it gets a flag and writeInt. For an id of 7 the parcel holds 1
         * and 7, followed by the name and icon strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (symptomId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(symptomId)
            }
            parcel.writeString(symptomName)
            parcel.writeString(iconUrl)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Symptom> {

            override fun createFromParcel(parcel: Parcel): Symptom {
                return Symptom(parcel)
            }

            override fun newArray(size: Int): Array<Symptom?> {
                return arrayOfNulls(size)
            }
        }

        // Helper method to check if symptom is valid
        fun isValid(): Boolean {
            // Both conditions must hold. Symptom(3, "  ") fails because the name is blank, and
            // Symptom(null, "Nausea") fails because the id is missing.
            return symptomId != null && !symptomName.isNullOrBlank()
        }
    }

    // Nested class for intensity data
    data class Intensity(
        @SerializedName("level") val level: String,
        @SerializedName("scale_value") val scaleValue: Int
    ) : Parcelable {

        // Secondary constructor required for Parcelable
        private constructor(parcel: Parcel) : this(
            level = parcel.readString()!!,  // Non-null assertion since level is required
            scaleValue = parcel.readInt()
        )

        /**
         * Intensity has no nullable fields, so it writes no flags, and its reader asserts that
         * level is non-null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(level)
            parcel.writeInt(scaleValue)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Intensity> {

            override fun createFromParcel(parcel: Parcel): Intensity {
                return Intensity(parcel)
            }

            override fun newArray(size: Int): Array<Intensity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Nested class for time period
    data class TimePeriod(
        @SerializedName("start_time") val startTime: Long? = null,
        @SerializedName("end_time") val endTime: Long? = null
    ) : Parcelable {

        // Secondary constructor required for Parcelable
        private constructor(parcel: Parcel) : this(
            startTime = if (parcel.readInt() == 0) null else parcel.readLong(),
            endTime = if (parcel.readInt() == 0) null else parcel.readLong()
        )

        /**
         * Each bound has its own flag, so a period with only a start time writes 1, the start
         * value, and then 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (startTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(startTime)
            }
            if (endTime == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(endTime)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TimePeriod> {

            override fun createFromParcel(parcel: Parcel): TimePeriod {
                return TimePeriod(parcel)
            }

            override fun newArray(size: Int): Array<TimePeriod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
