/*
 * Gson model for a generated payment's amount, currency name and payment link, all optional, with
 * equality and hash over the three.
 */
package com.obvivio.dortarix.data.model

import com.google.gson.annotations.SerializedName

class PaymentGenerateParamsResponse(
        @SerializedName("amount")
        val amount: Float? = null,
        @SerializedName("currency_name")
        val currencyName: String? = null,
        @SerializedName("payment_link")
        val paymentLink: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentGenerateParamsResponse) return false

        // Casting to Any? makes Kotlin compare the boxed Floats with equals instead of IEEE rules.
        // So NaN equals NaN and 0.0f differs from -0.0f, in line with Float.hashCode.
        if (amount as Any? != other.amount as Any?) return false
        if (currencyName != other.currencyName) return false
        if (paymentLink != other.paymentLink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (currencyName?.hashCode() ?: 0)
        result = 31 * result + (paymentLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PaymentGenerateParamsResponse(amount=$amount, currencyName=$currencyName, paymentLink=$paymentLink)"
    }


}
