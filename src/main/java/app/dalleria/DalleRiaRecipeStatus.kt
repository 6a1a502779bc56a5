/*
 * Carries the status string returned by recipe generation and status calls.
 */
package app.dalleria

import com.google.gson.annotations.SerializedName

data class DalleRiaRecipeStatus(
    @SerializedName("status") val status: String
)
