/*
 * One place search hit parsed by Gson, with every field defaulting to an empty string when it is
 * built in Kotlin without that argument.
 */
package com.obvivio.basic.locale

import com.google.gson.annotations.SerializedName

data class PlaceSearchResult(
    @SerializedName("city") var city: String = "",
    @SerializedName("country") var country: String = "",
    @SerializedName("latitude") var latitude: String = "",
    @SerializedName("longitude") var longitude: String = "",
    @SerializedName("state") var state: String = ""
)
