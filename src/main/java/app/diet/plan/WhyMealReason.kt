package app.diet.plan

import com.google.gson.annotations.SerializedName as c

/**
 * text may be null, while checked is always present.
 */
class WhyMealReason(
    @c("is_checked") val checked: Boolean,
    @c("text") val text: String?,
)
