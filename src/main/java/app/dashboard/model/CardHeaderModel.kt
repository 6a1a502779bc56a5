package app.dashboard.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The trailing comma after the last parameter is allowed in Kotlin.
 */
data class CardHeaderModel(

    @JsonKey("card_id")
    val id: String?,

    @JsonKey("title")
    val title: String?,

    @JsonKey("subtitle")
    val subtitle: String?,

    @JsonKey("description")
    val description: String?,
) {
    /**
     * The labelled output reads "Header(...)", the same prefix as the nested header classes, so
     * logs cannot tell them apart by prefix alone.
     */
    override fun toString(): String {
        return "Header(id=$id, title=$title, subtitle=$subtitle, description=$description)"
    }
}
