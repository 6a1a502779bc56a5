/*
 * Gson model that holds only the toolbar title.
 */
package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName

class ToolBarData(
    @SerializedName("title") var title: String? = null,
)
