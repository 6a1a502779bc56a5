package com.obvivio.basic.shopify.view.products

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.obvivio.basic.R
import com.obvivio.basic.utils.CleverTapUtils

/**
 * The shop's product search: hosts the search results view, which lists the shop's products whose tags or
 * title hold the query it is opened with (the product screen opens it from a highlight that is one of the
 * product's tags).
 */
class ShopifySearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shopify_activity_search)
        val query = intent.getStringExtra(EXTRA_QUERY).orEmpty()
        val source = intent.getStringExtra(EXTRA_SOURCE)
        title = query
        val viewModel = ViewModelProvider(this).get(SearchProductListViewModel::class.java)
        val resultsView = findViewById<SearchProductListView>(R.id.search_product_list)
        resultsView.bindViewModel(viewModel, null)
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_SEARCH_NOW, false) && query.isNotEmpty()) {
            CleverTapUtils.sendEventWithExtra("eat_better_search", "source", source ?: "")
            resultsView.search(query, false)
        }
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

        @JvmField
        val launcher = Launcher()
    }
}
