/*
 * Settings for a food picking step with search: texts, meal type, minimum count, limit, a search
 * switch and a raw search config.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class FoodItemsSearchStep {
    @SerializedName("title")
    lateinit var title: String
        private set

    @SerializedName("subtitle")
    lateinit var subtitle: String
        private set

    @SerializedName("meal_type_text")
    lateinit var mealTypeText: String
        private set

    /**
     * mealTypeValue, foodItemsType, the warning and count texts and limit are private, so they are
     * parsed but not readable outside.
     */
    @SerializedName("meal_type_value")
    private var mealTypeValue: Int = 0

    @SerializedName("food_items_type")
    private lateinit var foodItemsType: String

    /**
     * Zero when min_items_required is absent.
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

    /**
     * False unless the JSON sets search_enabled to true.
     */
    @SerializedName("search_enabled")
    var searchEnabled: Boolean = false
        private set

    /**
     * Kept as an untyped JsonElement, so an object, array or primitive is accepted and left for
     * callers to parse.
     */
    @SerializedName("food_search_config")
    var foodSearchConfig: com.google.gson.JsonElement? = null
        private set
}
