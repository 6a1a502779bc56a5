/*
 * Gson-mapped response carrying a redirect URL, null when absent.
 */
package com.obvivio.order_management.data.model

import com.google.gson.annotations.SerializedName

data class OrderConfirmationResponse(
    @SerializedName("redirect_url")
    val redirectUrl: String? = null
)
