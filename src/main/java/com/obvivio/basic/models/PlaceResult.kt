/*
 * Gson model for a place search result with display texts and an icon.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName
import com.obvivio.basic.locale.UserLocalePostData

class PlaceResult(
    @field:SerializedName("placeId") var placeId: String,
    @field:SerializedName("primaryText") var primaryText: String,
    @field:SerializedName("secondaryText") var secondaryText: String,
    @field:SerializedName("icon") var icon: String,
) {
    /**
     * Declared outside the constructor, so it starts null and is set after creation.
     */
    @field:SerializedName("latLng")
    var latLng: UserLocalePostData? = null
}
