/*
 * Holds header text, sub text, a product list, a support deeplink and a country list, mapped from
 * JSON keys by Gson and made Parcelable by hand. The nested Product and Country types write their
 * fields in declaration order and read them back in that same order. The outer writeToParcel and
 * CREATOR.createFromParcel must mirror each other field by field. Each nullable list is written as
 * a presence int (0 for null, 1 for present), then a count, then each element inline.
 */
package com.obvivio.order_management.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AddressCollectionConfig(
    @SerializedName("header_text") var headerText: String?,
    @SerializedName("sub_text") var subText: String?,
    @SerializedName("products") var introProducts: List<Product>?,
    @SerializedName("support_page_deeplink") var supportPageDeeplink: String?,
    @SerializedName("serviceable_countries_list") var countries: List<Country>?
) : Parcelable {
    data class Product(
        @SerializedName("icon_url") var iconUrl: String?,
        @SerializedName("title") var title: String?,
        @SerializedName("product_id") var productId: Long,
        @SerializedName("product_sku_id") var productSkuId: Long,
        @SerializedName("product_sku_name") var productSkuName: String?,
    ) : Parcelable {
        /**
         * Reads two strings, two longs and then a string, in the same order as writeToParcel. If
         * the order changes on only one side, every later field in the parcel shifts.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(iconUrl)
            dest.writeString(title)
            dest.writeLong(productId)
            dest.writeLong(productSkuId)
            dest.writeString(productSkuName)
        }

        /**
         * Returns 0 because none of these types writes file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static CREATOR field that Android uses to
         * rebuild instances from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Country(
        @SerializedName("country_code") var countryCode: String?,
        @SerializedName("country_name") var countryName: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(countryCode)
            dest.writeString(countryName)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Country> {
            override fun createFromParcel(parcel: Parcel): Country {
                return Country(parcel)
            }

            override fun newArray(size: Int): Array<Country?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerText)
        dest.writeString(subText)
        // The mutable property is copied into a local so the null check smart-casts it.
        val products = introProducts
        if (products == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(products.size)
            products.forEach {
                // Elements carry no per-element flag. For example, two products are written as 1,
                // 2 and then two records of string, string, long, long, string, and the reader
                // takes exactly that many records after the count.
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(supportPageDeeplink)

        // This local shadows the property of the same name, for the same smart-cast reason as the
        // product list.
        val countries = countries
        if (countries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(countries.size)
            countries.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressCollectionConfig> {
        override fun createFromParcel(parcel: Parcel): AddressCollectionConfig {
            val headerText: String? = parcel.readString()
            val subText: String? = parcel.readString()
            var products: MutableList<Product>? = null
            // A flag of 0 leaves the list null, so null and empty stay distinct. An empty list is
            // written as 1 then 0 and reads back as an empty list.
            if (parcel.readInt() != 0) {
                val productCount = parcel.readInt()
                products = mutableListOf()
                // If the previous object was not null then it means list exist
                repeat(productCount) {
                    // Each call reads one complete Product record, in the field order that
                    // Product.writeToParcel wrote it.
                    products.add(Product.createFromParcel(parcel))
                }
            }
            // The deeplink sits between the two lists in the parcel, matching the write order in
            // writeToParcel.
            val supportPageDeeplink = parcel.readString()
            var countries: MutableList<Country>? = null
            if (parcel.readInt() != 0) {
                val countriesCount = parcel.readInt()
                countries = mutableListOf()
                // If the previous object was not null then it means list exist
                repeat(countriesCount) {
                    countries.add(Country.createFromParcel(parcel))
                }
            }
            return AddressCollectionConfig(
                headerText,
                subText,
                products,
                supportPageDeeplink,
                countries
            )
        }

        override fun newArray(size: Int): Array<AddressCollectionConfig?> {
            return arrayOfNulls(size)
        }
    }
}
