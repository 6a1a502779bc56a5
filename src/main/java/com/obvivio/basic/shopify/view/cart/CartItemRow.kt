package com.obvivio.basic.shopify.view.cart

import android.view.View
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.shopify.domain.model.CartItem
import com.obvivio.basic.shopify.view.PriceFormatter
import com.obvivio.basic.shopify.view.base.ListItem

/** One cart line: its title, quantity and price, with controls for one more or one less. */
class CartItemRow(item: CartItem, private val listener: QuantityListener, private val isLast: Boolean) :
    ListItem<CartItem>(item) {

    /** Hears the quantity controls of a row. */
    interface QuantityListener {
        fun onQuantityIncreased(item: CartItem)

        fun onQuantityDecreased(item: CartItem)
    }

    override fun id(): String = data.variantId

    override fun getLayoutId(): Int = R.layout.shopify_item_cart

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.tv_cart_item_title).text = data.title ?: ""
        view.findViewById<TextView>(R.id.tv_cart_item_quantity).text = data.quantity.toString()
        view.findViewById<TextView>(R.id.tv_cart_item_price).text =
            PriceFormatter.formatPrice(data.price.toDouble() * data.quantity)
        view.findViewById<View>(R.id.iv_cart_item_plus).setOnClickListener { listener.onQuantityIncreased(data) }
        view.findViewById<View>(R.id.iv_cart_item_minus).setOnClickListener { listener.onQuantityDecreased(data) }
        view.findViewById<View>(R.id.view_cart_item_divider).visibility = if (isLast) View.GONE else View.VISIBLE
    }
}
