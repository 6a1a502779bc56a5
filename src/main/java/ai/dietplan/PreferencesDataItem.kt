/*
 * Gson-mapped preference entry keyed by a required id, with an optional value and optional edit UI
 * info.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class PreferencesDataItem(
    @SerializedName("edit_preference_ui_info")
    val editPreferenceUiInfo: EditPreferenceUiInfo?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("id")
    val id: String
)
