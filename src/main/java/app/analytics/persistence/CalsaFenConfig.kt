package app.analytics.persistence

import com.google.gson.annotations.SerializedName

/**
 * A Ria hook config of the beta user config: the hook variants of the food log screen, each for a
 * number of foods logged on the tracker's day.
 */
class CalsaFenConfig(
    @SerializedName("variants")
    val variants: List<CalsaFenVariant>? = null
) {
    /** The variant configured for the day's food log count; null when none is. */
    fun toVariant(foodLogCount: Int): CalsaFenVariant? =
        variants?.firstOrNull { it.foodLogCount == foodLogCount }
}

/** The hooks shown for one food log count, in the order they are offered. */
class CalsaFenVariant(
    @SerializedName("food_log_count")
    val foodLogCount: Int = 0,
    @SerializedName("hooks")
    val hooks: List<CalsaFenHook>? = null
) {
    /** The first hook whose id the user hasn't seen yet; null when every one was seen. */
    fun matchHook(seenVariants: Set<String>): CalsaFenHook? =
        hooks?.firstOrNull { it.id != null && it.id !in seenVariants }
}

/** One Ria hook: its id (kept as seen once shown), its message and the deeplink it opens. */
class CalsaFenHook(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
)
