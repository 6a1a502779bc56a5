package com.obvivio.cyronor.domain.model

import com.google.gson.annotations.SerializedName as c

/**
 * Unselected slot colours; all three are non-null in the Kotlin type.
 */
data class SlotDefaultColor(
    @c("border_color")
    val borderColor: String,
    @c("text_color")
    val textColor: String,
    @c("background_color")
    val backgroundColor: String,
)
