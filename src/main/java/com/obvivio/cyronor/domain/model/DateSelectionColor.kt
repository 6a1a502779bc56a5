package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName as c

/**
 * Selected date colours; each field may be absent from the payload.
 */
data class DateSelectionColor(
    @c("border_color")
    val borderColor: String?,
    @c("text_color")
    val textColor: String?,
    @c("background_color")
    val backgroundColor: String?,
)
