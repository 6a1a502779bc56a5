/*
 * Describes one suggested food from JSON and carries it between Android components as a
 * Parcelable. Gson fills fields by their serialized names, and the parcel constructor reads values
 * back in the exact order writeToParcel writes them. Equality and hashing use only the food,
 * measure, calories, names and quantity, so suggestions that differ only in time, meal, message,
 * recipe flag or tags count as equal.
 */
package com.obvivio.basic.rest.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.norrelia.data.model.FoodTag
import com.obvivio.basic.models.Quantity

/**
 * A suggested food that can be added to an upcoming meal
 */
open class HealthySuggestion(
    @SerializedName("food_id")
    val foodId: Long,

    @SerializedName("measure_id")
    val measureId: Long,

    @SerializedName("calories")
    var calories: Double = 0.0,

    @SerializedName("food_name")
    val foodName: String?,

    @SerializedName("measure_name")
    val measureName: String?,

    @SerializedName("quantity")
    val quantity: Quantity?,

    @SerializedName("TimeOfDay")
    var timeInMinute: Int = 0,

    @SerializedName("meal_id")
    val mealId: Long?,

    @SerializedName("message")
    val message: String?,

    @SerializedName("recipe")
    private val isRecipe: Boolean = false,

    @SerializedName("food_tags")
    var foodTags: List<FoodTag>?
) : Parcelable {

    /**
     * Builds an all-zero, all-null instance that Gson can use as a no-arg constructor; here mealId
     * starts at 0L rather than null.
     */
    constructor() : this(0L, 0L, 0.0, null, null, null, 0, 0L, null, false, null)

    /**
     * Reads fields in the same order writeToParcel writes them, so any change to one side must be
     * made on the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(Quantity::class.java.classLoader),
        parcel.readInt(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(FoodTag)
    )

    /**
     * Compares six fields in turn and returns false at the first mismatch; timeInMinute, mealId,
     * message, isRecipe and foodTags are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HealthySuggestion) {
            return false
        }
        if (other.foodId != foodId) {
            return false
        }
        if (other.measureId != measureId) {
            return false
        }
        if (other.calories != calories) {
            return false
        }
        if (other.foodName != foodName) {
            return false
        }
        if (other.measureName != measureName) {
            return false
        }
        return if (other.quantity != quantity) {
            false
        } else true
    }

    /**
     * Hashes the same six fields that equals compares, so equal suggestions give equal hashes.
     */
    override fun hashCode(): Int {
        val foodHash = foodId.hashCode()
        val measureHash = measureId.hashCode()
        val caloriesLong = java.lang.Double.doubleToLongBits(calories)
        // Folds the 64-bit pattern into 32 bits: for bits 0x00000001_00000002, the shift gives 0x1
        // and the xor leaves 0x3 in the low word.
        val caloriesHash = (caloriesLong xor (caloriesLong ushr 32)).toInt()
        // Multiplies by 31 before adding each field's hash, so a null name or quantity adds 0.
        return ((((31 * foodHash + measureHash) * 31 + caloriesHash) * 31 + (foodName?.hashCode() ?: 0)) * 31 +
                (measureName?.hashCode() ?: 0)) * 31 + (quantity?.hashCode() ?: 0)
    }

    /**
     * Exposes the private recipe flag as a function, since the property itself is private.
     */
    fun isRecipe() = isRecipe

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(foodId)
        parcel.writeLong(measureId)
        parcel.writeDouble(calories)
        parcel.writeString(foodName)
        parcel.writeString(measureName)
        parcel.writeParcelable(quantity, flags)
        parcel.writeInt(timeInMinute)
        // writeValue records null as a marker, so a missing mealId comes back as null rather than
        // 0.
        parcel.writeValue(mealId)
        parcel.writeString(message)
        parcel.writeByte(if (isRecipe) 1 else 0)
        // If foodTags is null, createTypedArrayList returns null when reading, so the null
        // survives the round trip.
        parcel.writeTypedList(foodTags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints every field except message.
     */
    override fun toString(): String {
        return "HealthySuggestion {" +
                "foodName=$foodName" +
                ", foodId=$foodId" +
                ", measureId=$measureId" +
                ", calories=$calories" +
                ", measureName=$measureName" +
                ", quantity=$quantity" +
                ", timeInMinute=$timeInMinute" +
                ", mealId=$mealId" +
                ", isRecipe=$isRecipe" +
                ",foodTags=${foodTags.toString()}" +
                "}"
    }

    /**
     * Android finds the Parcelable factory by the name CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<HealthySuggestion> {
        override fun createFromParcel(parcel: Parcel): HealthySuggestion {
            return HealthySuggestion(parcel)
        }

        override fun newArray(size: Int): Array<HealthySuggestion?> {
            return arrayOfNulls(size)
        }
    }
}
