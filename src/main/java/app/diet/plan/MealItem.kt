/*
 * Gson model of a meal with a one-line summary, foods, id, preference code, optional legend and
 * header info, and custom equality.
 */
package app.diet.plan

import com.obvivio.basic.diy.data.model.LegendMealInfo
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.google.gson.annotations.SerializedName

class MealItem(
    @SerializedName("one_liner") val oneLiner: String,
    @SerializedName("foods") val foods: List<DietPlanFood>,
    @SerializedName("meal_id") val mealId: Long,
    @SerializedName("meal_pref") val mealPref: Int,
    @SerializedName("legend_meal_info") val legendMealInfo: LegendMealInfo?,
    @SerializedName("header_info") val headerInfo: HeaderInfo?,
) {
    /**
     * Equal when mealPref, oneLiner, legendMealInfo and mealId match; foods and headerInfo are
     * ignored, so meals with different food lists can compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is MealItem) {
            return false
        }
        if (other.mealPref != mealPref) return false
        if (other.oneLiner != oneLiner) return false
        if (other.legendMealInfo != legendMealInfo) return false
        return other.mealId == mealId
    }

    /**
     * Folds the same four fields that equals checks, starting from zero with multiplier 31; a null
     * legendMealInfo adds 0, keeping the hash consistent with equals.
     */
    override fun hashCode(): Int {
        val prime = 31
        var result = 0
        result = result * prime + oneLiner.hashCode()
        result = result * prime + mealId.hashCode()
        result = result * prime + mealPref.hashCode()
        result = result * prime + (legendMealInfo?.hashCode() ?: 0)
        return result
    }
}
