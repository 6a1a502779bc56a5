/*
 * Defines a food entry for a picker screen, carrying an id, a name, an optional image URL, a
 * mutable liked flag and a name id. It can be passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel use the same field order. Equality and hashing look
 * only at the id and the name.
 */
package com.obvivio.diydietplanob.data.model

import android.os.Parcel
import android.os.Parcelable

class FoodPickerDisplayModel(
    val foodId: Long,
    val foodName: String,
    val foodImageUrl: String?,
    var isLiked: Boolean = false,
    val foodNameId: Long = -1L
) : Parcelable {

    /**
     * Reads fields in the exact order writeToParcel writes them, so changing one order without the
     * other breaks the other fields; a null name comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readLong()
    )

    /**
     * The image URL, liked state and foodNameId are ignored, so two entries that differ only in
     * isLiked count as equal in sets and lists.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is FoodPickerDisplayModel) return false
        return foodId == other.foodId && this.foodName == other.foodName
    }

    /**
     * Uses the same two fields as equals, so equal objects always produce the same hash.
     */
    override fun hashCode(): Int {
        return this.foodId.hashCode() + this.foodName.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(foodId)
        parcel.writeString(foodName)
        parcel.writeString(foodImageUrl)
        parcel.writeByte(if (isLiked) 1 else 0)
        parcel.writeLong(foodNameId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FoodPickerDisplayModel> {
        override fun createFromParcel(parcel: Parcel): FoodPickerDisplayModel {
            return FoodPickerDisplayModel(parcel)
        }

        override fun newArray(size: Int): Array<FoodPickerDisplayModel?> {
            return arrayOfNulls(size)
        }
    }
}
