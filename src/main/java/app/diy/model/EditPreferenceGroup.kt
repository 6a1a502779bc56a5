package app.diy.model

import com.google.gson.annotations.SerializedName as c

/**
 * One titled group of editable preference options, as returned under these JSON keys.
 */
data class EditPreferenceGroup(
    @c("edit_preference_options")
    val editPreferenceOptions: List<EditPreferenceOption>,
    @c("group_header")
    val groupHeader: String
)
