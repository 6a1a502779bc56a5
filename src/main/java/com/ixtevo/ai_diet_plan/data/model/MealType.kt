/*
 * Lists five meal slots with numeric codes and lets them be passed through Android Parcels.
 */
package com.ixtevo.ai_diet_plan.data.model

import android.os.Parcel
import android.os.Parcelable

enum class MealType(val type: Int): Parcelable {
    BREAKFAST(1), MORNING_SNACK(2), LUNCH(3), EVENING_SNACK(4), DINNER(5);

    object MealTypeCreator : Parcelable.Creator<MealType> {
        override fun createFromParcel(parcel: Parcel): MealType {
            // Reads back the constant name that writeToParcel wrote; an unknown name makes valueOf
            // throw.
            return MealType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MealType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the constant name, not the numeric type, and createFromParcel depends on this
        // format.
        dest.writeString(this.name)
    }

    companion object {

        // Returns null when no meal type has the given numeric value
        fun findByType(type: Int): MealType? {
            return entries.find { it.type == type }
        }

        /**
         * JvmField exposes CREATOR as the static field that Android's Parcelable mechanism looks
         * up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MealType> = MealTypeCreator
    }

}
