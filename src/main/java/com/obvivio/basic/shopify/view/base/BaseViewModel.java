/*
 * Base view model that reaches the app-wide Shopify repository and collects cancellable requests
 * so that each can be cancelled when the model is cleared.
 */
package com.obvivio.basic.shopify.view.base;

import androidx.lifecycle.ViewModel;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.shopify.callback.ShopifyCallbacks;
import com.obvivio.basic.shopify.domain.repository.ShopifyRepository;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseViewModel extends ViewModel {
    private final List<ShopifyCallbacks.Cancellable> disposables = new ArrayList<>();

    protected ShopifyRepository getShopifyRepository() {
        return ObvivioApp.getInstance().getShopifyRepository();
    }

    protected void addDisposable(ShopifyCallbacks.Cancellable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels every registered request. The list is not emptied, so calling this again cancels the
     * same requests again.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        for (ShopifyCallbacks.Cancellable disposable : disposables) {
            disposable.cancel();
        }
    }
}
