/*
 * Gson-mapped model for a sticky notification config. It holds a list of notifications, and each
 * notification has an id, title, type, description, up to two call-to-action buttons carrying text
 * and a deeplink, and a daily frequency. Every field is nullable with a null default, so keys
 * missing from the JSON stay null.
 */
package solronex.data

import com.google.gson.annotations.SerializedName

data class SolroNexConfig(
    @SerializedName("sticky_notifications")
    val stickyNotifications: List<StickyNotifications>? = null
) {
    /**
     * Prints the label HmeSolroNex instead of the class name and shows only the notifications
     * list.
     */
    override fun toString(): String = "HmeSolroNex(stickyNotifications=$stickyNotifications)"

    data class StickyNotifications(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("title")
        val title: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("desc")
        val desc: String? = null,
        @SerializedName("first_cta")
        val firstCta: Cta? = null,
        @SerializedName("second_cta")
        val secondCta: Cta? = null,
        @SerializedName("frequency")
        val frequency: Frequency? = null
    )

    data class Cta(
        @SerializedName("text")
        val text: String? = null,
        @SerializedName("deeplink")
        val deeplink: String? = null,
    )

    data class Frequency(
        @SerializedName("daily")
        val daily: Daily? = null
    )

    /**
     * The times are plain integers, and their unit is not defined by this model.
     */
    data class Daily(
        @SerializedName("times")
        val times: List<Int>? = null
    )
}
