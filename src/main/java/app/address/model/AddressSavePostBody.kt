package app.address.model

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is non-null, so the caller must fill in each value, including landmark and tag,
 * before posting.
 */
data class AddressSavePostBody(
    @c("contact_name") val name: String,
    @c("contact_number")  val contact: String,
    @c("house_number")  val houseNumber: String,
    @c("address")  val address: String,
    @c("city")  val city: String,
    @c("state")  val state: String,
    @c("country")  val country: String,
    @c("zipcode")  val zipcode: String,
    @c("landmark")  val landmark: String,
    @c("coordinates")  val coordinates: Coordinates,
    @c("products_ids_with_sku_ids")  val products: List<Product>,
    @c("address_tag")  val addressTag: String,
    @c("address_type")  val addressType:Int
) {
    /**
     * Serialized as "lat" and "lng", unlike the "latitude" and "longitude" keys in FullAddress.
     */
    data class Coordinates(@c("lat") val latitude:Double,
                           @c("lng")  val longitude:Double)

    /**
     * Pairs a product with the particular SKU chosen for delivery.
     */
    data class Product(@c("product_id") val productId:Long,
                       @c("product_sku_id") val productSkuId:Long)
}
