/*
 * Carries an accept action, a done-button flag, a count to accept and an optional food.
 */
package app.diet.plan

class FoodAcceptAction(val action: String , val showDoneButton: Boolean,
                       val numberToAccept: Int, val foodId: Long? = null, val foodName: String? = "")
