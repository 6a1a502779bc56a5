package com.obvivio.order_management.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place picked for a delivery address: its name (the locality, or the area within the city), the
 * full address line, its parts, and where it is.
 */
@Parcelize
data class PlaceSearch(
    val placeId: String?,
    val name: String?,
    val address: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val countryCode: String?,
    val zip: String?,
    val lat: Double?,
    val lng: Double?,
) : Parcelable {
    /** The area within the city, which the place is named after. */
    val area: String? get() = name
}
