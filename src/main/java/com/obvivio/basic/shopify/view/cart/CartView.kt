package com.obvivio.basic.shopify.view.cart

import com.obvivio.basic.shopify.domain.model.Checkout2

/** The cart screen as its list sees it: a coupon was applied to the checkout, or is to be removed. */
interface CartView {
    fun onCouponApplied(discountCode: String, checkout: Checkout2)

    fun removeCoupon(checkout: Checkout2, holder: CartItemHolder.Holder)
}
