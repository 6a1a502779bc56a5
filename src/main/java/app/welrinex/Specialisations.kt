/*
 * Gson model for a titled list of specialisation strings, with the list read from the "data" key.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class Specialisations(
        @SerializedName("title")
        val title: String?,
        @SerializedName("data")
        val items: List<String>?
)
