package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName

/** One row of the DIY plan's comparison table: what is compared, the DIY plan's answer and the other way's. */
class DiyComparisonItem(
    @SerializedName("title") val title: String?,
    @SerializedName("diy_text") val diyText: String?,
    @SerializedName("other_text") val otherText: String?
)
