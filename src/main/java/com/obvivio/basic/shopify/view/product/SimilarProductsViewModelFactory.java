/*
 * Builds the similar-products list view model for one product. create accepts only
 * ProductListViewModel and throws IllegalArgumentException otherwise. It passes the activity's
 * cart repository, reached through the observer, the id of the product's first option, a fixed
 * source label, the product's own id, and true. The first option must exist;
 * ProductDetailsObserver builds this factory only after checking that options are non-empty.
 */
package com.obvivio.basic.shopify.view.product;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.obvivio.basic.shopify.domain.model.Product2;
import com.obvivio.basic.shopify.view.products.ProductListViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class SimilarProductsViewModelFactory implements ViewModelProvider.Factory {
    final Product2 product;
    final ProductDetailsObserver observer;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (!Intrinsics.areEqual(modelClass, ProductListViewModel.class)) {
            throw new IllegalArgumentException("ProductListViewModel instance required");
        } else {
            return (T)(new ProductListViewModel(
                    ProductDetailsActivity.access$getRepository$p(this.observer.activity),
                    this.product.getOptions().get(0).getId(),
                    "product details",
                    this.product.getId(),
                    true));
        }
    }

    SimilarProductsViewModelFactory(Product2 product, ProductDetailsObserver observer) {
        super();
        this.product = product;
        this.observer = observer;
    }
}
