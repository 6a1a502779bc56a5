/*
 * Wraps the shifts array as a nullable list of ExpertShift.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

class ShiftsResponse(

    @SerializedName("shifts")
    val shifts: List<ExpertShift>?
) {
}
