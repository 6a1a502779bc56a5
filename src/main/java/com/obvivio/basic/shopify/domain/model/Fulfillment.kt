package com.obvivio.basic.shopify.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A shipment of an order: its courier, status ("confirmed", "in_transit", ... "delivered"), tracking links. */
@Parcelize
data class Fulfillment(
    val trackingCompany: String?,
    val status: String?,
    val deliveredAt: String?,
    val trackingUrl: String?,
    val trackingUrls: List<String>?
) : Parcelable
