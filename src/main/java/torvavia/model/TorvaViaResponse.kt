package torvavia.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so the heading, the card list, or any part of a card may be absent.
 */
data class TorvaViaResponse(
        @c("heading")
        val title: String?,

        @c("card_items")
        val cardItems: List<TorvaVia>?
) {
    data class TorvaVia(
            @c("food_name")
            val foodName: String?,

            @c("subtext")
            val subtext: String?,

            @c("icon_url")
            val iconUrl: String?,

            @c("content")
            val content: String?,

            @c("score")
            val score: Score?,

            @c("footer")
            val footer: Footer?
    ) {
        data class Footer(
                @c("text")
                val text: String?,

                @c("icon_url")
                val iconUrl: String?
        )

        /**
         * The value and color fields are taken as given and are not checked or converted here.
         */
        data class Score(
                @c("value")
                val value: Int?,

                @c("color")
                val color: String?
        )
    }
}
