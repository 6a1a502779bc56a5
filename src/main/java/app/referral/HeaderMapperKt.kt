/*
 * Converts HeaderDto to Header and hides the history button when its flag is null.
 */
package app.referral

import app.invitefriends.Header

fun HeaderDto.toHeader() = Header(
    showHistoryButton = showHistoryButton ?: false,
    title = title ?: ""
)
