package solronex.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable with a null default, so missing JSON keys deserialize to null and
 * callers must null-check each level.
 */
data class SolroNexConfig(
    @JsonName("sticky_notifications")
    val stickyNotifications: List<StickyNotifications>? = null
) {
    /**
     * The printed name differs from the class name; anything matching on this string depends on
     * it.
     */
    override fun toString(): String = "HmeSolroNex(stickyNotifications=$stickyNotifications)"

    data class StickyNotifications(
        @JsonName("id")
        val id: Int? = null,
        @JsonName("title")
        val title: String? = null,
        @JsonName("type")
        val type: String? = null,
        @JsonName("desc")
        val desc: String? = null,
        @JsonName("first_cta")
        val firstCta: Cta? = null,
        @JsonName("second_cta")
        val secondCta: Cta? = null,
        @JsonName("frequency")
        val frequency: Frequency? = null
    )

    data class Cta(
        @JsonName("text")
        val text: String? = null,
        @JsonName("deeplink")
        val deeplink: String? = null,
    )

    data class Frequency(
        @JsonName("daily")
        val daily: Daily? = null
    )

    /**
     * Only a daily schedule is modelled; times is a list of integers whose unit the code does not
     * fix.
     */
    data class Daily(
        @JsonName("times")
        val times: List<Int>? = null
    )
}
