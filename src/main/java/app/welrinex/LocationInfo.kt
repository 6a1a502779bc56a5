/*
 * Pairs an icon URL with a non-nullable Location; it is a plain class, so equality is by
 * reference.
 */
package app.welrinex

import com.google.gson.annotations.SerializedName

class LocationInfo(
    @SerializedName("icon_url") val iconUrl: String?,
    @SerializedName("location") val location: Location
)
