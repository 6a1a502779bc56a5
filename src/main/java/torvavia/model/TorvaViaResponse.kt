/*
 * Gson models for a card-list response: a heading plus card items, each with text, an icon URL, a
 * score and a footer. Every field is nullable, so a key absent from the JSON is left null.
 */
package torvavia.model

import com.google.gson.annotations.SerializedName

data class TorvaViaResponse(
        @SerializedName("heading")
        val title: String?,

        @SerializedName("card_items")
        val cardItems: List<TorvaVia>?
) {
    data class TorvaVia(
            @SerializedName("food_name")
            val foodName: String?,

            @SerializedName("subtext")
            val subtext: String?,

            @SerializedName("icon_url")
            val iconUrl: String?,

            @SerializedName("content")
            val content: String?,

            @SerializedName("score")
            val score: Score?,

            @SerializedName("footer")
            val footer: Footer?
    ) {
        data class Footer(
                @SerializedName("text")
                val text: String?,

                @SerializedName("icon_url")
                val iconUrl: String?
        )

        /**
         * The color stays as the raw string from the JSON, and nothing in this model parses it.
         */
        data class Score(
                @SerializedName("value")
                val value: Int?,

                @SerializedName("color")
                val color: String?
        )
    }
}
