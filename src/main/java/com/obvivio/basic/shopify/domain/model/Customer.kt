package com.obvivio.basic.shopify.domain.model

/** The user's customer in the shop: its id. */
class Customer(val id: String)
