/*
 * Wraps the configuration under the top-level data key; null when absent.
 */
package app.returninguser

import com.google.gson.annotations.SerializedName

data class ReturningUserConfigData(
    @SerializedName("data")
    val returningUserConfig: ReturningUserConfig?
)
