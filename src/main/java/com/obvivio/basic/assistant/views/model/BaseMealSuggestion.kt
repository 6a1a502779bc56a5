/*
 * Sealed hierarchy of two Gson models for meal-plan cards. A DietPromo holds an image, a header,
 * button text and a cta. A CompleteMealSuggestion combines a header, a MealSuggestion, nutrient
 * rows, an Action and a summary. Both implement value equality over every field.
 * CompleteMealSuggestion's equality delegates to the equals of MealSuggestion, NutrientInfo and
 * Action, so it inherits their narrower rules.
 */
package com.obvivio.basic.assistant.views.model

import com.google.gson.annotations.SerializedName

// a sealed class for meal suggestion models
sealed class BaseMealSuggestion {

    class DietPromo : BaseMealSuggestion() {
        @SerializedName("background_image")
        var backgroundImage: String? = null
            private set

        @SerializedName("header")
        var header: String? = null
            private set

        @SerializedName("button_text")
        var buttonText: String? = null
            private set

        @SerializedName("cta")// call to action
        var cta: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // Only another DietPromo can match; the javaClass check rejects CompleteMealSuggestion
            // even though both share the sealed parent.
            if (other == null || javaClass != other.javaClass) return false

            val promo = other as DietPromo

            if (backgroundImage != promo.backgroundImage) return false
            if (header != promo.header) return false
            if (buttonText != promo.buttonText) return false
            return cta == promo.cta
        }

        /**
         * Hash with multiplier 31 over the same fields and order as equals, where null fields add
         * 0; with only cta set to "a", the result is 97 because every earlier term stays 0.
         */
        override fun hashCode(): Int {
            var result: Int = backgroundImage?.hashCode() ?: 0
            result = 31 * result + (header?.hashCode() ?: 0)
            result = 31 * result + (buttonText?.hashCode() ?: 0)
            result = 31 * result + (cta?.hashCode() ?: 0)
            return result
        }
    }

    class CompleteMealSuggestion : BaseMealSuggestion() {
        @SerializedName("meal_suggestion_header")
        var mealSuggestionHeader: String? = null
            private set

        @SerializedName("meal_suggestion")
        var mealSuggestion: MealSuggestion? = null
            private set

        @SerializedName("nutrients_info")
        var nutrientsInfo: List<NutrientInfo>? = null
            private set

        @SerializedName("action")
        var action: Action? = null
            private set

        @SerializedName("nutrients_summary")// summary section
        var nutrientsSummary: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other == null || javaClass != other.javaClass) return false

            val suggestion = other as CompleteMealSuggestion

            if (mealSuggestionHeader != suggestion.mealSuggestionHeader) return false
            // MealSuggestion compares by mealId alone, so two suggestions with the same meal id
            // but different items or calories count as equal here.
            if (mealSuggestion != suggestion.mealSuggestion) return false
            // List equality compares NutrientInfo elements pairwise and in order, so the same
            // nutrients in a different order make the suggestions unequal.
            if (nutrientsInfo != suggestion.nutrientsInfo) return false
            if (action != suggestion.action) return false
            return nutrientsSummary == suggestion.nutrientsSummary
        }

        override fun hashCode(): Int {
            var result: Int = mealSuggestionHeader?.hashCode() ?: 0
            result = 31 * result + (mealSuggestion?.hashCode() ?: 0)
            result = 31 * result + (nutrientsInfo?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            result = 31 * result + (nutrientsSummary?.hashCode() ?: 0)
            return result
        }
    }
}
