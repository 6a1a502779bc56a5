/*
 * Models a meal plan response bound by Gson: a status and a list of Meal, each holding Item
 * entries with a Quantity. It also carries acceptance and feedback thresholds and a wait-state
 * config. Every class in the tree is Serializable, so the whole tree can be passed as one object.
 * Equality is hand-written at each level: Meal.equals builds on isSameAs and then compares items,
 * which in turn compare their Quantity. The lateinit fields must be set before they are read, or
 * access throws UninitializedPropertyAccessException.
 */
package com.obvivio.basic.diy.data.model

import com.obvivio.basic.norrelia.data.model.FoodTag
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NorreLiaMeals : Serializable {

    constructor()

    /**
     * Stays uninitialized if the JSON has no status, and reading it then throws.
     */
    @SerializedName("status")
    lateinit var status: String

    @SerializedName("meals")
    var meals: List<Meal>? = null

    @SerializedName("min_accept_approved")
    var minAcceptApproved: Int? = null

    @SerializedName("min_accept_unapproved")
    var minAcceptUnapproved: Int? = null

    @SerializedName("feedback_threshold_approved")
    var feedbackThresholdApproved: Int? = null

    @SerializedName("feedback_threshold_unapproved")
    var feedbackThresholdUnapproved: Int? = null

    @SerializedName("wait_state_config")
    var waitStateConfig: WaitStateConfig? = null

    class Meal : Serializable {
        @SerializedName("items")
        lateinit var items: List<Item>

        @SerializedName("meal_id")
        var mealId: Long = 0

        @SerializedName("meal_message")
        var mealMessage: String? = null

        @SerializedName("meal_type")
        var mealType: Int = 0

        @SerializedName("meal_pref")
        var mealPref: Int = 0

        @SerializedName("accepted")
        var accepted: Boolean = false

        @SerializedName("carbs")
        var carbs: Double = 0.0

        @SerializedName("fats")
        var fats: Double = 0.0

        @SerializedName("fibre")
        var fibre: Double = 0.0

        @SerializedName("protein")
        var protein: Double = 0.0

        @SerializedName("legend_meal_info")
        var legendMealInfo: LegendMealInfo? = null

        @SerializedName("header_info")
        var headerInfo: HeaderInfo? = null

        @SerializedName("is_ria_generated")
        var isRiaGenerated: Boolean = false

        @SerializedName("change_meal_prompt")
        var changeMealPrompt: String? = null

        /**
         * Compares id, type, acceptance and the four macro values only, ignoring items, texts,
         * mealPref and the info objects; two meals with the same id and macros but different items
         * still match here.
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
         * Equal only when isSameAs holds and the item lists match element by element through
         * Item.equals.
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

        /**
         * Hashes items plus the fields isSameAs compares, matching equals; items must be
         * initialized or this throws.
         */
        override fun hashCode(): Int {
            var result = items.hashCode()
            result = 31 * result + mealId.hashCode()
            result = 31 * result + mealType
            result = 31 * result + accepted.hashCode()
            result = 31 * result + carbs.hashCode()
            result = 31 * result + fats.hashCode()
            result = 31 * result + fibre.hashCode()
            result = 31 * result + protein.hashCode()
            return result
        }

        /**
         * Leaves out items and the info objects, so it works even before items is set.
         */
        override fun toString(): String {
            return "Meal[id=$mealId, mealType=$mealType, accepted=$accepted, mealMessage='$mealMessage', carbs=$carbs, fats=$fats, fibre=$fibre, protein=$protein]"
        }


    }

    /**
     * One food entry of a meal; foodName, measureName and quantity are lateinit and must be set
     * before equals, hashCode or toString reads them.
     */
    class Item : Serializable {

        @SerializedName("calories")
        var calories: Double = 0.0

        @SerializedName("food_name")
        lateinit var foodName: String

        @SerializedName("food_id")
        var foodId: Long = 0

        @SerializedName("measure_id")
        var measureId: Long = 0

        @SerializedName("measure_name")
        lateinit var measureName: String

        @SerializedName("quantity")
        lateinit var quantity: Quantity

        @SerializedName("food_preference")
        var foodPreference: Int = 0

        @SerializedName("recipe")
        var recipe: Boolean = false

        @SerializedName("food_tags")
        var foodTags: List<FoodTag>? = null

        @SerializedName("change_food_prompt")
        var changeFoodPrompt: String? = null

        /**
         * Compares eight fields, including quantity through Quantity.equals; foodTags and
         * changeFoodPrompt are ignored, so items differing only there are equal.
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

        /**
         * Hashes the same eight fields equals compares, in the same order, so equal items hash
         * alike.
         */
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
     * Holds a high and a low bound, each nullable.
     */
    class Quantity : Serializable {
        @SerializedName("high")
        var high: Float? = null

        @SerializedName("low")
        var low: Float? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is Quantity) return false

            if (high != other.high) return false
            if (low != other.low) return false

            return true
        }

        /**
         * A null bound adds 0, so a Quantity with both bounds null hashes to 0.
         */
        override fun hashCode(): Int {
            var result = high?.hashCode() ?: 0
            result = 31 * result + (low?.hashCode() ?: 0)
            return result
        }
    }

}
