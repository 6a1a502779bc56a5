/*
 * Gives the URL for joining a call, its analytics data and the join_cta_ttl timing config.
 */
package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName

data class JoinCallInfo(
    @SerializedName("analytics_info")
    var analyticsInfo: AnalyticsInfoV2? = null,
    @SerializedName("join_url")
    var joinUrl : String? = null,
    @SerializedName("join_cta_ttl")
    var joinCtaTtl : JoinCtaTtlConfig
)
