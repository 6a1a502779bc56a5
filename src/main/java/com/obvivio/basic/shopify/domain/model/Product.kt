package com.obvivio.basic.shopify.domain.model

import java.math.BigDecimal

/** A product as a shop list shows it: its id, title, first image and price, and the cursor of its page, and its tags. */
data class Product(
    val id: String,
    val title: String?,
    val imageUrl: String?,
    val price: BigDecimal?,
    val cursor: String?,
    val tags: List<String> = emptyList()
)
