package pelmetec

import com.google.gson.annotations.SerializedName as c

/**
 * Root of the DIY config; fenlalioInfra is null when the key is missing.
 */
data class DiyOneConnectConfig(
    @c("pre_fenlalio_diy_landing_page")
    val fenlalioInfra: FenlalioInfra? = null
)
