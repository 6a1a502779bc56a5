package app.food.api

/**
 * Request body for tracking a snapped image from foods the user picked by hand; meal type may be
 * null and is sent as given.
 */
data class DorvaTraTrackBody(
    @ed.c("image_id") private val imageId: Long,
    @ed.c("user_selections") private val selectedFoods: List<SelectedFood>,
    @ed.c("meal_type") private val mealType: String?
) {
    /**
     * One picked food: a box of x, y, width and height, with an optional tap point that may be
     * null.
     */
    data class SelectedFood(
        @ed.c("food_id") private val foodId: String?,
        @ed.c("food_name") private val foodName: String,
        @ed.c("x_coordinate") private val xCoordinate: Int,
        @ed.c("y_coordinate") private val yCoordinate: Int,
        @ed.c("width") private val width: Int,
        @ed.c("height") private val height: Int,
        @ed.c("category_name") private val categoryName: String,
        @ed.c("tap_x_coordinate") private val tapXCoordinate: Int?,
        @ed.c("tap_y_coordinate") private val tapYCoordinate: Int?
    )
}
