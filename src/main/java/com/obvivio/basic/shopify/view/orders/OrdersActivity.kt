package com.obvivio.basic.shopify.view.orders

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.obvivio.basic.BaseActivity4
import com.obvivio.basic.R
import com.obvivio.basic.shopify.domain.model.Order

/**
 * The customer's order as the checkout success screen hands it over: each of its lines, which opens that
 * line's details (LineItemDetailActivity).
 */
class OrdersActivity : BaseActivity4() {

    private var order: Order? = null

    override fun getLayoutResId(): Int = R.layout.shopify_activity_orders

    override fun readArguments(arguments: Bundle) {
        order = arguments.getParcelable("order")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.title = getString(R.string.orders)
        val list = findViewById<LinearLayout>(R.id.ll_orders)
        val order = this.order ?: return
        order.lineItems.orEmpty().forEach { line ->
            val row = layoutInflater.inflate(R.layout.shopify_item_order_line, list, false) as TextView
            row.text = getString(R.string.order_line, line.title, line.quantity)
            val variantId = line.variant?.id
            if (variantId != null) row.setOnClickListener { LineItemDetailActivity.start(this, order, variantId, null, null) }
            list.addView(row)
        }
    }

    /** Opens the orders screen on [order] (from [source], e.g. "post_order"). */
    class Navigator {
        fun launch(context: Context, order: Order?, source: String?) {
            val intent = Intent(context, OrdersActivity::class.java)
            if (order != null) intent.putExtra("order", order)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }

    companion object {
        @JvmField
        val navigator = Navigator()
    }
}
