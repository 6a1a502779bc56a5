/*
 * Holds one workout set, with Gson field names matching the JSON keys, and lets it be passed
 * between Android components as a Parcelable. writeToParcel flattens the fields in a fixed order,
 * and the Parcel constructor reads them back in that same order. CREATOR gives the platform access
 * to that constructor. Both sequences must be changed together, or every later field would be read
 * from the wrong position.
 */
package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WorkoutSet(
    @SerializedName("calories")
    val calories: Int,
    @SerializedName("difficulty")
    val difficulty: String?,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_locked")
    val isLocked: Boolean,
    @SerializedName("is_featured")
    val isFeatured: Boolean,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("tag")
    val tag: List<String>?,
    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("user_stats")
    val userStats: String?,
    @SerializedName("workout_set_type")
    val workoutSetType: String?,
    @SerializedName("completed_at")
    val completedAt: Long
) : Parcelable {

    /**
     * The platform looks up this static CREATOR when rebuilding a WorkoutSet from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkoutSet> {
            override fun createFromParcel(parcel: Parcel) = WorkoutSet(parcel)

            // Returns an array of the requested size with every slot null, for the platform to
            // fill.
            override fun newArray(size: Int): Array<WorkoutSet?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means no special objects such as file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(calories)
        parcel.writeString(difficulty)
        parcel.writeInt(duration)
        parcel.writeInt(id)
        // Booleans are stored as one byte, for example true becomes 1, and the reader turns any
        // nonzero byte back into true.
        parcel.writeByte((if (isLocked) 1 else 0).toByte())
        parcel.writeByte((if (isFeatured) 1 else 0).toByte())
        parcel.writeString(subtitle)
        // A null tag list is written as a null marker, so createStringArrayList returns null
        // rather than an empty list.
        parcel.writeStringList(tag)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(title)
        parcel.writeString(userStats)
        parcel.writeString(workoutSetType)
        parcel.writeLong(completedAt)
    }

    // Reads the fields in the same order as writeToParcel writes them
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )
}
