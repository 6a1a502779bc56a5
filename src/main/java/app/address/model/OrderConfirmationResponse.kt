/*
 * Parses an order confirmation reply whose only field, the redirect URL, may be null.
 */
package app.address.model

import com.google.gson.annotations.SerializedName

data class OrderConfirmationResponse(
    @SerializedName("redirect_url") val redirectUrl: String? = null,
)
