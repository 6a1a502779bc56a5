package com.obvivio.basic.shopify.view.cart

import android.content.Context
import android.view.View
import android.widget.TextView
import com.obvivio.basic.R
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.view.base.ListItem

/**
 * The cart list's coupon row: the coupon applied to the checkout, with a control that asks the cart screen
 * ([CartView]) to remove it.
 */
class CartItemHolder(checkout: Checkout2, private val coupon: String?) : ListItem<Checkout2>(checkout) {

    override fun id(): String = "coupon"

    override fun getLayoutId(): Int = R.layout.shopify_item_cart_coupon

    override fun bind(view: View) {
        val holder = Holder(view)
        holder.couponView.text = coupon ?: ""
        holder.removeView.visibility = if (coupon.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.removeView.setOnClickListener {
            (view.context as? CartView)?.removeCoupon(data, holder)
        }
    }

    /** The coupon row's views. */
    class Holder(val itemView: View) {
        val couponView: TextView = itemView.findViewById(R.id.tv_cart_coupon)
        val removeView: TextView = itemView.findViewById(R.id.tv_cart_coupon_remove)

        /** The coupon is gone: its row shows none and no remove control. */
        fun clearCoupon(context: Context) {
            couponView.text = context.getString(R.string.no_coupon_applied)
            removeView.visibility = View.GONE
        }
    }
}
