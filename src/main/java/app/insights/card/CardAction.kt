/*
 * Gson model of one card button: a primary flag, its text and an optional call to action.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class CardAction(

    @SerializedName("is_primary") val isPrimary: Boolean,

    @SerializedName("action_text") val actionText: String,

    @SerializedName("action_cta") val actionCta: String?

)
