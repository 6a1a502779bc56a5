package app.address.model

import com.google.gson.annotations.SerializedName as c

/**
 * All fields default to null, so a partial server response still parses and callers must handle
 * every missing value.
 */
data class FullAddress(
    @c("id") val addressId: String? = null,
    @c("contact_name") val name: String? = null,
    @c("contact_number") val contact: String? = null,
    @c("house_number") val houseNumber: String? = null,
    @c("house_details") val houseDetails: String? = null,
    @c("address") val address: String? = null,
    @c("city") val city: String? = null,
    @c("state") val state: String? = null,
    @c("country") val country: String? = null,
    @c("zipcode") val zipcode: String? = null,
    @c("landmark") val landmark: String? = null,
    @c("latitude") val latitude: Double? = null,
    @c("longitude") val longitude: Double? = null
)
