package app.returninguser

import ed.c

/**
 * Outer wrapper; the config itself may be null.
 */
data class ReturningUserConfigData(
    @c("data")
    val returningUserConfig: ReturningUserConfig?
)
