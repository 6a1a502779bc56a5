/*
 * Gives a Long name id its own type, usually unboxed.
 */
package app.food.api

@JvmInline
value class FoodNameId(val id: Long)
