package app.returninguser

import com.google.gson.annotations.SerializedName as c

/**
 * Outer wrapper; the config itself may be null.
 */
data class ReturningUserConfigData(
    @c("data")
    val returningUserConfig: ReturningUserConfig?
)
