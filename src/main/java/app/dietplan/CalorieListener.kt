package app.dietplan

/**
 * Receives calorie totals as whole numbers; budget and consumed are reported through separate
 * calls.
 */
interface CalorieListener {
    /**
     * @param calorieBudget the calorie budget set
     * override the method to handle the calorie budget set
     */
    fun onCalorieBudgetSet(calorieBudget: Int)

    /**
     * @param calorieConsumed the calorie consumed value
     * override this method to handle the calories consumed
     */
    fun onCaloriesConsumed(calorieConsumed: Int)
}
