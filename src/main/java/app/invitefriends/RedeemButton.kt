/*
 * Holds a redeem button's text, enabled flag, action string and deeplink.
 */
package app.invitefriends

data class RedeemButton(
    val text: String,
    val enabled: Boolean,
    val action: String,
    val ctaDeeplink: String
)
