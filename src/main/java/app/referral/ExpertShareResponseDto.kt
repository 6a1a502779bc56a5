package app.referral

import com.google.gson.annotations.SerializedName as c

/**
 * The message is nullable because the response may omit it.
 */
data class ExpertShareResponseDto(
    @c("whatsapp_message") val whatsappMessage: String?
)
