/*
 * Carries old and new goal values for budget, protein, fats, carbs and calories to burn, along
 * with optional macro percentages, a diet type id and two optional workout messages. The fields
 * are private and read-only, and each one is exposed through its own getter. The class implements
 * Parcelable: writeToParcel flattens the fields into a Parcel, and the CREATOR companion rebuilds
 * an instance by reading them back in the same order. Because parcel reads are positional, any
 * change to field order or type must be made in both methods together.
 */
package com.obvivio.budget.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Being a data class, equals, hashCode, copy and toString cover all sixteen constructor fields.
 */
data class GoalUpdationValues
(
 private val budgetOldVal: Int,
 private val budgetNewVal: Int,
 private val proteinOldVal: Int,
 private val proteinNewVal: Int,
 private val fatsOldVal: Int,
 private val fatsNewVal: Int,
 private val carbsOldVal: Int,
 private val carbsNewVal: Int,
 private val calToBurnOldVal: Int,
 private val calToBurnNewVal: Int,
 private val proteinPercent: Int?,
 private val fatsPercent: Int?,
 private val carbsPercent: Int?,
 private val dietTypeId: Int?,
 private val workoutBudgetDecrementMessage: String?,
 private val workoutBudgetIncrementMessage: String?
) : Parcelable {

    fun getBudgetNewVal(): Int {
        return budgetNewVal
    }

    fun getBudgetOldVal(): Int {
        return budgetOldVal
    }

    fun getCalToBurnNewVal(): Int {
        return calToBurnNewVal
    }

    fun getCalToBurnOldVal(): Int {
        return calToBurnOldVal
    }

    fun getCarbsNewVal(): Int {
        return carbsNewVal
    }

    fun getCarbsOldVal(): Int {
        return carbsOldVal
    }

    fun getCarbsPercent(): Int? {
        return carbsPercent
    }

    fun getDietTypeId(): Int? {
        return dietTypeId
    }

    fun getFatsNewVal(): Int {
        return fatsNewVal
    }

    fun getFatsOldVal(): Int {
        return fatsOldVal
    }

    fun getFatsPercent(): Int? {
        return fatsPercent
    }

    fun getProteinNewVal(): Int {
        return proteinNewVal
    }

    fun getProteinOldVal(): Int {
        return proteinOldVal
    }

    fun getProteinPercent(): Int? {
        return proteinPercent
    }

    fun getWorkoutBudgetDecrementMessage(): String? {
        return workoutBudgetDecrementMessage
    }

    fun getWorkoutBudgetIncrementMessage(): String? {
        return workoutBudgetIncrementMessage
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // These ten writes match, one for one, the first ten positional readInt calls in
        // createFromParcel.
        parcel.writeInt(budgetOldVal)
        parcel.writeInt(budgetNewVal)
        parcel.writeInt(proteinOldVal)
        parcel.writeInt(proteinNewVal)
        parcel.writeInt(fatsOldVal)
        parcel.writeInt(fatsNewVal)
        parcel.writeInt(carbsOldVal)
        parcel.writeInt(carbsNewVal)
        parcel.writeInt(calToBurnOldVal)
        parcel.writeInt(calToBurnNewVal)
        // Each nullable Int takes one or two ints: a null proteinPercent writes just 0, while 30
        // writes 1 and then 30, so the reader consumes the flag before deciding whether to read a
        // value.
        if (proteinPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(proteinPercent!!)
        }
        if (fatsPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fatsPercent!!)
        }
        if (carbsPercent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(carbsPercent!!)
        }
        if (dietTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dietTypeId!!)
        }
        // writeString accepts null, and readString later returns null for it, so no presence flag
        // is needed for the messages.
        parcel.writeString(workoutBudgetDecrementMessage)
        parcel.writeString(workoutBudgetIncrementMessage)
    }

    // Zero declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android locates the creator through a static field named CREATOR, which this named companion
    // object provides.
    companion object CREATOR : Parcelable.Creator<GoalUpdationValues> {
        override fun createFromParcel(parcel: Parcel): GoalUpdationValues {
            // Nullable ints are stored as a presence flag followed by the value
            return GoalUpdationValues(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an empty array of the requested size, which the platform fills when it unparcels
         * typed arrays.
         */
        override fun newArray(size: Int): Array<GoalUpdationValues?> {
            return arrayOfNulls(size)
        }
    }

}
