/*
 * Gson-mapped postal address with contact details and coordinates, with every field nullable and
 * private. Read access goes through getter methods. Equality, hashing and the string form each
 * cover all thirteen fields, so two instances match only when every field matches.
 */
package com.obvivio.order_management.data.model

import com.google.gson.annotations.SerializedName

/**
 * A plain class rather than a data class, so equals, hashCode and toString below are written out
 * by hand and must each be updated whenever a field is added.
 */
class FullAddress(
    @SerializedName("id")
    private var addressId: String? = null,
    @SerializedName("contact_name")
    private var name: String? = null,
    @SerializedName("contact_number")
    private var contact: String? = null,
    @SerializedName("house_number")
    private var houseNumber: String? = null,
    @SerializedName("house_details")
    private var houseDetails: String? = null,
    @SerializedName("address")
    private var address: String? = null,
    @SerializedName("city")
    private var city: String? = null,
    @SerializedName("state")
    private var state: String? = null,
    @SerializedName("country")
    private var country: String? = null,
    @SerializedName("zipcode")
    private var zipcode: String? = null,
    @SerializedName("landmark")
    private var landmark: String? = null,
    @SerializedName("latitude")
    private var latitude: Double? = null,
    @SerializedName("longitude")
    private var longitude: Double? = null
) {

    /**
     * Getters exist for eleven fields; addressId and houseDetails have none and show up only in
     * equals, hashCode and toString.
     */
    fun getAddress() = address

    fun getCity() = city

    fun getContactNumber() = contact

    fun getCountry() = country

    fun getHouseNumber() = houseNumber

    fun getLandmark() = landmark

    fun getLatitude() = latitude

    fun getLongitude() = longitude

    fun getContactName() = name

    fun getState() = state

    fun getZipcode() = zipcode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and values of any other type fail here, since neither is a FullAddress instance.
        if (other !is FullAddress) return false

        // Fields are compared in declaration order and the first mismatch returns false; two nulls
        // count as equal.
        if (addressId != other.addressId) return false
        if (name != other.name) return false
        if (contact != other.contact) return false
        if (houseNumber != other.houseNumber) return false
        if (houseDetails != other.houseDetails) return false
        if (address != other.address) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false
        if (zipcode != other.zipcode) return false
        if (landmark != other.landmark) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each field's hash in declaration order as result = 31 * result + hash, with null
        // counting as 0, over the same thirteen fields equals compares. For example, all fields
        // null gives 0, and only addressId = "a" gives 97 multiplied by 31 twelve times, wrapping
        // on Int overflow.
        var result = addressId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (contact?.hashCode() ?: 0)
        result = 31 * result + (houseNumber?.hashCode() ?: 0)
        result = 31 * result + (houseDetails?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (zipcode?.hashCode() ?: 0)
        result = 31 * result + (landmark?.hashCode() ?: 0)
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists all fields, including contact name and number, addressId and houseDetails, with null
     * values printed as the text null.
     */
    override fun toString(): String {
        return "FullAddress(addressId=$addressId, name=$name, contact=$contact, houseNumber=$houseNumber, houseDetails=$houseDetails, address=$address, city=$city, state=$state, country=$country, zipcode=$zipcode, landmark=$landmark, latitude=$latitude, longitude=$longitude)"
    }
}
