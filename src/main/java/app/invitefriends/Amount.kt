/*
 * Pairs an integer value with its currency symbol string.
 */
package app.invitefriends

data class Amount(
    val value: Int,
    val currencySymbol: String
)
