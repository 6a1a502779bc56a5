/*
 * Gson model of the trigger settings that TriggerInfoSplashRef stores and rebuilds: trigger
 * entries grouped in lists under string keys, plus the interval that isRecentlyShown uses as its
 * window.
 */
package com.obvivio.basic.trigger_info.data.model

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.CustomizedViewData
import com.obvivio.basic.models.UserValidationData
import java.util.concurrent.TimeUnit

class TriggerInfo {
    @SerializedName("trigger_info")
    val triggers: Map<String, List<TriggerData>> = HashMap()

    /**
     * In milliseconds, because it is compared with differences of System.currentTimeMillis(); the
     * default is 604,800,000.
     */
    @SerializedName("interval")
    val interval: Long = TimeUnit.DAYS.toMillis(7) // 7 days by default

    class TriggerData {
        @SerializedName("frequency")
        val frequency = 0

        @SerializedName("target_activity")
        val targetActivity: String? = null
        @SerializedName("welcome_msg")
        val welcomeMsg: List<CustomizedMessage>? = null

        @SerializedName("banner_info")
        val bannerInfo: TriggerInfoBanner? = null

        @SerializedName("validations")
        val validations: List<Validation>? = null

        @SerializedName("splash_type")
        val splashType: String? = null

        @SerializedName("target_activities")
        val targetActivities: List<String> = listOf()

        // The field is nullable, so a JSON null overrides the false default.
        @SerializedName("should_show_banner")
        val shouldShowBanner: Boolean? = false
    }

    class Validation {
        @SerializedName("source")
        val source: List<String>? = null

        @SerializedName("user_data")
        val userData: List<UserValidationData>? = null
    }

    class TriggerInfoBanner {
        @SerializedName("expiry_duration")
        val expiryDuration: Long? = null

        @SerializedName("banner_msg")
        private val bannerMsg: List<CustomizedViewData>? = null
    }
}
