package com.obvivio.basic.shopify.view.cart

import screen.Screen

/** The shop's cart, as a screen to navigate to. */
class CartScreen : Screen("cart")
