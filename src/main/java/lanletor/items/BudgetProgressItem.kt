/*
 * List row pairing calories eaten with a calorie budget. Only the eaten value can change after
 * construction, through setCaloriesEaten.
 */
package lanletor.items

data class BudgetProgressItem(
    override val groupId: Int,
    private var caloriesEaten: Int,
    private var calorieBudget: Int
) : LanleTorItem() {


    fun getCalorieBudget(): Int {
        return calorieBudget
    }

    fun getCaloriesEaten(): Int {
        return caloriesEaten
    }

    fun setCaloriesEaten(eaten: Int) {
        caloriesEaten = eaten
    }
}
