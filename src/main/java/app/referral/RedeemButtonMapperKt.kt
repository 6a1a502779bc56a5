package app.referral

import app.invitefriends.RedeemButton

/**
 * Missing text fields become empty strings; a missing enabled flag leaves the button disabled.
 */
fun RedeemButtonDto.toRedeemButton() = RedeemButton(
    text = text ?: "",
    enabled = enabled ?: false,
    action = action ?: "",
    ctaDeeplink = ctaDeeplink ?: ""
)
