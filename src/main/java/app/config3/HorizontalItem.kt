package app.config3

import com.obvivio.nativeselling.data.BottomsheetUiModel
import com.google.gson.annotations.SerializedName as c

/**
 * An entry in a horizontal list; payment methods are keyed by string and every field may be
 * missing.
 */
data class HorizontalItem(
    @c("action") val action: String? = null,
    @c("img_url") val imgUrl: String? = null,
    @c("text") val text: String? = null,
    @c("payment_methods") val paymentMethods: HashMap<String, BottomsheetUiModel>? = null,
    @c("event") val event: String? = null,
    @c("event_param") val eventParam: String? = null,
    @c("event_value") val eventValue: String? = null,
    @c("hme_event") val hmeEvent: HmeEvent? = null,
)
