package com.obvivio.basic.diy.data.model

import com.obvivio.basic.norrelia.data.model.FoodTag
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.google.gson.annotations.SerializedName as c
import java.io.Serializable

/**
 * Deserialized by field annotation; lateinit fields such as status throw on read if the payload
 * omitted them.
 */
class NorreLiaMeals : Serializable {

    constructor()

    @c("status")
    lateinit var status: String

    @c("meals")
    var meals: List<Meal>? = null

    @c("min_accept_approved")
    var minAcceptApproved: Int? = null

    @c("min_accept_unapproved")
    var minAcceptUnapproved: Int? = null

    @c("feedback_threshold_approved")
    var feedbackThresholdApproved: Int? = null

    @c("feedback_threshold_unapproved")
    var feedbackThresholdUnapproved: Int? = null

    @c("wait_state_config")
    var waitStateConfig: WaitStateConfig? = null

    class Meal : Serializable {
        @c("items")
        lateinit var items: List<Item>

        @c("meal_id")
        var mealId: Long = 0

        @c("meal_message")
        var mealMessage: String? = null

        @c("meal_type")
        var mealType: Int = 0

        @c("meal_pref")
        var mealPref: Int = 0

        @c("accepted")
        var accepted: Boolean = false

        @c("carbs")
        var carbs: Double = 0.0

        @c("fats")
        var fats: Double = 0.0

        @c("fibre")
        var fibre: Double = 0.0

        @c("protein")
        var protein: Double = 0.0

        @c("legend_meal_info")
        var legendMealInfo: LegendMealInfo? = null

        @c("header_info")
        var headerInfo: HeaderInfo? = null

        @c("is_ria_generated")
        var isRiaGenerated: Boolean = false

        @c("change_meal_prompt")
        var changeMealPrompt: String? = null

        /**
         * Compares only id, type, accepted flag and macros; items, messages, header and legend
         * info are ignored, so two meals with different foods can still be "same".
         */
        fun isSameAs(other: Meal): Boolean {
            return mealId == other.mealId &&
                    mealType == other.mealType &&
                    accepted == other.accepted &&
                    carbs == other.carbs &&
                    fats == other.fats &&
                    fibre == other.fibre &&
                    protein == other.protein
        }

        /**
         * Equality is isSameAs plus an items list comparison; mealPref, mealMessage and the other
         * extra fields never affect it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Meal) return false

            if (!isSameAs(other)) {
                return false
            }

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            // Reading items here throws if it was never set, so hashing a meal built without items
            // fails.
            var result = items.hashCode()
            result = 31 * result + mealId.hashCode()
            // mealType is already an Int, so it is folded in directly without hashCode().
            result = 31 * result + mealType
            result = 31 * result + accepted.hashCode()
            result = 31 * result + carbs.hashCode()
            result = 31 * result + fats.hashCode()
            result = 31 * result + fibre.hashCode()
            result = 31 * result + protein.hashCode()
            return result
        }

        override fun toString(): String {
            return "Meal[id=$mealId, mealType=$mealType, accepted=$accepted, mealMessage='$mealMessage', carbs=$carbs, fats=$fats, fibre=$fibre, protein=$protein]"
        }


    }

    class Item : Serializable {

        @c("calories")
        var calories: Double = 0.0

        @c("food_name")
        lateinit var foodName: String

        @c("food_id")
        var foodId: Long = 0

        @c("measure_id")
        var measureId: Long = 0

        @c("measure_name")
        lateinit var measureName: String

        @c("quantity")
        lateinit var quantity: Quantity

        @c("food_preference")
        var foodPreference: Int = 0

        @c("recipe")
        var recipe: Boolean = false

        @c("food_tags")
        var foodTags: List<FoodTag>? = null

        @c("change_food_prompt")
        var changeFoodPrompt: String? = null

        /**
         * foodTags and changeFoodPrompt are left out of equality and hashCode, so items differing
         * only there are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Item) return false

            if (calories != other.calories) return false
            if (foodId != other.foodId) return false
            if (foodName != other.foodName) return false
            if (measureId != other.measureId) return false
            if (measureName != other.measureName) return false
            if (quantity != other.quantity) return false
            if (foodPreference != other.foodPreference) return false
            if (recipe != other.recipe) return false

            return true
        }

        override fun hashCode(): Int {
            var result = calories.hashCode()
            result = 31 * result + foodId.hashCode()
            result = 31 * result + foodName.hashCode()
            result = 31 * result + measureId.hashCode()
            result = 31 * result + measureName.hashCode()
            result = 31 * result + quantity.hashCode()
            result = 31 * result + foodPreference
            result = 31 * result + recipe.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item{foodName=$foodName}"
        }
    }

    /**
     * A quantity range; either bound may be null, and two nulls still compare equal.
     */
    class Quantity : Serializable {
        @c("high")
        var high: Float? = null

        @c("low")
        var low: Float? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Quantity) return false

            if (high != other.high) return false
            if (low != other.low) return false

            return true
        }

        override fun hashCode(): Int {
            // A null bound contributes 0, keeping hashCode consistent with the nullable equality
            // above.
            var result = high?.hashCode() ?: 0
            result = 31 * result + (low?.hashCode() ?: 0)
            return result
        }
    }

}
