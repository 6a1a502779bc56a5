package app.address.model

import ed.c

/**
 * The redirect URL is null when the server sends none.
 */
data class OrderConfirmationResponse(
    @c("redirect_url") val redirectUrl: String? = null,
)
