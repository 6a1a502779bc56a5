/*
 * Settings for a food picking step: title, meal type text and minimum item count are readable,
 * while subtitle, meal type value, item type, texts and limit stay private.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class FoodItemsStep {
    /**
     * lateinit, so reading title before Gson fills it throws.
     */
    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("subtitle")
    private lateinit var subtitle: String

    @SerializedName("meal_type_text")
    lateinit var mealTypeText: String
        private set

    @SerializedName("meal_type_value")
    private var mealTypeValue: Int = 0

    @SerializedName("food_items_type")
    private lateinit var foodItemsType: String

    /**
     * Defaults to 0 when min_items_required is missing.
     */
    @SerializedName("min_items_required")
    var minItemsRequired: Int = 0
        private set

    @SerializedName("min_items_warning_text")
    private lateinit var minItemsWarningText: String

    @SerializedName("selected_items_count_text")
    private lateinit var selectedItemsCountText: String

    @SerializedName("limit")
    private var limit: Int = 0
}
