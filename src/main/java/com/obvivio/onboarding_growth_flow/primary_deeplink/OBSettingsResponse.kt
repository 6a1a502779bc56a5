/*
 * Gson model for the settings response read by OBPrimaryDeeplinkVM; both fields are nullable, so
 * missing JSON keys become null.
 */
package com.obvivio.onboarding_growth_flow.primary_deeplink

import com.google.gson.annotations.SerializedName

data class OBSettingsResponse(
    @SerializedName("ob_primary_redirect_info")
    val obPrimaryRedirectInfo: OBPrimaryRedirectInfo?
) {

    data class OBPrimaryRedirectInfo(
        @SerializedName("primary_redirect_url")
        val redirectUrl: String?
    )
}
