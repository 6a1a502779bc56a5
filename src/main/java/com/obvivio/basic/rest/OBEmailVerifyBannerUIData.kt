/*
 * Carries one banner's text, colors, icon urls and deeplink as nullable strings, and turns them
 * into the dashboard's UI model.
 */
package com.obvivio.basic.rest

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.dashboard.model.EmailVerificationUiModel

data class OBEmailVerifyBannerUIData(
    @SerializedName("deeplink")
    var deeplink: String?,

    @SerializedName("text")
    var text: String?,

    @SerializedName("background_color")
    var backgroundColor: String?,

    @SerializedName("icon_url")
    var iconUrl: String?,

    @SerializedName("right_image_url")
    var rightIconUrl: String?,

    @SerializedName("text_color")
    var textColor: String?
) {
    /**
     * Replaces each null field with an empty string, so a banner with no text_color still builds a
     * model.
     */
    fun mapToEmailVerificationUiModel(): EmailVerificationUiModel {
        // The names change here: icon_url feeds startIcon and right_image_url feeds endIcon.
        return EmailVerificationUiModel(
            text = text.orEmpty(),
            endIcon = rightIconUrl.orEmpty(),
            deepLink = deeplink.orEmpty(),
            viewBackColor = backgroundColor.orEmpty(),
            startIcon = iconUrl.orEmpty(),
            textColor = textColor.orEmpty()
        )
    }
}
