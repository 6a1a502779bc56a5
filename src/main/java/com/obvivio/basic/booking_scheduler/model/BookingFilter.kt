package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName as c

/**
 * Fields left at defaults serialize as an empty expert_type list and null ids.
 */
class BookingFilter {

    @c("expert_type")
    var expertTypes: ArrayList<Int> = ArrayList(0)

    @c("language_id")
    var languageId: Int? = null

    @c("source_id")
    var sourceId: Int? = null
}
