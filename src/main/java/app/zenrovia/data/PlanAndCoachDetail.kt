/*
 * Gson model pairing the response's "data" payload with its "ui_info" title block.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class PlanAndCoachDetail(
    @SerializedName("data")
    val data: ZenroViaResponse? = null,

    @SerializedName("ui_info")
    val uiInfo: UiInfo2? = null
)
