package ai.dietplan

import com.google.gson.annotations.SerializedName as c

/**
 * Only id is required; value and editPreferenceUiInfo may both be absent.
 */
data class PreferencesDataItem(
    @c("edit_preference_ui_info")
    val editPreferenceUiInfo: EditPreferenceUiInfo?,
    @c("value")
    val value: String?,
    @c("id")
    val id: String
)
