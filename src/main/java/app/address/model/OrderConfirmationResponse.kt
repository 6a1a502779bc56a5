package app.address.model

import com.google.gson.annotations.SerializedName as c

/**
 * The redirect URL is null when the server sends none.
 */
data class OrderConfirmationResponse(
    @c("redirect_url") val redirectUrl: String? = null,
)
