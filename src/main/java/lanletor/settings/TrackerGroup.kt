package lanletor.settings

import ed.c

/**
 * A titled group of settings rows shown together.
 */
data class TrackerGroup(
    @c("settings") val settings: List<Setting>,
    @c("title") val title: String,
)
