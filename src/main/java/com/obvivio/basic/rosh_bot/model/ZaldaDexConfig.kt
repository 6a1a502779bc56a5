/*
 * Holds the bot-level configuration stored under bot_config in Firebase Realtime Database: a
 * booking source id, a map of parameter values, node names for errors and cold sales leads, the
 * bot name and image, a status and a style dictionary. When their keys are absent,
 * shouldAutoBookSlot defaults to false, salesMod to 0 and botImageUrl to an empty string, while
 * the nullable fields stay null.
 */
package com.obvivio.basic.rosh_bot.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import java.util.HashMap
import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

@IgnoreExtraProperties
@Keep
@StabilityInferred(parameters = 0)
class ZaldaDexConfig {

    @get:PropertyName("booking_source_id")
    @set:PropertyName("booking_source_id")
    var bookingSourceId: Int? = null

    @get:PropertyName("param_values")
    @set:PropertyName("param_values")
    var paramValues: HashMap<String, Any>? = null

    @get:PropertyName("error_message_node")
    @set:PropertyName("error_message_node")
    var errorMessageNode: String? = null

    @get:PropertyName("bot_name")
    @set:PropertyName("bot_name")
    var botName: String? = null

    @get:PropertyName("cold_sales_lead_node")
    @set:PropertyName("cold_sales_lead_node")
    var coldSalesLeadNode: String? = null

    @get:PropertyName("should_auto_book_slot")
    @set:PropertyName("should_auto_book_slot")
    var shouldAutoBookSlot: Boolean = false

    @get:PropertyName("sales_mod")
    @set:PropertyName("sales_mod")
    var salesMod: Int = 0

    @get:PropertyName("status")
    @set:PropertyName("status")
    var status: Status? = null

    @get:PropertyName("style_dictionary")
    @set:PropertyName("style_dictionary")
    var styleDictionary: StyleDictionary? = null

    /**
     * Unlike its neighbours it has no PropertyName annotation, so the Firebase mapper uses its
     * plain property name. It starts as a CaseInsensitiveAnyMap.
     */
    var caseInsensitiveParamValuesMap: HashMap<String, Any> = CaseInsensitiveAnyMap()

    @get:PropertyName("bot_image")
    @set:PropertyName("bot_image")
    var botImageUrl: String = ""
    /**
     * Defaults to true when the should_auto_play_video key is absent.
     */
    @get:PropertyName("should_auto_play_video")
    @set:PropertyName("should_auto_play_video")
    var shouldAutoPlayVideo: Boolean = true
}
