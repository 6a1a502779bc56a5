/*
 * Request body holding the delivery address to save, with its map coordinates and the product and
 * SKU id pairs it applies to. Gson names each field from its annotation, so a Kotlin property can
 * be renamed safely but not the annotation value. Every field is non-null, so every value must be
 * supplied when the body is built.
 */
package app.address.model

import com.google.gson.annotations.SerializedName

data class AddressSavePostBody(
    @SerializedName("contact_name") val name: String,
    @SerializedName("contact_number")  val contact: String,
    @SerializedName("house_number")  val houseNumber: String,
    @SerializedName("address")  val address: String,
    @SerializedName("city")  val city: String,
    @SerializedName("state")  val state: String,
    @SerializedName("country")  val country: String,
    @SerializedName("zipcode")  val zipcode: String,
    @SerializedName("landmark")  val landmark: String,
    @SerializedName("coordinates")  val coordinates: Coordinates,
    @SerializedName("products_ids_with_sku_ids")  val products: List<Product>,
    @SerializedName("address_tag")  val addressTag: String,
    @SerializedName("address_type")  val addressType:Int
) {
    /**
     * Coordinates are sent as a nested object with "lat" and "lng" keys.
     */
    data class Coordinates(@SerializedName("lat") val latitude:Double,
                           @SerializedName("lng")  val longitude:Double)

    /**
     * Each entry pairs a product id with one of its SKU ids.
     */
    data class Product(@SerializedName("product_id") val productId:Long,
                       @SerializedName("product_sku_id") val productSkuId:Long)
}
