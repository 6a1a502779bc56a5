/*
 * Builds the product screen's view model for a fixed product id. ViewModelProvider calls create,
 * which accepts only RealProductViewModel and throws IllegalArgumentException for any other class;
 * the stored id is passed to the new instance.
 */
package com.obvivio.basic.shopify.view.product;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class RealProductViewModelFactory implements ViewModelProvider.Factory {
    final String productId;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (!Intrinsics.areEqual(modelClass, RealProductViewModel.class)) {
            throw new IllegalArgumentException("RealProductViewModel instance required");
        } else {
            return (T)(new RealProductViewModel(this.productId));
        }
    }

    RealProductViewModelFactory(String productId) {
        super();
        this.productId = productId;
    }
}
