package app.cgm

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are nullable, so callers must handle a missing label or link.
 */
data class ButtonConfig(
    @c("text") val text: String?,
    @c("url") val url: String?)
