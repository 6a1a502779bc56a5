/*
 * Gson model of the colours for a date while it is selected; each may be absent.
 */
package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName

data class DateSelectionColor(
    @SerializedName("border_color")
    val borderColor: String?,
    @SerializedName("text_color")
    val textColor: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
)
