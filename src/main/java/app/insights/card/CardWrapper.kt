/*
 * Pairs an integer view type with its card parameters, kept as an undecoded JsonObject.
 */
package app.insights.card

import com.google.gson.annotations.SerializedName

class CardWrapper(
    @SerializedName("view_type")
    val viewType: Int,
    @SerializedName("parameters")
    val parameters: com.google.gson.JsonObject,
)
