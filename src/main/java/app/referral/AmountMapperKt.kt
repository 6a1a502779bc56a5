/*
 * Turns an AmountDto into an Amount, reading a missing value as 0 and a missing currency symbol as
 * empty text.
 */
package app.referral

import app.invitefriends.Amount

fun AmountDto.toAmount() = Amount(
    value ?: 0,
    currencySymbol.orEmpty()
)
