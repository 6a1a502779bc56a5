/*
 * Sealed base type extended by FeedbackGroup and FoodLogGroup.
 */
package app.cards

sealed class CardGroup
