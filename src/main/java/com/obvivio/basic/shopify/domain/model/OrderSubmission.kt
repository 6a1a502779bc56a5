package com.obvivio.basic.shopify.domain.model

import com.google.gson.annotations.SerializedName

/** The draft order sent to the backend, and as it answers it (with its id). */
class OrderSubmission(@SerializedName("draft_order") val request: OrderRequest?) {

    @SerializedName("draft_order_response")
    val draftOrder: DraftOrder? = null

    class DraftOrder(@SerializedName("id") val id: Long?)
}
