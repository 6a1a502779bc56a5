package splashtriggermodel

import com.google.gson.annotations.SerializedName

/**
 * A splash chosen for an event and waiting to be shown, saved so it survives until the next
 * screen change.
 */
class DisplayData(
    @SerializedName("trigger_data") val triggerData: TriggerConfig.TriggerData,
    @SerializedName("is_replaceable") val isReplaceable: Boolean,
    @SerializedName("event") val event: String,
    @SerializedName("target_activity") val targetActivity: String,
    @SerializedName("timestamp") var timestamp: Long,
) {
    @SerializedName("is_cooldown_enabled")
    val isCooldownEnabled: Boolean = false

    @SerializedName("settings")
    val settings: Settings = Settings()

    val createdAt: Long
        get() = timestamp

    class Settings {
        @SerializedName("click_cooldown")
        val clickCooldown: Cooldown? = null
    }

    class Cooldown {
        @SerializedName("duration_millis")
        val durationMillis: Long = 0L
    }
}
