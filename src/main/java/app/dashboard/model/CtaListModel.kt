/*
 * Gson model for a dashboard card that holds an optional header and a list of call-to-action
 * items, keyed by card_id; every field is nullable.
 */
package app.dashboard.model

import com.google.gson.annotations.SerializedName

data class CtaListModel(

    @SerializedName("card_id")
    val id: String?,

    @SerializedName("header")
    val header: CtaListHeader?,

    @SerializedName("items")
    val items: List<CtaModel>?,

    ) {
    override fun toString(): String {
        return "CtaList(id=$id, " +
                "header=$header, " +
                "items=$items)"
    }

    /**
     * Header with a title and an icon; its toString prints with the label Header.
     */
    data class CtaListHeader(

        @SerializedName("title")
        val title: String?,

        @SerializedName("icon")
        val icon: String?
    ) {
        override fun toString(): String {
            return "Header(title=$title, icon=$icon)"
        }
    }
}
