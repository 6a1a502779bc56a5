/*
 * The feedback state of one meal item: its preference, calories, detail message and whether
 * feedback was given.
 */
package app.diet.plan

class MealItemFeedbackState(val mealItem: MealItem,
                            val mealPref: Int,
                            private val calories : Double,
                            val detailMessage : String,
                            val isFeedBackGiven : Boolean) {
    /**
     * Identity is checked first. Otherwise two states are equal when mealPref, calories,
     * detailMessage and mealItem all match.
     */
    override fun equals(other: Any?): Boolean {
        if(other === this) return true
        return when(other){
            !is MealItemFeedbackState -> false
            else -> {
                other.mealPref == mealPref &&
                        other.calories == calories &&
                        other.detailMessage == detailMessage &&
                        other.mealItem == mealItem
            }
        }
    }

    /**
     * Mixes mealItem, mealPref, calories, detailMessage and isFeedBackGiven, multiplying the
     * running result by 31 before each addition.
     */
    override fun hashCode(): Int {
        var result = mealItem.hashCode()
        result = 31 * result + mealPref
        result = 31 * result + calories.hashCode()
        result = 31 * result + detailMessage.hashCode()
        result = 31 * result + isFeedBackGiven.hashCode()
        return result
    }
}
