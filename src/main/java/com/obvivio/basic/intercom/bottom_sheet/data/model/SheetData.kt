package com.obvivio.basic.intercom.bottom_sheet.data.model

import com.google.gson.annotations.SerializedName as c

/**
 * Both the frequency and the option list default to null.
 */
class SheetData(
    @c("frequency") var frequency: Int? = null,
    @c("content") var intercomSheetOptions: List<Content>? = null
)
