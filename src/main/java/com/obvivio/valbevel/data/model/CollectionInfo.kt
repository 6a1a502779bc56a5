/*
 * One named entry of a card's collection list, with its quantity kept as text.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class CollectionInfo {
    @SerializedName("name")
    val name: String? = null

    @SerializedName("quantity")
    val quantity: String? = null
}
