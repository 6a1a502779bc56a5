/*
 * Maps the disclaimer_text and analytics_info JSON keys through Gson; both fields default to null
 * when a key is absent.
 */
package disclaimer

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class DisclaimerUIConfig(
    @field:SerializedName("disclaimer_text")
    val disclaimerText: String? = null,
    @field:SerializedName("analytics_info")
    val analyticsInfo: AnalyticsInfoV2? = null
)
