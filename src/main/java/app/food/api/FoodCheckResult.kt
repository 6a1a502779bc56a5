/*
 * Holds whether an image was judged food, with optional confidence and error.
 */
package app.food.api

class FoodCheckResult(val isFood: Boolean, val confidence: Float = -0.1111f, val error: Exception? = null) {
    companion object FoodCheckResultCompanion
}
