/*
 * Callback that records a food item under a meal type and date, with a trackOnline flag.
 */
package app.placeholder

import com.obvivio.food_track.model.FoodInfo
import java.util.Calendar

interface FoodTrackingListener {

    fun logFood(
        info: FoodInfo,
        mealTypeChar: String,
        date: Calendar,
        trackOnline: Boolean
    )
}
