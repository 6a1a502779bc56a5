package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

/*
    A diet plan data model to represent each card of Plan.

    Will have three major items
     - a list of meal suggestions,
     - a diet promo card
     - a list of nutrients
 */
class RiaDietPlanData {
    @SerializedName("meal_suggestions")
    var mealSuggestions: List<BaseMealSuggestion.CompleteMealSuggestion>? = null
        private set

    @SerializedName("extra_card_details")
    var extraCardDetails: BaseMealSuggestion.DietPromo? = null
        private set

    /**
     * Has no SerializedName and defaults to empty, so it holds no nutrients until set after
     * parsing.
     */
    var nutrients: List<NutrientInfo> = emptyList()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || javaClass != other.javaClass) return false

        val that = other as RiaDietPlanData

        // Null and non-null meal suggestion lists never match; two nulls do.
        if (if (mealSuggestions != null)
                    mealSuggestions != that.mealSuggestions
                else
                    that.mealSuggestions != null) return false
        // Nutrients take part in equality and hashing even though they are not parsed from the
        // payload.
        return (if (extraCardDetails != null)
            extraCardDetails == that.extraCardDetails
        else
            that.extraCardDetails == null) && nutrients == that.nutrients

    }

    override fun hashCode(): Int {
        var result: Int = mealSuggestions?.hashCode() ?: 0
        result = 31 * result + (extraCardDetails?.hashCode() ?: 0)
        result = 31 * result + nutrients.hashCode()
        return result
    }
}
