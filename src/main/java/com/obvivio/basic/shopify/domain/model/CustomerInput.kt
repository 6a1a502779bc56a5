package com.obvivio.basic.shopify.domain.model

/** What makes or updates the shop customer: names, phone, and whether it takes marketing. */
class CustomerInput(val firstName: String?, val lastName: String?, val phone: String?, val acceptsMarketing: Boolean)
