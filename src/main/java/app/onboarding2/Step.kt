package app.onboarding2

import com.google.gson.annotations.SerializedName as c

/**
 * Both fields are declared non-null and have no defaults to cover a missing key.
 */
data class Step(
    @c("icon_url") val iconUrl: String,
    @c("text") val text: String,
)
