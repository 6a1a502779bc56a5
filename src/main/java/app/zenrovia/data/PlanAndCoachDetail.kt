package app.zenrovia.data

import com.google.gson.annotations.SerializedName as c

/**
 * Both parts are nullable with null defaults, so a missing "data" or "ui_info" key leaves that
 * part null.
 */
data class PlanAndCoachDetail(
    @c("data")
    val data: ZenroViaResponse? = null,

    @c("ui_info")
    val uiInfo: UiInfo2? = null
)
