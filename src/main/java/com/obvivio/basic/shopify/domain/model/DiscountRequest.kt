package com.obvivio.basic.shopify.domain.model

import com.google.gson.annotations.SerializedName

/** Asks the backend what a discount code gives. */
class DiscountRequest(@SerializedName("discount_code") val discountCode: String?)
