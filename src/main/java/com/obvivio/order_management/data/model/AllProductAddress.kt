/*
 * Models a response listing products, each with an optional delivery address, that Gson fills from
 * the JSON keys named in the SerializedName annotations. Product and Address can also be passed
 * through an Android Parcel. Product writes its fields in a fixed order and writes its address
 * inline through Address.writeToParcel. Each CREATOR reads the values back in that same order.
 * Nullable values that are not strings are preceded by an int presence flag, 0 for null and 1 for
 * present. The outer wrapper is not Parcelable and only provides value equality, hashing and a
 * string form over its list.
 */
package com.obvivio.order_management.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for the product list; products defaults to null rather than an empty list, and equality
 * and hashing treat a null list as its own value.
 */
class AllProductAddress(

    @SerializedName("products")
    val products: List<Product>? = null

) {
    /**
     * Product values are immutable. productId and productSkuId are non-null Longs written raw with
     * no flag, while the nullable Long, Address and Boolean each get a presence flag; strings need
     * no flag because Parcel.writeString accepts null.
     */
    class Product(
        @SerializedName("product_order_id")
        val productOrderId: Long?,

        @SerializedName("icon_url")
        val iconUrl: String?,

        @SerializedName("title")
        val title: String?,

        @SerializedName("subtitle")
        val subTitle: String?,

        @SerializedName("product_sku_name")
        val productSkuName: String?,

        @SerializedName("product_id")
        val productId: Long,

        @SerializedName("product_sku_id")
        val productSkuId: Long,

        @SerializedName("product_delivery_type_text")
        val productDeliveryText: String?,

        @SerializedName("address")
        val address: Address?,

        @SerializedName("is_address_changeable")
        val isAddressChangeable: Boolean?
    ) : Parcelable {

        /**
         * The write order here must match createFromParcel exactly; adding, removing or reordering
         * a field means changing both, or every later value is read from the wrong position.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For example, productOrderId = 42 writes int 1 then long 42, while null writes only
            // int 0, so the reader sees 0 and skips readLong.
            if (productOrderId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(productOrderId)
            }
            parcel.writeString(iconUrl)
            parcel.writeString(title)
            parcel.writeString(subTitle)
            parcel.writeString(productSkuName)
            parcel.writeLong(productId)
            parcel.writeLong(productSkuId)
            parcel.writeString(productDeliveryText)
            if (address == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The address goes inline instead of through writeParcelable, so no class name is
                // stored and the reader calls Address.createFromParcel directly after seeing the
                // flag.
                address.writeToParcel(parcel, flags)
            }
            // A nullable Boolean takes two ints: false writes 1 then 0, true writes 1 then 1, and
            // null writes only 0.
            if (isAddressChangeable == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isAddressChangeable) 1 else 0)
            }
        }

        /**
         * Returns 0 because nothing here holds file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all ten properties; the address is compared through Address.equals, so two
         * products are equal only if every address field matches too.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Product) return false

            if (productOrderId != other.productOrderId) return false
            if (iconUrl != other.iconUrl) return false
            if (title != other.title) return false
            if (subTitle != other.subTitle) return false
            if (productSkuName != other.productSkuName) return false
            if (productId != other.productId) return false
            if (productSkuId != other.productSkuId) return false
            if (productDeliveryText != other.productDeliveryText) return false
            if (address != other.address) return false
            if (isAddressChangeable != other.isAddressChangeable) return false

            return true
        }

        /**
         * Combines the same ten fields that equals checks, with a multiplier of 31, so equal
         * products hash the same; a null field contributes 0.
         */
        override fun hashCode(): Int {
            var result = productOrderId?.hashCode() ?: 0
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (subTitle?.hashCode() ?: 0)
            result = 31 * result + (productSkuName?.hashCode() ?: 0)
            result = 31 * result + productId.hashCode()
            result = 31 * result + productSkuId.hashCode()
            result = 31 * result + (productDeliveryText?.hashCode() ?: 0)
            result = 31 * result + (address?.hashCode() ?: 0)
            result = 31 * result + (isAddressChangeable?.hashCode() ?: 0)
            return result
        }

        /**
         * Includes the nested Address string, so contact name and number appear wherever this is
         * logged.
         */
        override fun toString(): String {
            return "Product(productOrderId=$productOrderId, iconUrl=$iconUrl, title=$title, subTitle=$subTitle, productSkuName=$productSkuName, productId=$productId, productSkuId=$productSkuId, productDeliveryText=$productDeliveryText, address=$address, isAddressChangeable=$isAddressChangeable)"
        }


        /**
         * Rebuilds a Product from a parcel written by writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                // Kotlin evaluates constructor arguments left to right, so each read consumes the
                // parcel in the same order the writer used. In the last argument a nonzero second
                // int becomes true.
                return Product(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Address.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            /**
             * Supplies an empty typed array for parcel code that reads Product arrays.
             */
            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every field is nullable with a null default. isDefaultAddress is a String rather than a
     * Boolean, so it is parcelled with writeString.
     */
    class Address(
        @SerializedName("id")
        val id: Long? = null,

        @SerializedName("contact_name")
        val contactName: String? = null,

        @SerializedName("contact_number")
        val contactNumber: String? = null,

        @SerializedName("country")
        val country: String? = null,

        @SerializedName("state")
        val state: String? = null,

        @SerializedName("city")
        val city: String? = null,

        @SerializedName("pincode")
        val pincode: String? = null,

        @SerializedName("house_number")
        val houseNumber: String? = null,

        @SerializedName("address")
        val address: String? = null,

        @SerializedName("address_type")
        val addressType: String? = null,

        @SerializedName("is_default_address")
        val isDefaultAddress: String? = null,

        @SerializedName("latitude")
        val latitude: Double? = null,

        @SerializedName("longitude")
        val longitude: Double? = null,

        @SerializedName("address_tag")
        val addressTag: String? = null,

        @SerializedName("landmark")
        val landmark: String? = null,
    ) : Parcelable {

        /**
         * Follows the same scheme as Product: the id, latitude and longitude get presence flags,
         * and all thirteen strings are written directly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(id)
            }
            parcel.writeString(contactName)
            parcel.writeString(contactNumber)
            parcel.writeString(country)
            parcel.writeString(state)
            parcel.writeString(city)
            parcel.writeString(pincode)
            parcel.writeString(houseNumber)
            parcel.writeString(address)
            parcel.writeString(addressType)
            parcel.writeString(isDefaultAddress)
            // For example, latitude 12.5 writes int 1 then double 12.5, and a null latitude writes
            // only int 0.
            if (latitude == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(latitude)
            }
            if(longitude == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(longitude)
            }
            parcel.writeString(addressTag)
            parcel.writeString(landmark)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Checks all fifteen properties; this is the comparison Product.equals relies on for its
         * address field.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Address) return false

            if (id != other.id) return false
            if (contactName != other.contactName) return false
            if (contactNumber != other.contactNumber) return false
            if (country != other.country) return false
            if (state != other.state) return false
            if (city != other.city) return false
            if (pincode != other.pincode) return false
            if (houseNumber != other.houseNumber) return false
            if (address != other.address) return false
            if (addressType != other.addressType) return false
            if (isDefaultAddress != other.isDefaultAddress) return false
            if (latitude != other.latitude) return false
            if (longitude != other.longitude) return false
            if (addressTag != other.addressTag) return false
            if (landmark != other.landmark) return false

            return true
        }

        /**
         * Folds the same fifteen fields as equals, with nulls counted as 0, keeping hashing
         * consistent with equality.
         */
        override fun hashCode(): Int {
            var result = id?.hashCode() ?: 0
            result = 31 * result + (contactName?.hashCode() ?: 0)
            result = 31 * result + (contactNumber?.hashCode() ?: 0)
            result = 31 * result + (country?.hashCode() ?: 0)
            result = 31 * result + (state?.hashCode() ?: 0)
            result = 31 * result + (city?.hashCode() ?: 0)
            result = 31 * result + (pincode?.hashCode() ?: 0)
            result = 31 * result + (houseNumber?.hashCode() ?: 0)
            result = 31 * result + (address?.hashCode() ?: 0)
            result = 31 * result + (addressType?.hashCode() ?: 0)
            result = 31 * result + (isDefaultAddress?.hashCode() ?: 0)
            result = 31 * result + (latitude?.hashCode() ?: 0)
            result = 31 * result + (longitude?.hashCode() ?: 0)
            result = 31 * result + (addressTag?.hashCode() ?: 0)
            result = 31 * result + (landmark?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints contact name, number and coordinates in plain text.
         */
        override fun toString(): String {
            return "Address(id=$id, contactName=$contactName, contactNumber=$contactNumber, country=$country, state=$state, city=$city, pincode=$pincode, houseNumber=$houseNumber, address=$address, addressType=$addressType, isDefaultAddress=$isDefaultAddress, latitude=$latitude, longitude=$longitude, addressTag=$addressTag, landmark=$landmark)"
        }

        companion object CREATOR : Parcelable.Creator<Address> {
            /**
             * Reads the fields in writeToParcel order: the flagged id, ten strings, the flagged
             * latitude and longitude, then two strings.
             */
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            /**
             * Supplies an empty typed array for parcel code that reads Address arrays.
             */
            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * List equality checks size and then each element pair in order with Product.equals, so the
     * same products in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllProductAddress) return false

        if (products != other.products) return false

        return true
    }

    /**
     * Uses the list's hash, which is built from each Product.hashCode in order, or 0 when the list
     * is null.
     */
    override fun hashCode(): Int {
        return products?.hashCode() ?: 0
    }

    /**
     * Prints each product's full string form, nested addresses included.
     */
    override fun toString(): String {
        return "AllProductAddress(products=$products)"
    }


}
