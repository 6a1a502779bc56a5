/*
 * A plain class, not a data class, so equality is by reference; it holds an icon and language
 * names.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

class LanguagesInfo(
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("languages") val languages: List<String>?
)
