package com.obvivio.basic.custom_meals.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName
import com.obvivio.basic.custom_meals.data.database.MyMealFoodDetailsTypeConverter

/**
 * A saved meal as stored in my_meals. Deleted meals keep their row with is_deleted set until they
 * are synced; the DAO's reads skip them.
 */
@Entity(tableName = "my_meals")
@TypeConverters(MyMealFoodDetailsTypeConverter::class)
class MealListModel : Parcelable {
    @ColumnInfo(name = "foods")
    var foods: List<FoodDetails> = emptyList()

    @ColumnInfo(name = "name")
    var name: String = ""

    @ColumnInfo(name = "image_url")
    @SerializedName("image_url")
    var imageUrl: String? = null

    @ColumnInfo(name = "meal_type")
    @SerializedName("meal_type")
    var mealType: String? = null

    @ColumnInfo(name = "is_deleted")
    @SerializedName("is_deleted")
    var isDeleted: Boolean = false

    @PrimaryKey
    @ColumnInfo(name = "meal_id")
    @SerializedName("meal_id")
    var mealId: Long = 0

    /** The meal's calories: the energy of its foods, summed. */
    val totalEnergy: Double
        get() = foods.sumOf { it.energy }

    // Parcelable, for the meal screens' intents and saved state; the foods travel as the same JSON
    // that the foods column holds.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(MyMealFoodDetailsTypeConverter().toJson(foods))
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(mealType)
        dest.writeInt(if (isDeleted) 1 else 0)
        dest.writeLong(mealId)
    }

    companion object CREATOR : Parcelable.Creator<MealListModel> {
        override fun createFromParcel(source: Parcel): MealListModel = MealListModel().apply {
            foods = MyMealFoodDetailsTypeConverter().fromJson(source.readString())
            name = source.readString() ?: ""
            imageUrl = source.readString()
            mealType = source.readString()
            isDeleted = source.readInt() == 1
            mealId = source.readLong()
        }

        override fun newArray(size: Int): Array<MealListModel?> = arrayOfNulls(size)
    }
}
