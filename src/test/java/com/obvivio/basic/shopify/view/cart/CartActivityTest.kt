package com.obvivio.basic.shopify.view.cart

import android.os.Looper
import android.view.View
import com.obvivio.basic.R
import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.shopify.domain.repository.CartStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** The cart screen shows its empty state for an empty cart, and the cart's actions for a cart with items. */
@RunWith(RobolectricTestRunner::class)
class CartActivityTest {

    private fun startWith(items: List<CartItem>): CartActivity {
        CartStore.shared.setItems(items)
        val activity = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun `an empty cart shows the empty state`() {
        val activity = startWith(emptyList())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_empty_cart).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_cart_actions).visibility)
    }

    @Test
    fun `a cart with an item shows the cart actions`() {
        val activity = startWith(listOf(CartItem("p1", "v1", "Oats", 1, BigDecimal("120"), null)))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_empty_cart).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_cart_actions).visibility)
    }
}
