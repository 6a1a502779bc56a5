package app.dashboard.model2

import com.obvivio.base.model.AnalyticsInfoV2
import com.google.gson.annotations.SerializedName as c

/**
 * joinCtaTtl has no default, so constructing this in code always requires a config.
 */
data class JoinCallInfo(
    @c("analytics_info")
    var analyticsInfo: AnalyticsInfoV2? = null,
    @c("join_url")
    var joinUrl : String? = null,
    @c("join_cta_ttl")
    var joinCtaTtl : JoinCtaTtlConfig
)
