/*
 * Root Gson model that combines integer timing and id values with three nested objects:
 * display_interval, bottom_card_info and page_info.
 */
package com.obvivio.inbound_call.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so Gson leaves absent keys null and callers must
 * check each one.
 */
data class VelnoRex(
    @SerializedName("display_after_in_secs")
    val displayAfterInSecs: Int? = null,
    @SerializedName("config_id")
    val configId: Int? = null,
    @SerializedName("config_history_id")
    val configHistoryId: Int? = null,
    @SerializedName("display_interval")
    val displayInterval: DisplayInterval? = null,
    @SerializedName("bottom_card_info")
    val bottomCardInfo: BottomCardInfo? = null,
    @SerializedName("page_info")
    val pageInfo: PageInfo? = null
)
