/*
 * Icon and text for a challenge not yet completed today, nested inside State.
 */
package app.challenge

import com.google.gson.annotations.SerializedName

data class ExtraInfoNotYet(
    @SerializedName("image_url")
    val icon: String,
    @SerializedName("text")
    val title: String
)
