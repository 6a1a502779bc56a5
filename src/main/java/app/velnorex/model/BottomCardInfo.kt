/*
 * Gson model of a card's coach image, title and content. Each field stays null when its JSON key
 * is absent.
 */
package app.velnorex.model

import com.google.gson.annotations.SerializedName

data class BottomCardInfo(
    @SerializedName("coach_image")
    val coachImage: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("content")
    val content: String? = null
)
