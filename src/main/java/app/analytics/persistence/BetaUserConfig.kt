package app.analytics.persistence

import com.google.gson.annotations.SerializedName

/**
 * The "beta_user_config" part of the app config response, kept by BaseHmePref as JSON.
 * calsaFenConfigs: the food log screen's Ria hook configs (SnapHookUseCase reads the first).
 */
class BetaUserConfig(
    @SerializedName("calsa_fen_configs")
    val calsaFenConfigs: List<CalsaFenConfig>? = null
)
