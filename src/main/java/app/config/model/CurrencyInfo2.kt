/*
 * Gson model of a currency; only its symbol is readable from outside.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class CurrencyInfo2 {
    @SerializedName("name")
    private val name: String? = null

    @SerializedName("symbol")
    val symbol: String? = null
}
