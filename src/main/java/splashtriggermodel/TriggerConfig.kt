package splashtriggermodel

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.UserValidationData
import java.util.concurrent.TimeUnit

/**
 * The "trigger_splash" settings: for each tracked event, the splash screens that may follow it,
 * and how long to wait before another one may be shown.
 */
class TriggerConfig {
    @SerializedName("trigger_info")
    val triggers: Map<String, List<TriggerData>> = HashMap()

    @SerializedName("interval")
    val reshowIntervalMillis: Long = TimeUnit.DAYS.toMillis(7)

    class TriggerData {
        /** Show one splash every this many logged events; 0 or less never shows. */
        @SerializedName("frequency")
        val frequency = 0

        @SerializedName("target_activity")
        val defaultTarget: String? = null

        @SerializedName("target_activities")
        val targets: List<String> = listOf()

        @SerializedName("welcome_msg")
        val messages: List<CustomizedMessage>? = null

        @SerializedName("validations")
        val validations: List<Validation>? = null

        /** Whether a later trigger may take the place of this one while it waits to be shown. */
        @SerializedName("is_replaceable")
        val isReplaceable: Boolean? = null
    }

    class Validation {
        @SerializedName("source")
        val sources: List<String>? = null

        @SerializedName("user_data")
        val rules: List<UserValidationData>? = null
    }
}
