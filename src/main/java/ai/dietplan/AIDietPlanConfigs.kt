/*
 * Wraps a JSON list of configs; getFirstConfig returns its first entry, or null when the list is
 * absent or empty.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class AIDietPlanConfigs(
    @SerializedName("configs")
    val configs: List<AIDietPlanConfig>? = null
) {

    fun getFirstConfig(): AIDietPlanConfig? {
        return configs?.firstOrNull()
    }
}
