package com.obvivio.basic.shopify.util

import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.obvivio.basic.R
import com.obvivio.basic.shopify.view.ScreenNavigator
import com.obvivio.basic.shopify.view.cart.CartScreen

/** The shop screens' toolbar: the cart icon, which opens the cart. */
object ToolbarUtils {

    /** Inflates the cart icon into [menu] when [showCartIcon]. */
    fun setupMenu(activity: Activity, menu: Menu, inflater: MenuInflater, showCartIcon: Boolean) {
        if (showCartIcon) {
            inflater.inflate(R.menu.shopify_menu_cart, menu)
        }
    }

    /** Opens the cart for the cart icon; false for any other item. */
    fun handleMenuItem(activity: Activity, item: MenuItem): Boolean {
        if (item.itemId != R.id.action_cart) return false
        ScreenNavigator.navigate(activity, CartScreen())
        return true
    }
}
