/*
 * Gson model of one headed group of edit-preference options, read from the JSON names shown.
 */
package app.diy.model

import com.google.gson.annotations.SerializedName

data class EditPreferenceGroup(
    @SerializedName("edit_preference_options")
    val editPreferenceOptions: List<EditPreferenceOption>,
    @SerializedName("group_header")
    val groupHeader: String
)
