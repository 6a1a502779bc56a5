package mh

import com.google.gson.annotations.SerializedName

/** One line of the cruiser challenge's rules or of its "about" list: a title and its text. */
data class ChallengeItem(
    @SerializedName("title")
    val title: String? = null,

    @SerializedName("description")
    val description: String? = null
)
