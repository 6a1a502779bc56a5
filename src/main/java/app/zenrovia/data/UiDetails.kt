/*
 * Gson model holding a single title; unlike its siblings, the title is declared non-nullable.
 */
package app.zenrovia.data

import com.google.gson.annotations.SerializedName

data class UiDetails(
    @SerializedName("title")
    val title: String = "",
)
