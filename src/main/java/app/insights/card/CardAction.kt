package app.insights.card

import com.google.gson.annotations.SerializedName as c

/**
 * Several actions may be marked primary; nothing here enforces only one.
 */
class CardAction(

    @c("is_primary") val isPrimary: Boolean,

    @c("action_text") val actionText: String,

    @c("action_cta") val actionCta: String?

)
