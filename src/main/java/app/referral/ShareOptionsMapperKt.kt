/*
 * Builds ShareOptions; a null referral code becomes empty, while missing buttons stay null instead
 * of becoming empty buttons.
 */
package app.referral

import app.invitefriends.ShareOptions

fun ShareOptionsDto.toShareOptions() = ShareOptions(
    copyCodeButton = copyCodeButton?.toCopyCodeButton(),
    referralCode = referralCode ?: "",
    shareCodeButton = shareCodeButton?.toShareCodeButton()
)
