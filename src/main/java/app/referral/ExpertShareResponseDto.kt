/*
 * Holds the whatsapp_message string from a share response; it may be null.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ExpertShareResponseDto(
    @SerializedName("whatsapp_message") val whatsappMessage: String?
)
