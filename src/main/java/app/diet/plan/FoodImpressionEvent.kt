/*
 * Impression timing for a food; similarToFoodId defaults to -1 and the other values to 0.
 */
package app.diet.plan

class FoodImpressionEvent(val similarToFoodId : Long = -1L, val level: Int = 0,
                          var rank: Int = 0, var shownAt: Long = 0L, var clickedAt: Long = 0L)
