/*
 * Request pairing a product name with an integer status code.
 */
package app.address.model

import com.google.gson.annotations.SerializedName

data class ProductStatusRequest(
    @SerializedName("product_name") val productName: String,
    @SerializedName("status") val status: Int,
)
