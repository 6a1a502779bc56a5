/*
 * Maps the copy-code button DTO to CopyCodeButton, turning null fields into empty strings.
 */
package app.referral

import app.invitefriends.CopyCodeButton

fun CopyCodeButtonDto.toCopyCodeButton() = CopyCodeButton(
    iconUrl = iconUrl ?: "",
    text = text ?: ""
)
