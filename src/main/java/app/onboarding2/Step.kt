package app.onboarding2

import ed.c

/**
 * Both fields are declared non-null and have no defaults to cover a missing key.
 */
data class Step(
    @c("icon_url") val iconUrl: String,
    @c("text") val text: String,
)
