/*
 * Holds five Long ids and a Double quantity and passes them between components as a Parcelable.
 * With no nullable fields the parcel is a fixed sequence with no presence flags, and equals and
 * hashCode cover all six fields.
 */
package com.obvivio.snap.data.model

import android.os.Parcel
import android.os.Parcelable

class SnapPickerResult(
    val foodId: Long,
    val foodItemNameId: Long,
    val quantity: Double,
    val measureId: Long,
    val oldFoodId: Long,
    val oldFoodNameId: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SnapPickerResult) return false

        if (foodId != other.foodId) return false
        if (foodItemNameId != other.foodItemNameId) return false
        if (quantity.compareTo(other.quantity) != 0) return false
        if (measureId != other.measureId) return false
        if (oldFoodId != other.oldFoodId) return false
        if (oldFoodNameId != other.oldFoodNameId) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, so two results with the same six
     * values share a hash.
     */
    override fun hashCode(): Int {
        var result = foodId.hashCode()
        result = 31 * result + foodItemNameId.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + measureId.hashCode()
        result = 31 * result + oldFoodId.hashCode()
        result = 31 * result + oldFoodNameId.hashCode()
        return result
    }

    override fun toString(): String {
        return "SnapPickerResult(foodId=$foodId, foodItemNameId=$foodItemNameId, quantity=$quantity, measureId=$measureId, oldFoodId=$oldFoodId, oldFoodNameId=$oldFoodNameId)"
    }

    /**
     * The sequence here is Long, Long, Double, Long, Long, Long. createFromParcel reads the same
     * types in the same order, so adding or moving a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(foodId)
        dest.writeLong(foodItemNameId)
        dest.writeDouble(quantity)
        dest.writeLong(measureId)
        dest.writeLong(oldFoodId)
        dest.writeLong(oldFoodNameId)
    }

    companion object CREATOR : Parcelable.Creator<SnapPickerResult> {
        override fun createFromParcel(parcel: Parcel): SnapPickerResult {
            // Arguments are evaluated left to right, so each read lines up with the matching
            // constructor parameter.
            return SnapPickerResult(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SnapPickerResult?> {
            return arrayOfNulls(size)
        }
    }
}
