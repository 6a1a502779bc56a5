package com.obvivio.basic.shopify.view.products

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.shopify.callback.ShopifyCallbacks
import com.obvivio.basic.shopify.domain.model.Product
import com.obvivio.basic.shopify.view.Navigator
import com.obvivio.basic.shopify.view.base.ListAdapter
import com.obvivio.basic.shopify.view.base.ListItem
import com.obvivio.basic.utils.CleverTapUtils
import java.util.Locale

/**
 * The shop's product search: lists the shop's products whose tags or title hold the query it is opened with
 * (the product screen opens it from a highlight that is one of the product's tags).
 */
class ShopifySearchActivity : AppCompatActivity(), ListAdapter.AdapterCallbacks {

    private val adapter = ListAdapter(this)
    private var request: ShopifyCallbacks.Cancellable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shopify_activity_search)
        val query = intent.getStringExtra(EXTRA_QUERY).orEmpty()
        val source = intent.getStringExtra(EXTRA_SOURCE)
        title = query
        findViewById<RecyclerView>(R.id.rv_search_results).apply {
            layoutManager = LinearLayoutManager(this@ShopifySearchActivity)
            adapter = this@ShopifySearchActivity.adapter
        }
        if (intent.getBooleanExtra(EXTRA_SEARCH_NOW, false) && query.isNotEmpty()) {
            CleverTapUtils.sendEventWithExtra("eat_better_search", "source", source ?: "")
            search(query)
        }
    }

    private fun search(query: String) {
        val needle = query.lowercase(Locale.getDefault())
        request = ObvivioApp.getInstance().getShopifyRepository().collectionRepository
            .fetchProducts(null, null, MAX_RESULTS, object : ShopifyCallbacks.ListLoaderListener {
                override fun onItemsLoaded(items: Any?) {
                    if (isFinishing) return
                    val found = ShopifyCallbacks.asList(items).filterIsInstance<Product>().filter { product ->
                        product.tags.any { it.lowercase(Locale.getDefault()) == needle } ||
                            product.title?.lowercase(Locale.getDefault())?.contains(needle) == true
                    }
                    adapter.setItems(found.map { SimilarProductItem(it) })
                    findViewById<TextView>(R.id.tv_search_empty).visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onError(e: Throwable) {
                    if (isFinishing) return
                    findViewById<TextView>(R.id.tv_search_empty).visibility = View.VISIBLE
                }
            })
    }

    override fun onItemClick(item: ListItem<*>) {
        val product = item.data as? Product ?: return
        Navigator.navigate(this, ProductNavigationAction(product, intent.getStringExtra(EXTRA_SOURCE)))
    }

    override fun onDestroy() {
        request?.cancel()
        super.onDestroy()
    }

    /** Opens the search for [query]; [searchNow] runs it at once. */
    class Launcher {
        fun start(context: Context, source: String?, query: String?, searchNow: Boolean) {
            context.startActivity(
                Intent(context, ShopifySearchActivity::class.java)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_QUERY, query)
                    .putExtra(EXTRA_SEARCH_NOW, searchNow)
            )
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "source"
        private const val EXTRA_QUERY = "query"
        private const val EXTRA_SEARCH_NOW = "search_now"
        private const val MAX_RESULTS = 250

        @JvmField
        val launcher = Launcher()
    }
}
