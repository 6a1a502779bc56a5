/*
 * Gson model for popup spacing in days and a maximum popup count, defaulting to 1 and 10.
 */
package com.obvivio.basic.intercom.funnel.data.model

import com.google.gson.annotations.SerializedName

data class IntercomDashboardPopup(
    @SerializedName("interval_in_days")
    var intervalInDays: Int? = 1,
    @SerializedName("intercom_max_popup_count")
    var intercomMaxPopupCount: Int? = 10
)
