/*
 * Models a card entry of the more tab that Gson reads from a "details" JSON object. The object
 * holds a title, subtext, icon and two call-to-action buttons, each a text plus a deeplink. All
 * properties are nullable, so missing keys yield null.
 */
package app.moretab

import com.google.gson.annotations.SerializedName

data class MoreTabCardData(
    @SerializedName("details")
    val detail: CardDetail?
) : MoreTabData {

    data class CardDetail(
        @SerializedName("title")
        val title: String?,
        @SerializedName("subtext")
        val subtext: String?,
        @SerializedName("icon")
        val icon: String?,
        @SerializedName("primary_cta")
        val primaryCta: CardCta?,
        @SerializedName("secondary_cta")
        val secondaryCta: CardCta?,
    ) {

        /**
         * Used for both primary_cta and secondary_cta, so both buttons parse the same way.
         */
        data class CardCta(
            @SerializedName("text")
            val text: String?,
            @SerializedName("deeplink")
            val deeplink: String?
        ) {
            override fun toString(): String {
                return "Cta(text=$text, deeplink=$deeplink)"
            }
        }

        override fun toString(): String {
            return "Detail(title=$title, subtext=$subtext, icon=$icon, primaryCta=$primaryCta, secondaryCta=$secondaryCta)"
        }
    }
}
