package com.obvivio.basic.shopify.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import java.math.BigDecimal
import java.text.DecimalFormat

/** The shop's prices in rupees, its address type icons, and its lists' page-end paging. */
object PriceFormatter {

    /** Told when a list is scrolled near its end. */
    fun interface PageEndListener {
        fun onPageEnd()
    }

    private val priceFormat = DecimalFormat("#,##0.##")

    /** e.g. 1499.5 -> "₹1,499.5"; null -> "₹0". */
    @JvmStatic
    fun format(price: Number?): String = "\u20b9" + priceFormat.format(
        when (price) {
            null -> BigDecimal.ZERO
            is BigDecimal -> price
            else -> BigDecimal(price.toString())
        }
    )

    @JvmStatic
    fun formatPrice(price: Double): String = format(price)

    /** The icon of an address type: home, work or other. */
    @JvmStatic
    fun addressIcon(type: String?): Int = when {
        type.equals("Home", true) -> R.drawable.ic_shop_address_home
        type.equals("Work", true) -> R.drawable.ic_shop_address_work
        else -> R.drawable.ic_shop_address_other
    }

    /** Tells [listener] when [recyclerView] is scrolled to within [threshold] rows of its end. */
    @JvmStatic
    fun addPageEndListener(recyclerView: RecyclerView, threshold: Int, listener: PageEndListener) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                val count = manager.itemCount
                if (count > 0 && manager.findLastVisibleItemPosition() >= count - 1 - threshold) {
                    listener.onPageEnd()
                }
            }
        })
    }

    /** The same as [addPageEndListener]. */
    @JvmStatic
    fun setupPagination(recyclerView: RecyclerView, threshold: Int, listener: PageEndListener) =
        addPageEndListener(recyclerView, threshold, listener)
}
