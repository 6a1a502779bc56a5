/*
 * Gson model of one horizontal list entry: image, text, an action or payment methods keyed by
 * string, and tracking event fields. ConfigItemUtils.isValidPaymentOption treats it as usable when
 * an action or payment methods are present.
 */
package app.config3

import com.obvivio.nativeselling.data.BottomsheetUiModel
import com.google.gson.annotations.SerializedName

data class HorizontalItem(
    @SerializedName("action") val action: String? = null,
    @SerializedName("img_url") val imgUrl: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("payment_methods") val paymentMethods: HashMap<String, BottomsheetUiModel>? = null,
    @SerializedName("event") val event: String? = null,
    @SerializedName("event_param") val eventParam: String? = null,
    @SerializedName("event_value") val eventValue: String? = null,
    @SerializedName("hme_event") val hmeEvent: HmeEvent? = null,
)
