/*
 * Wraps the experts_info array as a nullable list of ExpertsInfo.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

data class AllocatedExpertInfoResponse(

    @SerializedName("experts_info")
    val expertsInfo: List<ExpertsInfo>?,
)
