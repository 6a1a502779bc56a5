/*
 * Gson model for an activity level option; every field is nullable, so missing JSON keys leave
 * null.
 */
package app.onboarding.model

import com.google.gson.annotations.SerializedName

data class ActivityLevelData(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("subtitle")
    val subtitle: String?,
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("value")
    val value: Double?
)
