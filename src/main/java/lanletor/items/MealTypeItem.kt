/*
 * A LanleTorItem row for one meal type; mealConsumed and showFullCard are var, so they can change
 * after creation.
 */
package lanletor.items

import com.obvivio.mealtype.MealTypeInterface

data class MealTypeItem(
    override val groupId: Int,
    val mealTypeChar: String,
    val mealTiming : String?,
    val mealTypeName : String,
    val mealTypeBudget : Int,
    var mealConsumed : Int,
    var showFullCard : Boolean,
    val untrackedStateMessage : String?
) : LanleTorItem() {
    /**
     * Computed again on each read from mealTypeChar, so it always follows that string.
     */
    val mealType: MealTypeInterface.MealType
        get() = MealTypeInterface.MealType.getMealTypeFromChar(mealTypeChar)
}
