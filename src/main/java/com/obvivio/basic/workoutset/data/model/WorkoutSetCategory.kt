package com.obvivio.basic.workoutset.data.model

import android.os.Parcel
import android.os.Parcelable

import com.obvivio.basic.studio.data.model.StudioSessionSlot

import com.google.gson.annotations.SerializedName as c

/**
 * Parcelable category holding nested WorkoutSet and StudioSessionSlot lists; the write order below
 * and the Parcel constructor's read order must stay in step field for field.
 */
data class WorkoutSetCategory(
    @c("calories")
    val calories: Int,
    @c("category_id")
    val categoryId: Int,
    @c("image")
    val image: String?,
    @c("is_locked")
    val isLocked: Boolean,
    @c("is_smart_category")
    val isSmartCategory: Boolean,
    @c("is_special_category")
    val specialCategory: Int?,
    @c("order")
    val order: Int,
    @c("duration")
    val time: Int,
    @c("workout_sets")
    val workoutSets: List<WorkoutSet>?,
    @c("display_text")
    val text: String?,
    @c("deeplink")
    val deeplink: String?,
    @c("cta_text")
    val ctaText: String?,
    @c("subtext")
    val subText: String?,
    @c("description")
    val description: String?,
    @c("category_tag")
    val categoryTag: String?,
    @c("is_studio_category")
    val isStudioCategory: Boolean?,
    @c("sessions_remaining_text")
    val sessionsRemainingText: String?,
    @c("slots")
    var studioSlots: List<StudioSessionSlot>?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkoutSetCategory> {
            override fun createFromParcel(parcel: Parcel) = WorkoutSetCategory(parcel)

            override fun newArray(size: Int): Array<WorkoutSetCategory?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(calories)
        parcel.writeInt(categoryId)
        parcel.writeString(image)
        parcel.writeByte((if (isLocked) 1 else 0).toByte())
        parcel.writeByte((if (isSmartCategory) 1 else 0).toByte())
        // writeValue keeps a null specialCategory apart from 0; writeInt could not carry null, and
        // the reader casts back with as? Int.
        parcel.writeValue(specialCategory)
        parcel.writeInt(order)
        parcel.writeInt(time)
        // The nested sets are read back through WorkoutSet.CREATOR, so any change to WorkoutSet's
        // parcel layout shifts what this category reads.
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
        // Read back through StudioSessionSlot.CREATOR; a null list stays null.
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
