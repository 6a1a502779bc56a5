package ai.dietplan

import ed.c

/**
 * A null deeplink means the config carries no link to open.
 */
data class PreObLockStateConfig (
    @c("deeplink")
    val deeplink: String?
)
