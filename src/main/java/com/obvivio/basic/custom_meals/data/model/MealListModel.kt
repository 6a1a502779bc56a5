package com.obvivio.basic.custom_meals.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.obvivio.basic.custom_meals.data.database.MyMealFoodDetailsTypeConverter

/**
 * A saved meal as stored in my_meals. Deleted meals keep their row with is_deleted set until they
 * are synced; the DAO's reads skip them.
 */
@Entity(tableName = "my_meals")
@TypeConverters(MyMealFoodDetailsTypeConverter::class)
class MealListModel {
    @ColumnInfo(name = "foods")
    var foods: List<FoodDetails> = emptyList()

    @ColumnInfo(name = "name")
    var name: String = ""

    @ColumnInfo(name = "image_url")
    var imageUrl: String? = null

    @ColumnInfo(name = "meal_type")
    var mealType: String? = null

    @ColumnInfo(name = "is_deleted")
    var isDeleted: Boolean = false

    @PrimaryKey
    @ColumnInfo(name = "meal_id")
    var mealId: Long = 0
}
