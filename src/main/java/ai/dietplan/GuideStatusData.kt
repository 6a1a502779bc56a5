/*
 * Gson model of a guide status reply holding one status string.
 */
package ai.dietplan

import com.google.gson.annotations.SerializedName

data class GuideStatusData(
    @SerializedName("status")
    val status: String
)
