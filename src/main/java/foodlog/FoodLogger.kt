package foodlog

import android.app.Activity
import android.content.Context

/**
 * Logs foods for the screens outside the food tracker (the AI food suggestion): a food by its id
 * into a meal, or opens the food search for a typed term.
 */
interface FoodLogger {
    fun logFood(context: Context, foodName: String, food_id: Long, meal_number: Int?, meal_type: Int)

    fun searchFood(activity: Activity, searchTerm: String, meal_type: Int, source: String)
}
