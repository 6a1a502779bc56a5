package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Holds only an optional title, null by default.
 */
class ToolBarData(
    @c("title") var title: String? = null,
)
