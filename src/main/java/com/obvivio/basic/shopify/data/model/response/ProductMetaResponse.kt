package com.obvivio.basic.shopify.data.model.response

import com.google.gson.annotations.SerializedName

/** The backend's answer for a product's metadata: its fields as key/value items, or a message when it has none. */
class ProductMetaResponse(
    @SerializedName("items") val items: List<Item> = emptyList(),
    @SerializedName("error_message") val errorMessage: String? = null
) {
    /** One metadata field: its key (e.g. "servings", "highlight_taste_text") and its value as text. */
    class Item(
        @SerializedName("key") val key: String?,
        @SerializedName("value") val value: String?
    )
}
