package com.obvivio.basic.shopify.view.cart

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.shopify.domain.model.Checkout2
import com.obvivio.basic.shopify.view.base.ListAdapter
import com.obvivio.basic.shopify.view.base.ListItem

/**
 * The cart's lines (from [CartListViewModel]) and, once a checkout is made for them, its coupon row. Setting
 * [checkout] to null drops the coupon row.
 */
class CartListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val listAdapter = ListAdapter { }

    private var rows: List<ListItem<*>> = emptyList()

    var checkout: Checkout2? = null
        set(value) {
            field = value
            showRows()
        }

    var appliedCoupon: String? = null
        set(value) {
            field = value
            showRows()
        }

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = listAdapter
    }

    /** Shows the model's rows as they change, for as long as the screen that holds this list lives. */
    fun bind(model: CartListViewModel) {
        val owner = context as? LifecycleOwner ?: return
        model.items.observe(owner) { items ->
            rows = items.orEmpty()
            showRows()
        }
        model.loadInitialPage()
    }

    private fun showRows() {
        val shown = ArrayList<ListItem<*>>(rows)
        checkout?.let { shown.add(CartItemHolder(it, appliedCoupon)) }
        listAdapter.setItems(shown)
    }
}
