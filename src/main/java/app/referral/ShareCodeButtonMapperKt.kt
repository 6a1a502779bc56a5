/*
 * Maps ShareCodeButtonDto to ShareCodeButton, replacing a null deeplink or text with empty
 * strings.
 */
package app.referral

import app.invitefriends.ShareCodeButton

fun ShareCodeButtonDto.toShareCodeButton() = ShareCodeButton(
    deeplink = deeplink ?: "",
    text = text ?: ""
)
