/*
 * Represents one suggested food in a diet plan, read by Gson and passed through Parcel. It holds
 * food and measure ids and names, a quantity, a calorie value, a time of day in minutes, a recipe
 * flag and food tags. Equality and hashing look only at the measure id, food name, quantity and
 * tags. Two advices can therefore match even when their foodId, calories, time or recipe flag
 * differ.
 */
package com.obvivio.basic.models

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.norrelia.data.model.FoodTag
import java.util.Locale

@StabilityInferred(parameters = 0)
class DietPlanAdvice : Parcelable {
    @SerializedName("food_id")
    var foodId: Long = 0

    @SerializedName("food_name")
    var foodName: String? = null

    @SerializedName("measure_id")
    var measureId: Long = 0

    @SerializedName("measure_name")
    var measureName: String? = null

    @SerializedName("quantity")
    var quantity: BaseQuantity? = null

    @SerializedName("calorie_v2")
    var calorieV2: Double = 0.0

    @SerializedName("TimeOfDay")
    var timeInMinute: Int = 0

    @SerializedName("recipe")
    var isRecipe: Boolean = false

    @SerializedName("food_tags")
    var foodTag: List<FoodTag>? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. The recipe flag comes back true for any non-zero byte.
     */
    constructor(parcel: Parcel) {
        foodId = parcel.readLong()
        foodName = parcel.readString()
        measureId = parcel.readLong()
        measureName = parcel.readString()
        quantity = parcel.readParcelable(BaseQuantity::class.java.classLoader)
        calorieV2 = parcel.readDouble()
        timeInMinute = parcel.readInt()
        isRecipe = parcel.readByte() != 0.toByte()
        foodTag = parcel.createTypedArrayList(FoodTag.CREATOR)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Equal only when measure, name, quantity and tags all match and are non-null
        return if (other is DietPlanAdvice) {
            measureId == other.measureId &&
                    (foodName != null && other.foodName == foodName) &&
                    (quantity != null && quantity == other.quantity) &&
                    (foodTag != null && foodTag == other.foodTag)
        } else false
    }

    override fun hashCode(): Int {
        // Hashes only the food name, measure id and quantity, a subset of what equals compares, so
        // equal objects get equal hashes; a null foodName hashes to 0. The Long measure id is
        // folded to 32 bits: 5 gives 5 xor 0 = 5, while 2^32 + 1 gives (2^32 + 1) xor 1 = 2^32,
        // whose low 32 bits are 0.
        var result = foodName.hashCode()
        result = 31 * result + (measureId xor (measureId ushr 32)).toInt()
        result = quantity?.let { 31 * result + it.hashCode() } ?: result
        return result
    }

    override fun toString(): String {
        return String.format(
            Locale.US,
            "::Advice::foodId::%d::foodName::%s::measureId::%d::measureName::%s::quantity::%s::timeInMin::%s::foodTag::%s",
            foodId, foodName, measureId, measureName, quantity, timeInMinute, foodTag
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(foodId)
        dest.writeString(foodName)
        dest.writeLong(measureId)
        dest.writeString(measureName)
        dest.writeParcelable(quantity, flags)
        dest.writeDouble(calorieV2)
        dest.writeInt(timeInMinute)
        dest.writeByte(if (isRecipe) 1 else 0)
        dest.writeTypedList(foodTag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DietPlanAdvice> {
        override fun createFromParcel(parcel: Parcel): DietPlanAdvice {
            return DietPlanAdvice(parcel)
        }

        override fun newArray(size: Int): Array<DietPlanAdvice?> {
            return arrayOfNulls(size)
        }
    }
}
