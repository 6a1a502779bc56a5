/*
 * Gson model that pairs a frequency value with the sheet's list of options.
 */
package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName

class SheetData(
    @SerializedName("frequency") var frequency: Int? = null,
    @SerializedName("content") var intercomSheetOptions: List<Content>? = null
)
