/*
 * A yoga exercise record that Gson fills from JSON keys, plus four fields without keys that hold
 * tracking state and the diary date. The whole record can be passed through a Parcel.
 * writeToParcel writes every field in constructor order, and CREATOR reads them back by position
 * in that same order, so the two lists must change together. Booleans travel as the ints 1 or 0,
 * and the Calendar travels as a Serializable.
 */
package com.obvivio.basic.zenvetec.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Keys missing from the JSON then keep defaults such as version 2 and timePerRep 3.
 */
@StabilityInferred(parameters = 0)
data class YogaInfoItem(

    @SerializedName("reps") val reps: Int = 0,
    @SerializedName("duration") val duration: Long = 0,
    @SerializedName("video_url") val videoUrl: String? = null,
    @SerializedName("obvivio_video_url") val hmeVideoUrl: String? = null,
    @SerializedName("comment") val comments: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("workout_id") val workoutId: Int = 0,
    @SerializedName("level") val level: String? = null,
    @SerializedName("yoga_id") val yogaId: Int = 0,
    @SerializedName("reps_flag") val repsFlag: Boolean = false,
    @SerializedName("version") val version: Int = 2,
    @SerializedName("time_per_rep") val timePerRep: Int = 3,
    @SerializedName("met") val met: Double = 0.0,
    @SerializedName("category") val category: String? = null,
    var yogaTracked: Boolean = false,
    var yogaDetails: String? = null,
    var trackEnabled: Boolean = false,
    var diaryDate: Calendar = Calendar.getInstance()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order of the writes below sets the order in which createFromParcel must read.
        this.reps.let { dest.writeInt(it) }
        this.duration.let { dest.writeLong(it) }
        dest.writeString(this.videoUrl)
        dest.writeString(this.hmeVideoUrl)
        dest.writeString(this.comments)
        dest.writeString(this.name)
        dest.writeString(this.description)
        dest.writeString(this.thumbnailUrl)
        this.type.let { dest.writeInt(it) }
        this.workoutId.let { dest.writeInt(it) }
        dest.writeString(this.level)
        this.yogaId.let { dest.writeInt(it) }
        // repsFlag is stored as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (this.repsFlag) 1 else 0)
        this.version.let { dest.writeInt(it) }
        this.timePerRep.let { dest.writeInt(it) }
        this.met.let { dest.writeDouble(it) }
        dest.writeString(this.category)
        // The tracking fields and diaryDate have no JSON key but are still written here, so they
        // survive a Parcel round trip.
        dest.writeInt(if (this.yogaTracked) 1 else 0)
        dest.writeString(this.yogaDetails)
        dest.writeInt(if (this.trackEnabled) 1 else 0)
        // diaryDate is written last and read back last with a cast to Calendar.
        dest.writeSerializable(this.diaryDate)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<YogaInfoItem> = object : Parcelable.Creator<YogaInfoItem> {
            override fun createFromParcel(parcel: Parcel): YogaInfoItem {
                // Each read is matched by position to a write. The third read is videoUrl because
                // the third write was videoUrl. Adding a field to only one side shifts every value
                // after it.
                return YogaInfoItem(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readSerializable() as Calendar
                )
            }

            override fun newArray(size: Int): Array<YogaInfoItem?> {
                // The array starts with null slots for the caller to fill.
                return arrayOfNulls<YogaInfoItem?>(size)
            }
        }
    }
}
