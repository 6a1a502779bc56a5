/*
 * Immutable card body in which the text, icon URL, button label and link may each be null.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

class CardContent(
    @SerializedName("text")
    val text: String?,

    @SerializedName("icon_url")
    val iconUrl: String?,

    @SerializedName("button_text")
    val buttonText: String?,

    @SerializedName("cta_url")
    val ctaUrl: String?
)
