/*
 * Builds a JSON body from changed goal values and sends it through BudgetRepository.saveBudget as
 * a Completable. updateGoals calls buildRequestBody first, and buildRequestBody is also exposed
 * for tests.
 */
package app.budget.goal

import androidx.annotation.VisibleForTesting
import app.budget.BudgetRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.budget.models.GoalUpdationValues
import io.reactivex.Completable

class GoalUpdateService(private val repo: BudgetRepository) {

    @VisibleForTesting
    fun buildRequestBody(goalUpdationValues: GoalUpdationValues): JsonObject {
        // Keys are added only when there is something to send: each macro percent when it is
        // non-null, and calorie_budget only when the new budget differs, so old 2000 and new 2000
        // leave it out.
        val updateBudget: MutableMap<String, Any?> = HashMap()
        if (goalUpdationValues.getProteinPercent() != null) {
            updateBudget["protein_budget"] = goalUpdationValues.getProteinPercent()
        }
        if (goalUpdationValues.getFatsPercent() != null) {
            updateBudget["fats_budget"] = goalUpdationValues.getFatsPercent()
        }
        if (goalUpdationValues.getCarbsPercent() != null) {
            updateBudget["carbs_budget"] = goalUpdationValues.getCarbsPercent()
        }
        if (goalUpdationValues.getBudgetOldVal() != goalUpdationValues.getBudgetNewVal()) {
            updateBudget["calorie_budget"] = goalUpdationValues.getBudgetNewVal()
        }
        // diet_type_id is added without a null check.
        updateBudget["diet_type_id"] = goalUpdationValues.getDietTypeId()
        return Gson().toJsonTree(updateBudget) as JsonObject
    }

    fun updateGoals(goalUpdationValues: GoalUpdationValues): Completable {
        val budgetJson = buildRequestBody(goalUpdationValues)
        return repo.saveBudget(budgetJson)
    }
}
