/*
 * Gson response model for payment details; each field stays null when its key is absent.
 */
package com.obvivio.basic.rest.models

import com.google.gson.annotations.SerializedName

data class PaymentGenerateParamsResponse(
    @SerializedName("amount")
    val amount: Float? = null,
    @SerializedName("currency_name")
    val currencyName: String? = null,
    @SerializedName("payment_link")
    val paymentLink: String? = null
)
