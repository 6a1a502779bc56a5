/*
 * Holds calorie budget settings read from JSON through Gson, with each property bound to its JSON
 * key by @SerializedName. The setters are private, so outside code can read the values but not
 * assign them, while Gson fills the backing fields by reflection. Equality, hashing and toString
 * are written by hand over all seven properties, so two configs match only when every property
 * matches.
 */
package budget.config

import com.google.gson.annotations.SerializedName

class CalorieBudgetConfig {

    @SerializedName("min")
    var min = 0
        private set

    @SerializedName("max")
    var max = 0
        private set

    @SerializedName("budget")
    var budget = 0.0
        private set

    @SerializedName("recommended_budget")
    var recommendedBudget = 0
        private set

    @SerializedName("step_value")
    var stepValue = 0
        private set

    @SerializedName("learn_more_cta")
    var ctaText: String? = null
        private set

    @SerializedName("learn_more_cta_url")
    var ctaDeeplink: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalorieBudgetConfig) return false

        if (min != other.min) return false
        if (max != other.max) return false
        // compareTo is used instead of == so that NaN equals NaN and 0.0 differs from -0.0, which
        // matches how budget.hashCode() treats them; IEEE == would call 0.0 and -0.0 equal while
        // their hashes differ.
        if (budget.compareTo(other.budget) != 0) return false
        if (recommendedBudget != other.recommendedBudget) return false
        if (stepValue != other.stepValue) return false
        if (ctaText != other.ctaText) return false
        if (ctaDeeplink != other.ctaDeeplink) return false

        return true
    }

    /**
     * Folds the same seven properties that equals compares with the usual 31 multiplier, and a
     * null string adds 0, so equal configs always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = min
        result = 31 * result + max
        result = 31 * result + budget.hashCode()
        result = 31 * result + recommendedBudget
        result = 31 * result + stepValue
        result = 31 * result + (ctaText?.hashCode() ?: 0)
        result = 31 * result + (ctaDeeplink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CalorieBudgetConfig(min=$min, max=$max, budget=$budget, recommendedBudget=$recommendedBudget, stepValue=$stepValue, ctaText=$ctaText, ctaDeeplink=$ctaDeeplink)"
    }
}
