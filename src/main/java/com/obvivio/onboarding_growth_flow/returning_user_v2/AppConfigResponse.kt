package com.obvivio.onboarding_growth_flow.returning_user_v2

import com.google.gson.annotations.SerializedName

/**
 * Deserialized by Gson. A missing "returning_user_config" key leaves appConfig null.
 */
data class AppConfigResponse(
    /**
     * The configuration object for returning user flow.
     */
    @SerializedName("returning_user_config")
    val appConfig : ReturningUserConfig? = null,
)
