/*
 * Holds a diet plan screen's status, its meal map and an optional wait config.
 */
package com.obvivio.basic.diy.data.model

class DietPlanScreenState(
    val status: DietPlanState,
    val dietPlanMap: HashMap<Int, NorreLiaMeals.Meal>?,
    val waitStateConfig: WaitStateConfig?,
)
