package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import java.util.HashMap
import com.google.firebase.database.IgnoreExtraProperties as ButtonConfig2
import com.google.firebase.database.PropertyName as JsonName

@ButtonConfig2
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexConfig {

    /**
     * Nullable so a missing source id stays distinguishable from zero.
     */
    @get:JsonName("booking_source_id")
    @set:JsonName("booking_source_id")
    var bookingSourceId: Int? = null

    @get:JsonName("param_values")
    @set:JsonName("param_values")
    var paramValues: HashMap<String, Any>? = null

    @get:JsonName("error_message_node")
    @set:JsonName("error_message_node")
    var errorMessageNode: String? = null

    @get:JsonName("bot_name")
    @set:JsonName("bot_name")
    var botName: String? = null

    @get:JsonName("cold_sales_lead_node")
    @set:JsonName("cold_sales_lead_node")
    var coldSalesLeadNode: String? = null

    /**
     * Non-null primitives default to false or 0 when the JSON omits the key.
     */
    @get:JsonName("should_auto_book_slot")
    @set:JsonName("should_auto_book_slot")
    var shouldAutoBookSlot: Boolean = false

    @get:JsonName("sales_mod")
    @set:JsonName("sales_mod")
    var salesMod: Int = 0

    @get:JsonName("status")
    @set:JsonName("status")
    var status: Status? = null

    @get:JsonName("style_dictionary")
    @set:JsonName("style_dictionary")
    var styleDictionary: StyleDictionary? = null

    /**
     * Not JSON-mapped, so it starts as an empty CaseInsensitiveAnyMap and is not filled from
     * paramValues by anything shown here.
     */
    var caseInsensitiveParamValuesMap: HashMap<String, Any> = CaseInsensitiveAnyMap()

    /**
     * Defaults to an empty string rather than null when the key is absent.
     */
    @get:JsonName("bot_image")
    @set:JsonName("bot_image")
    var botImageUrl: String = ""
    /**
     * Defaults to true, so autoplay stays on unless the JSON turns it off.
     */
    @get:JsonName("should_auto_play_video")
    @set:JsonName("should_auto_play_video")
    var shouldAutoPlayVideo: Boolean = true
}
