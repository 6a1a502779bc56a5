/*
 * Gson model pairing a name with its string value.
 */
package app.onboarding.model

import com.google.gson.annotations.SerializedName

data class DietPreferenceData(
    @SerializedName("name")
    val name: String,
    @SerializedName("value")
    val value: String
)
