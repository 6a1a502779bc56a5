/*
 * Holds one logged food's ids, name, quantity, measure and meal-type string.
 */
package snap.home.dec2024revamp

class FoodEntry(
    val foodId : Long,
    val foodNameId : Long,
    val foodName : String,
    val measureId : Long,
    val foodQuantity : Double,
    val mealTypeChar : String,
)
