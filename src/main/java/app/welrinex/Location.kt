/*
 * Holds nullable city and country strings for a location block.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?
)
