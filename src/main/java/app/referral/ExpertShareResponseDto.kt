package app.referral

import ed.c

/**
 * The message is nullable because the response may omit it.
 */
data class ExpertShareResponseDto(
    @c("whatsapp_message") val whatsappMessage: String?
)
