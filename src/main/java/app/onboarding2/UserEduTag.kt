package app.onboarding2

import com.google.gson.annotations.SerializedName as c

/**
 * The text and bg_color fields are non-null, and neither has a default value.
 */
data class UserEduTag(
    @c("text") val text: String,
    @c("bg_color") val bgColor: String
)
