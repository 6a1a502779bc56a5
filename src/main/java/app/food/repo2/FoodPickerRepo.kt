package app.food.repo2

import com.obvivio.mealtype.MealTypeInterface.MealType
import app.diet.plan.FoodItem2
import io.reactivex.Single

/**
 * Food picker data source; getMealItems and getFoodsByIds are asynchronous, the other calls return
 * or act synchronously.
 */
interface FoodPickerRepo {

    // Main function to get meal items
    fun getMealItems(mealType: MealType?, mealPref: Int): Single<List<FoodItem2>>

    // Function to get items of a specific category
    fun getCategoryItems(
        categoryId: String,
        categoryName: String,
        mealType: MealType?
    ): List<FoodItem2>

    // Function to update the like status of a food item
    fun updateLike(
        foodDisplayModel: FoodItem2,
        isLike: Boolean
    ): List<FoodItem2>

    // Function to delete foods
    fun deleteFoods(foodIds: List<Long>)

    // Function to get foods by IDs
    fun getFoodsByIds(foodIds: List<Long>): Single<List<FoodItem2>>


    // Function to save a list of food display models
    fun saveDisplayModels(displayModelList: List<FoodItem2>)
}
