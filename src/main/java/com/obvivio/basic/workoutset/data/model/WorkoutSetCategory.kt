/*
 * Holds one category of workout sets, with Gson field names matching the JSON keys, and makes it
 * Parcelable so the whole category can be passed between components. Its list of WorkoutSet
 * entries and its studio slots are nested inside the same Parcel through their own CREATORs.
 * writeToParcel and the Parcel constructor must list the fields in the same order. The one lossy
 * field is isStudioCategory: it is written as a single byte, so a null value comes back as false.
 */
package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable

import com.obvivio.basic.studio.data.model.StudioSessionSlot

import com.google.gson.annotations.SerializedName

data class WorkoutSetCategory(
    @SerializedName("calories")
    val calories: Int,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("image")
    val image: String?,
    @SerializedName("is_locked")
    val isLocked: Boolean,
    @SerializedName("is_smart_category")
    val isSmartCategory: Boolean,
    @SerializedName("is_special_category")
    val specialCategory: Int?,
    @SerializedName("order")
    val order: Int,
    @SerializedName("duration")
    val time: Int,
    @SerializedName("workout_sets")
    val workoutSets: List<WorkoutSet>?,
    @SerializedName("display_text")
    val text: String?,
    @SerializedName("deeplink")
    val deeplink: String?,
    @SerializedName("cta_text")
    val ctaText: String?,
    @SerializedName("subtext")
    val subText: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("category_tag")
    val categoryTag: String?,
    @SerializedName("is_studio_category")
    val isStudioCategory: Boolean?,
    @SerializedName("sessions_remaining_text")
    val sessionsRemainingText: String?,
    @SerializedName("slots")
    var studioSlots: List<StudioSessionSlot>?,
) : Parcelable {
    /**
     * CREATOR is what the platform calls to rebuild a category. It also reads the nested
     * WorkoutSet items through WorkoutSet.CREATOR.
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkoutSetCategory> {
            override fun createFromParcel(parcel: Parcel) = WorkoutSetCategory(parcel)

            override fun newArray(size: Int): Array<WorkoutSetCategory?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero because no file descriptors are written, including in the nested lists.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(calories)
        parcel.writeInt(categoryId)
        parcel.writeString(image)
        parcel.writeByte((if (isLocked) 1 else 0).toByte())
        parcel.writeByte((if (isSmartCategory) 1 else 0).toByte())
        // writeValue is used instead of writeInt because specialCategory may be null. It stores a
        // type tag, so null survives the round trip, and readValue with as? Int restores it.
        parcel.writeValue(specialCategory)
        parcel.writeInt(order)
        parcel.writeInt(time)
        // Each WorkoutSet is written with its own writeToParcel. A null list is recorded as a
        // marker, so createTypedArrayList gives null back instead of an empty list.
        parcel.writeTypedList(workoutSets)
        parcel.writeString(text)
        parcel.writeString(deeplink)
        parcel.writeString(ctaText)
        parcel.writeString(subText)
        parcel.writeString(description)
        parcel.writeString(categoryTag)
        // A null studio flag is written as false
        parcel.writeByte((if (isStudioCategory == true) 1 else 0).toByte())
        parcel.writeString(sessionsRemainingText)
        // The slots are written as a typed list, so StudioSessionSlot must be Parcelable. They are
        // read back with its CREATOR, as the last field.
        parcel.writeTypedList(studioSlots)
    }

    // Reads the fields in the same order as writeToParcel writes them
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(WorkoutSet.CREATOR),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.createTypedArrayList(StudioSessionSlot.CREATOR)
    )
}
