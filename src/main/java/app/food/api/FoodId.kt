/*
 * Wraps a Long food id in its own type at compile time.
 */
package app.food.api

@JvmInline
value class FoodId(val id: Long)
