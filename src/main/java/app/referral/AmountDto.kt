/*
 * Gson shape of an amount; either field is null when the JSON omits it.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class AmountDto(

    @SerializedName("value")
    val value: Int?,

    @SerializedName("currency_symbol")
    val currencySymbol: String?
)
