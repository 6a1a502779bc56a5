/*
 * Gson model for a plan on sale: name, offer flag, prices, currency, duration, validity and
 * suggestion lines, all nullable.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class SkuSellingInfo {
    @SerializedName("title")
    val title: String? = null

    @SerializedName("is_offer_available")
    val isOfferAvailable: Boolean? = null

    @SerializedName("plan_name")
    val planName: String? = null

    /**
     * Private fields such as planId are parsed but not exposed to other classes.
     */
    @SerializedName("plan_id")
    private val planId: Int? = null

    /**
     * Prices are whole numbers; the currency symbol comes separately from currencyInfo.
     */
    @SerializedName("plan_price")
    val planPrice: Int? = null

    @SerializedName("plan_discounted_price")
    val planDiscountedPrice: Int? = null

    @SerializedName("currency_info")
    val currencyInfo: CurrencyInfo? = null

    @SerializedName("plan_duration")
    val planDuration: Int? = null

    @SerializedName("plan_ending")
    private val planEnding: String? = null

    @SerializedName("plan_valid_upto")
    val planValidUpto: String? = null

    @SerializedName("plan_suggested_info")
    val planSuggestedInfo: List<String>? = null
}
