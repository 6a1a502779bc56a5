/*
 * Wraps a Long log id in a distinct, usually unboxed type.
 */
package app.food.api

@JvmInline
value class FoodLogServerId(val id: Long)
