package app.dashboard.model2

import ed.c

/**
 * Holds only a title read from the "ui_info" key; absent key leaves null.
 */
data class UiInfo(@c("title") val title: String? = null)
