/*
 * Wrapper whose landing_page_config key holds the ValbeVelIntro content.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class ValbeVelConfigs(
    @SerializedName("landing_page_config") val landingPageConfig: ValbeVelIntro? = null
)
