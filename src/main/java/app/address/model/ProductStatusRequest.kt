package app.address.model

import com.google.gson.annotations.SerializedName as c

/**
 * The status is an integer code paired with a product name.
 */
data class ProductStatusRequest(
    @c("product_name") val productName: String,
    @c("status") val status: Int,
)
