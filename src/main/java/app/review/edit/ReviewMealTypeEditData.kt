package app.review.edit

import app.food.api.ImageId
import com.obvivio.mealtype.MealTypeInterface

/**
 * The meal type chosen for a reviewed image.
 */
data class ReviewMealTypeEditData(
    val imageId: ImageId,
    val mealType: MealTypeInterface.MealType,
)
