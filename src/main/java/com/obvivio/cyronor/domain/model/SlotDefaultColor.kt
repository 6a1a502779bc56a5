/*
 * Gson model of a time slot's colours when unselected; all three are declared non-null.
 */
package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName

data class SlotDefaultColor(
    @SerializedName("border_color")
    val borderColor: String,
    @SerializedName("text_color")
    val textColor: String,
    @SerializedName("background_color")
    val backgroundColor: String,
)
