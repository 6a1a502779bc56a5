/*
 * Carries a nullable experts_info list, a has_more_data flag and an integer sync_token.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

class ExpertsInfoResponse(

    @SerializedName("experts_info")
    val expertsInfo: List<ExpertsInfo>?,

    @SerializedName("has_more_data")
    val hasMoreData: Boolean,

    @SerializedName("sync_token")
    val syncToken: Int
)
