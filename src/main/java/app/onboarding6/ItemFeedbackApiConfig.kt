/*
 * Config for an item feedback request; only endpoint, meal type and subtype choices are readable
 * outside.
 */
package app.onboarding6

import com.google.gson.annotations.SerializedName

class ItemFeedbackApiConfig {

    @SerializedName("endpoint")
    lateinit var endpoint: String
        private set

    @SerializedName("item_type")
    private lateinit var itemType: String

    @SerializedName("feedback_type")
    private lateinit var feedbackType: String

    @SerializedName("limit")
    private var limit: Int = 0

    /**
     * Zero when meal_type is missing.
     */
    @SerializedName("meal_type")
    var mealType: Int = 0
        private set

    @SerializedName("include_context")
    private var includeContext: Boolean = false

    /**
     * Null when the key is absent; each choice carries its own subtype and limit.
     */
    @SerializedName("item_subtype_choices")
    val itemSubtypeChoices: List<ItemSubtypeChoice>? = null
}
