/*
 * Gson payload naming an expert to book; expertType and expertId stay -1 when the JSON omits them.
 */
package com.obvivio.basic.assistant.actionable_views.model

import com.google.gson.annotations.SerializedName

class BookingInitData : BaseAVHData {

    @SerializedName("expert_username")
    var expertUsername: String? = null

    @SerializedName("expert_type")
    val expertType = -1

    @SerializedName("expert_id")
    val expertId = -1

}
