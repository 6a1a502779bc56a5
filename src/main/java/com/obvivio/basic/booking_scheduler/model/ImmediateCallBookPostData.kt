/*
 * Gson maps these fields to snake_case keys; null ids are left out under Gson's default settings,
 * and expert types start empty.
 */
package com.obvivio.basic.booking_scheduler.model

import com.google.gson.annotations.SerializedName

class ImmediateCallBookPostData {
    @SerializedName("language_id")
    var languageId: Int? = null

    @SerializedName("source_id")
    var sourceId: Int? = null

    @SerializedName("expert_type")
    var expertTypes: ArrayList<Int> = ArrayList(0)

}
