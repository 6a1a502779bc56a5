/*
 * Gson model for a reasons payload: user id, update time, reason list, app version, platform and
 * flags. Only lastShownOn and isAlreadyClicked are public, and lastShownOn maps to JSON "count".
 */
package com.obvivio.base.model

import com.google.gson.annotations.SerializedName

class ReasonPostResponse {
    @SerializedName("user_id")
    private var userId: Long? = null
    @SerializedName("updated_time_in_milli_epochs")
    private var lastUpdatedAt: Long? = null
    @SerializedName("reasons")
    private var listOfReason: List<ReasonData>? = null
    @SerializedName("app_version")
    private var appVersion: Int? = null
    @SerializedName("platform")
    private var platform: String? = null
    @SerializedName("value")
    private var value: Boolean? = null
    @SerializedName("count")
    var lastShownOn: Int? = null
    @SerializedName("has_clicked")
    var isAlreadyClicked: Boolean? = false
}
