package app.dashboard.model2

import com.google.gson.annotations.SerializedName as c

/**
 * Holds only a title read from the "ui_info" key; absent key leaves null.
 */
data class UiInfo(@c("title") val title: String? = null)
