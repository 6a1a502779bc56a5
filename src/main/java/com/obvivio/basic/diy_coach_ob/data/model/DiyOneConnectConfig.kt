package com.obvivio.basic.diy_coach_ob.data.model

import com.google.gson.annotations.SerializedName

/**
 * Null when the "pre_fenlalio_diy_landing_page" key is absent from the response.
 */
data class DiyOneConnectConfig(
    @SerializedName("pre_fenlalio_diy_landing_page")
    val fenlalioInfra: FenlalioInfra? = null
)
