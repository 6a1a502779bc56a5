/*
 * Chat support display data holding both a drawable resource and an icon URL.
 */
package support.config

import androidx.annotation.DrawableRes

data class SupportChatUIData(
    val deeplink: String?,
    val displayText: String,
    @DrawableRes val iconRes: Int,
    val iconUrl: String
)
