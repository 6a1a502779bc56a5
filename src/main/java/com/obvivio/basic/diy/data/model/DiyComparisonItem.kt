package com.obvivio.basic.diy.data.model

import com.google.gson.annotations.SerializedName as c

/** One row of the DIY plan's comparison table: what is compared, the DIY plan's answer and the other way's. */
class DiyComparisonItem(
    @c("title") val title: String?,
    @c("diy_text") val diyText: String?,
    @c("other_text") val otherText: String?
)
