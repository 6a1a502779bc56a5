/*
 * Gson-mapped root holding the GrowthCommonTrigger rules found under "config".
 */
package app.growth2

import com.google.gson.annotations.SerializedName

data class GrowthHooksConfig(
    @SerializedName("config")
    val config: List<GrowthCommonTrigger>
)
