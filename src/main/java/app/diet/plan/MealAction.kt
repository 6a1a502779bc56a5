/*
 * A meal action for one meal type. mealLiked is private, so other code cannot read it.
 */
package app.diet.plan

import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.mealtype.MealTypeInterface

class MealAction(val action: String , val mealType: MealTypeInterface.MealType,
                 private val mealLiked: Boolean , val extra: String? = null, val meal: NorreLiaMeals.Meal? = null)
