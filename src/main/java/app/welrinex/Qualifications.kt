/*
 * Holds a title and a list of strings read from JSON "data".
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class Qualifications(
    @SerializedName("title") val title: String?,
    @SerializedName("data") val data: List<String>?
)
