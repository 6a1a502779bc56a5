package pelmetec

import com.google.gson.annotations.SerializedName

/**
 * Root of the DIY config; fenlalioInfra is null when the key is missing.
 */
data class DiyOneConnectConfig(
    @SerializedName("pre_fenlalio_diy_landing_page")
    val fenlalioInfra: FenlalioInfra? = null
)
