package com.obvivio.basic.shopify.view.products

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.obvivio.basic.R
import com.obvivio.basic.shopify.domain.repository.CartRepository

/**
 * A shop collection's products, page by page (ProductListView over ProductListViewModel); a product opens its
 * details. Opened with the collection's id and title.
 */
class ProductListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shopify_activity_product_list)
        val collectionId = intent.getStringExtra(EXTRA_COLLECTION_ID)
        title = intent.getStringExtra(EXTRA_COLLECTION_TITLE)
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ProductListViewModel(CartRepository(), collectionId, ProductListViewModel.SOURCE_COLLECTION) as T
        }).get(ProductListViewModel::class.java)
        findViewById<ProductListView>(R.id.product_list).bindViewModel(viewModel, null)
    }

    companion object {
        const val EXTRA_COLLECTION_ID = "collection_id"
        const val EXTRA_COLLECTION_TITLE = "collection_title"
    }
}
