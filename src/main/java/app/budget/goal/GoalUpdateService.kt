package app.budget.goal

import androidx.annotation.VisibleForTesting
import app.budget.BudgetRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvivio.budget.models.GoalUpdationValues
import io.reactivex.a_2

class GoalUpdateService(private val repo: BudgetRepository) {

    @VisibleForTesting
    fun buildRequestBody(goalUpdationValues: GoalUpdationValues): JsonObject {
        val updateBudget: MutableMap<String, Any?> = HashMap()
        // Null macro percentages are left out of the body rather than sent as JSON null.
        if (goalUpdationValues.proteinPercent != null) {
            updateBudget["protein_budget"] = goalUpdationValues.proteinPercent
        }
        if (goalUpdationValues.fatsPercent != null) {
            updateBudget["fats_budget"] = goalUpdationValues.fatsPercent
        }
        if (goalUpdationValues.carbsPercent != null) {
            updateBudget["carbs_budget"] = goalUpdationValues.carbsPercent
        }
        // Calorie budget is sent only when it changed; equal old and new values leave the key out,
        // so the request never resets an unchanged budget.
        if (goalUpdationValues.budgetOldVal != goalUpdationValues.budgetNewVal) {
            updateBudget["calorie_budget"] = goalUpdationValues.budgetNewVal
        }
        // Diet type is always sent, even when null, and then serializes as nothing because Gson
        // skips nulls by default.
        updateBudget["diet_type_id"] = goalUpdationValues.dietTypeId
        return Gson().toJsonTree(updateBudget) as JsonObject
    }

    fun updateGoals(goalUpdationValues: GoalUpdationValues): a_2 {
        val budgetJson = buildRequestBody(goalUpdationValues)
        return repo.saveBudget(budgetJson)
    }
}
