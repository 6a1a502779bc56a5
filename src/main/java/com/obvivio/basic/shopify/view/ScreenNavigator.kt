package com.obvivio.basic.shopify.view

import android.content.Context
import android.content.Intent
import com.obvivio.basic.shopify.view.cart.CartActivity
import com.obvivio.basic.shopify.view.cart.CartScreen
import screen.Screen

/** Opens the shop screen that a [Screen] names. */
object ScreenNavigator {

    @JvmStatic
    fun navigate(context: Context, screen: Screen) {
        val intent = when (screen) {
            is CartScreen -> Intent(context, CartActivity::class.java)
            else -> return
        }
        context.startActivity(intent)
    }
}
