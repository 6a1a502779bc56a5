package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as c

/**
 * Parcelable model of one workout. Every field is nullable, so a payload missing any key still
 * builds an instance.
 */
data class WorkoutsData(
    @field:[c("calories")]
    val calories: Double?,
    @field:[c("category")]
    val category: String?,
    @field:[c("description")]
    val description: String?,
    @field:[c("distance_flag")]
    val distanceFlag: Boolean?,
    @field:[c("duration")]
    val duration: Int?,
    @field:[c("image_url")]
    val imageUrl: String?,
    @field:[c("level")]
    val level: String?,
    @field:[c("met")]
    val met: Double?,
    @field:[c("muscle_groups")]
    val muscleGroups: List<String>?,
    @field:[c("name")]
    val name: String?,
    @field:[c("reps")]
    val reps: Int?,
    @field:[c("reps_flag")]
    val repsFlag: Boolean?,
    @field:[c("sets")]
    val sets: Int?,
    @field:[c("steps")]
    val steps: Int?,
    @field:[c("time_per_rep")]
    val timePerRep: Int?,
    @field:[c("version")]
    val version: Int?,
    @field:[c("video_url")]
    val videoUrl: String?,
    @field:[c("workout_id")]
    val workoutId: Int?,
    @field:[c("workout_type")]
    val workoutType: Int?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field must change both in step, or later fields read the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue is used for nullable numbers and booleans because it tags each value with its
        // type, so null survives the round trip; the readValue calls above depend on that tag.
        parcel.writeValue(calories)
        parcel.writeString(category)
        parcel.writeString(description)
        parcel.writeValue(distanceFlag)
        parcel.writeValue(duration)
        parcel.writeString(imageUrl)
        parcel.writeString(level)
        parcel.writeValue(met)
        // Writes a null list as a marker that createStringArrayList reads back as null, not as an
        // empty list.
        parcel.writeStringList(muscleGroups)
        parcel.writeString(name)
        parcel.writeValue(reps)
        parcel.writeValue(repsFlag)
        parcel.writeValue(sets)
        parcel.writeValue(steps)
        parcel.writeValue(timePerRep)
        parcel.writeValue(version)
        parcel.writeString(videoUrl)
        parcel.writeValue(workoutId)
        parcel.writeValue(workoutType)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks this creator up through the static CREATOR field, so the companion must keep
     * that name.
     */
    companion object CREATOR : Parcelable.Creator<WorkoutsData> {
        override fun createFromParcel(parcel: Parcel): WorkoutsData = WorkoutsData(parcel)

        override fun newArray(size: Int): Array<WorkoutsData?> = arrayOfNulls(size)
    }
}
