/*
 * Holds one workout's attributes as Gson reads them from JSON keys, with every field nullable, and
 * passes it between Android components as a Parcelable. The Parcel constructor reads values in
 * exactly the order writeToParcel writes them. Any field added, removed or reordered must change
 * in both places at the same position, or every later value is read into the wrong slot.
 */
package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WorkoutsData(
    @field:[SerializedName("calories")]
    val calories: Double?,
    @field:[SerializedName("category")]
    val category: String?,
    @field:[SerializedName("description")]
    val description: String?,
    @field:[SerializedName("distance_flag")]
    val distanceFlag: Boolean?,
    @field:[SerializedName("duration")]
    val duration: Int?,
    @field:[SerializedName("image_url")]
    val imageUrl: String?,
    @field:[SerializedName("level")]
    val level: String?,
    @field:[SerializedName("met")]
    val met: Double?,
    @field:[SerializedName("muscle_groups")]
    val muscleGroups: List<String>?,
    @field:[SerializedName("name")]
    val name: String?,
    @field:[SerializedName("reps")]
    val reps: Int?,
    @field:[SerializedName("reps_flag")]
    val repsFlag: Boolean?,
    @field:[SerializedName("sets")]
    val sets: Int?,
    @field:[SerializedName("steps")]
    val steps: Int?,
    @field:[SerializedName("time_per_rep")]
    val timePerRep: Int?,
    @field:[SerializedName("version")]
    val version: Int?,
    @field:[SerializedName("video_url")]
    val videoUrl: String?,
    @field:[SerializedName("workout_id")]
    val workoutId: Int?,
    @field:[SerializedName("workout_type")]
    val workoutType: Int?
) : Parcelable {

    /**
     * Reads the fields in the same sequence writeToParcel wrote them. Boxed numbers and booleans
     * come back through readValue and a safe cast, so a value written as null arrives as null
     * instead of throwing.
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

    /**
     * Nullable numbers and booleans go through writeValue, which records a type tag so null
     * round-trips. Strings and the muscle-group list use their own calls.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(calories)
        parcel.writeString(category)
        parcel.writeString(description)
        parcel.writeValue(distanceFlag)
        parcel.writeValue(duration)
        parcel.writeString(imageUrl)
        parcel.writeString(level)
        parcel.writeValue(met)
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

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR so the class exposes the static CREATOR field that
     * unparceling looks up. newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<WorkoutsData> {
        override fun createFromParcel(parcel: Parcel): WorkoutsData = WorkoutsData(parcel)

        override fun newArray(size: Int): Array<WorkoutsData?> = arrayOfNulls(size)
    }
}
