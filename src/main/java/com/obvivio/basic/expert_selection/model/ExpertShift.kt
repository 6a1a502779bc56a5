/*
 * Holds one named shift whose id maps to shiftId, with start and end times kept as unparsed
 * strings.
 */
package com.obvivio.basic.expert_selection.model

import com.google.gson.annotations.SerializedName

class ExpertShift(

    @SerializedName("end_time")
    val endTime: String?,

    @SerializedName("id")
    val shiftId: Int,

    @SerializedName("name")
    val shiftName: String?,

    @SerializedName("start_time")
    val startTime: String?
)
