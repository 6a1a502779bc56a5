package analytics4

import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.basic.models.FoodLogEntry
import com.obvivio.basic.models.IFLEvent

/**
 * Tracks IFL events for frequently tracked foods.
 */
object FrequentFoodsTracker {

    /**
     * Tracks when frequently tracked foods are viewed by the user.
     *
     * @param mealType The type of meal
     * @param iflFoods List of iFL food log entries that are displayed
     */
    @JvmStatic
    fun trackFrequentFoodsViewed(mealType: String, iflFoods: List<FoodLogEntry>) {
        // Each entry keeps only its food id and name; the list order is kept in the payload.
        val iflFoodItems = iflFoods.map { entry ->
            IFLEvent.FoodItem(
                foodId = entry.foodItem.foodId,
                name = entry.foodItem.foodName
            )
        }

        // With no clicked foods given, only the displayed list is set on the FoodItems.
        val payload = IFLEvent(
            mealType = mealType,
            foodItems = IFLEvent.FoodItems(shown = iflFoodItems)
        )

        BaseHmeAnalyticsHelper.trackEvent(
            "frequently_tracked_foods_viewed",
            payload.toMap()
        )
    }

    /**
     * Tracks when frequently tracked foods are clicked/tapped by the user.
     *
     * @param mealType The type of meal
     * @param iflFoods List of iFL food log entries that are displayed
     * @param clickedFoods List of food log entries that the user clicked on
     */
    @JvmStatic
    fun trackFrequentFoodsClicked(
        mealType: String,
        iflFoods: List<FoodLogEntry>,
        clickedFoods: List<FoodLogEntry>
    ) {
        val iflFoodItems = iflFoods.map { entry ->
            IFLEvent.FoodItem(
                foodId = entry.foodItem.foodId,
                name = entry.foodItem.foodName
            )
        }

        // Mapped the same way as iflFoods so both lists in the payload share one item shape.
        val clickedFoodItems = clickedFoods.map { entry ->
            IFLEvent.FoodItem(
                foodId = entry.foodItem.foodId,
                name = entry.foodItem.foodName
            )
        }

        val payload = IFLEvent(
            mealType = mealType,
            foodItems = IFLEvent.FoodItems(
                shown = iflFoodItems,
                clicked = clickedFoodItems
            )
        )

        // Sends the full displayed list with the clicked subset, so each click is seen against
        // what was on screen.
        BaseHmeAnalyticsHelper.trackEvent(
            "frequently_tracked_foods_clicked",
            payload.toMap()
        )
    }
}
