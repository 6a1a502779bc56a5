/*
 * Address as returned by the server. Every field is nullable and defaults to null, so Gson can
 * parse a response with missing keys and any field may be absent. Unlike the save body,
 * coordinates arrive as flat "latitude" and "longitude" fields.
 */
package app.address.model

import com.google.gson.annotations.SerializedName

data class FullAddress(
    @SerializedName("id") val addressId: String? = null,
    @SerializedName("contact_name") val name: String? = null,
    @SerializedName("contact_number") val contact: String? = null,
    @SerializedName("house_number") val houseNumber: String? = null,
    @SerializedName("house_details") val houseDetails: String? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("state") val state: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("zipcode") val zipcode: String? = null,
    @SerializedName("landmark") val landmark: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null
)
