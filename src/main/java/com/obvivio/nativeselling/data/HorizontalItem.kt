/*
 * Gson model for one horizontal-list entry, combining display content, an action, a map of payment
 * methods to bottom-sheet models, and event data.
 */
package com.obvivio.nativeselling.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so a missing JSON key leaves it null, and the flat
 * event fields sit beside a nested HmeEvent.
 */
data class HorizontalItem(
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("img_url")
    val imgUrl: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("payment_methods")
    val paymentMethods: HashMap<String, BottomsheetUiModel?>? = null,
    @SerializedName("event")
    val event: String? = null,
    @SerializedName("event_param")
    val eventParam: String? = null,
    @SerializedName("event_value")
    val eventValue: String? = null,
    @SerializedName("hme_event")
    val hmeEvent: HmeEvent? = null
)
