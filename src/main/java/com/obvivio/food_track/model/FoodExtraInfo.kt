/*
 * Carries the nutrient totals, measure details, messages and optional header of one food, which
 * Gson fills from snake_case JSON keys. As a Parcelable it lays the fields out in a fixed order in
 * writeToParcel, nesting each FoodMessage and the header through their own writeToParcel.
 * createFromParcel reads the fields back in that same order. Equality, hashing and toString all
 * cover the sixteen constructor fields.
 */
package com.obvivio.food_track.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

/**
 * Data model class for Food Info Extra Infos
 */
class FoodExtraInfo(
    @SerializedName("calories") val calories: Double,
    @SerializedName("carbs")  val carbs: Double,
    @SerializedName("fats") val fats: Double,
    @SerializedName("fibre") val fibre: Double,
    @SerializedName("food_name_id") val foodNameId: Long,
    @SerializedName("food_name") val foodName: String,
    @SerializedName("food_message") val foodMessages: List<FoodMessage>,
    @SerializedName("header") val header: FoodInfoHeader?,
    @SerializedName("measure_id") val measureId: Long,
    @SerializedName("measure_name") val measureName: String,
    @SerializedName("protein") val protein: Double,
    @SerializedName("quantity") val quantity: Double,
    @SerializedName("recipe_exists") val recipeExists: Boolean,
    @SerializedName("measure_weight") val measureWeight: Double,
    @SerializedName("measure_rank") val measureRank: Int,
    @SerializedName("measure_volume") val measureVolume: Double
    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are compared one by one and the first difference returns false, while the message
     * list and the header compare through their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodExtraInfo) return false

        // Double fields go through compareTo, so they count as equal only when it returns 0.
        if (calories.compareTo(other.calories) != 0) return false
        if (carbs.compareTo(other.carbs) != 0) return false
        if (fats.compareTo(other.fats) != 0) return false
        if (fibre.compareTo(other.fibre) != 0) return false
        if (foodNameId != other.foodNameId) return false
        if (foodName != other.foodName) return false
        if (foodMessages != other.foodMessages) return false
        if (header != other.header) return false
        if (measureId != other.measureId) return false
        if (measureName != other.measureName) return false
        if (protein.compareTo(other.protein) != 0) return false
        if (quantity.compareTo(other.quantity) != 0) return false
        if (recipeExists != other.recipeExists) return false
        if (measureWeight.compareTo(other.measureWeight) != 0) return false
        if (measureRank != other.measureRank) return false
        if (measureVolume.compareTo(other.measureVolume) != 0) return false

        return true
    }

    /**
     * Combines the same sixteen fields that equals checks, multiplying by 31 at each step and
     * using 0 for a missing header, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = calories.hashCode()
        result = 31 * result + carbs.hashCode()
        result = 31 * result + fats.hashCode()
        result = 31 * result + fibre.hashCode()
        result = 31 * result + foodNameId.hashCode()
        result = 31 * result + foodName.hashCode()
        result = 31 * result + foodMessages.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + measureId.hashCode()
        result = 31 * result + measureName.hashCode()
        result = 31 * result + protein.hashCode()
        result = 31 * result + quantity.hashCode()
        result = 31 * result + recipeExists.hashCode()
        result = 31 * result + measureWeight.hashCode()
        // The Int is added directly because its own value is its hash.
        result = 31 * result + measureRank
        result = 31 * result + measureVolume.hashCode()
        return result
    }

    override fun toString(): String {
        return "FoodExtraInfo(calories=" + calories + ", carbs=" + carbs + ", fats=" + fats + ", fibre=" + fibre + ", foodNameId=" + foodNameId + ", foodName=" + foodName + ", foodMessages=" + foodMessages + ", header=" + header + ", measureId=" + measureId + ", measureName=" + measureName + ", protein=" + protein + ", quantity=" + quantity + ", recipeExists=" + recipeExists + ", measureWeight=" + measureWeight + ", measureRank=" + measureRank + ", measureVolume=" + measureVolume + ')'
    }

    /**
     * Each write here must be matched by a read of the same type at the same position in
     * createFromParcel, because a Parcel carries no field names and one mismatch shifts every
     * later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeDouble(calories)
                writeDouble(carbs)
                writeDouble(fats)
                writeDouble(fibre)
                writeLong(foodNameId)
                writeString(foodName)
                // A count goes first so the reader knows how many messages follow; for two
                // messages it writes 2 and then each message's data in list order.
                writeInt(foodMessages.size)
                foodMessages.forEach {
                    it.writeToParcel(this, flags)
                }
                // A presence marker comes before the optional header: 1 followed by its data, or
                // only 0 when it is null.
                header?.let {
                    writeInt(1)
                    it.writeToParcel(this, flags)
                } ?: run {
                    writeInt(0)
                }
                writeLong(measureId)
                writeString(measureName)
                writeDouble(protein)
                writeDouble(quantity)
                // The Boolean travels as 1 or 0.
                writeInt(if (recipeExists) 1 else 0)
                writeDouble(measureWeight)
                writeInt(measureRank)
                writeDouble(measureVolume)
        }
    }

    companion object CREATOR : Parcelable.Creator<FoodExtraInfo> {
        /**
         * Reads the fields back in exactly the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): FoodExtraInfo {
            return parcel.run {
                    val calories = readDouble()
                    val carbs = readDouble()
                    val fats = readDouble()
                    val fibre = readDouble()
                    val foodNameId = readLong()
                    // The !! throws NullPointerException if the Parcel held a null string here,
                    // since foodName cannot be null.
                    val foodName = readString()!!
                    val size = readInt()
                    // Rebuilds exactly size messages through the FoodMessage creator from
                    // kotlinx.parcelize, and a size of 0 gives an empty list.
                    val foodMessages = (0 until size).map {
                        parcelableCreator<FoodMessage>().createFromParcel(this)
                    }
                    // Reads the presence marker written for the header: 0 yields null, and any
                    // other value reads a FoodInfoHeader.
                    val columns = readInt()
                    val header = if (columns == 0) null
                    else parcelableCreator<FoodInfoHeader>().createFromParcel(this)
                    val measureId = readLong()
                    val measureName = readString()!!
                    val protein = readDouble()
                    val quantity = readDouble()
                    // Any nonzero Int becomes true, which matches the 1 that writeToParcel writes.
                    val recipeExists = readInt() != 0
                    val measureWeight = readDouble()
                    val measureRank = readInt()
                    val measureVolume = readDouble()

                FoodExtraInfo(
                    calories,
                    carbs,
                    fats,
                    fibre,
                    foodNameId,
                    foodName,
                    foodMessages,
                    header,
                    measureId,
                    measureName,
                    protein,
                    quantity,
                    recipeExists,
                    measureWeight,
                    measureRank,
                    measureVolume
                )


            }
        }

        /**
         * Gives a null-filled array of the given size, as the Creator contract requires.
         */
        override fun newArray(size: Int): Array<FoodExtraInfo?> {
            return arrayOfNulls(size)
        }
    }
}
