package update

import com.google.gson.annotations.SerializedName

/**
 * The "app_update_alert_config" entry of the app config: when the in-app update alert may be
 * shown. Each entry says whether the alert is on, how many days pass between alerts, and the
 * day bounds the update check uses.
 */
data class AppUpdateAlertConfig(
    @SerializedName("entries")
    val entries: List<Entry>? = null
) {
    data class Entry(
        @SerializedName("enabled")
        val enabled: Boolean? = null,
        @SerializedName("interval_days")
        val intervalDays: Int? = null,
        @SerializedName("min_days")
        val minDays: Int? = null,
        @SerializedName("max_days")
        val maxDays: Int? = null
    )
}
