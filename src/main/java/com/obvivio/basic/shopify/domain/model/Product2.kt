package com.obvivio.basic.shopify.domain.model

import java.math.BigDecimal

/**
 * A shop product as the product and cart screens show it: its [id] (the shop's encoded id), texts, tags,
 * images, options (the first names its category) and variants (the first is the one sold).
 */
class Product2(
    val id: String,
    val title: String,
    val description: String?,
    val vendor: String?,
    val vendorDescription: String?,
    val tags: List<String>?,
    val images: List<String>,
    val options: List<Option>?,
    val variants: List<Variant>
) {

    /** The shop's id as it is sent (already encoded). */
    val encodedId: String get() = id

    /** A product option: its id and name (the first option is the product's category). */
    class Option(val id: String, val name: String?)

    /** A variant: its price, the price it is compared with, its weight label and whether it is sold out. */
    class Variant(
        val id: String,
        val title: String?,
        val price: BigDecimal,
        val compareAtPrice: BigDecimal?,
        val weightLabel: String?,
        val isSoldOut: Boolean
    )
}
