/*
 * Builds a new AIDietPlanDelegateImpl on each call and exposes it only as a FoodLogStore.
 */
package app.diet

import app.food.log.FoodLogStore
import com.obvivio.basic.delegates.ai_diet_plan.AIDietPlanDelegateImpl

class DietPlanDelegateFactory {
    fun createDelegate(): FoodLogStore = AIDietPlanDelegateImpl()
}
