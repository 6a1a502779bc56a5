/*
 * Bundles three required strings with a nullable redeem button and amount.
 */
package app.invitefriends

data class ReferralBalance(
    val title: String,
    val infoMessage: String,
    val disclaimer: String,
    val redeemButton: RedeemButton?,
    val amount: Amount?,
)
