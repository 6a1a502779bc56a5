/*
 * Gson-mapped filter with snake_case keys; an absent expert_type stays an empty list, absent ids
 * stay null.
 */
package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

class BookingFilter {

    @SerializedName("expert_type")
    var expertTypes: ArrayList<Int> = ArrayList(0)

    @SerializedName("language_id")
    var languageId: Int? = null

    @SerializedName("source_id")
    var sourceId: Int? = null
}
