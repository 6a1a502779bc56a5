/*
 * Currency data from JSON; name is private, so only symbol is readable elsewhere.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class CurrencyInfo {
    @SerializedName("name")
    private val name: String? = null

    @SerializedName("symbol")
    val symbol: String? = null
}
