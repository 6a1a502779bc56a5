/*
 * Gson model of a plan's selling details: name, integer prices, currency, duration, validity text
 * and suggestion lines.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class SkuSellingInfo {
    @SerializedName("title")
    val title: String? = null

    /**
     * Read from "is_offer_available"; a missing key leaves null, so callers must handle null apart
     * from false.
     */
    @SerializedName("is_offer_available")
    val offerAvailable: Boolean? = null

    @SerializedName("plan_name")
    val planName: String? = null

    @SerializedName("plan_id")
    private val planId: Int? = null

    @SerializedName("plan_price")
    val planPrice: Int? = null

    @SerializedName("plan_discounted_price")
    val planDiscountedPrice: Int? = null

    /**
     * Nested currency model, of which only the symbol is publicly readable.
     */
    @SerializedName("currency_info")
    val currencyInfo: CurrencyInfo2? = null

    @SerializedName("plan_duration")
    val planDuration: Int? = null

    @SerializedName("plan_ending")
    private val planEnding: String? = null

    @SerializedName("plan_valid_upto")
    val planValidUpto: String? = null

    @SerializedName("plan_suggested_info")
    val planSuggestedInfo: List<String?>? = null
}
