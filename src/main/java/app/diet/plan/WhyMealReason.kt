package app.diet.plan

import ed.c

/**
 * text may be null, while checked is always present.
 */
class WhyMealReason(
    @c("is_checked") val checked: Boolean,
    @c("text") val text: String?,
)
