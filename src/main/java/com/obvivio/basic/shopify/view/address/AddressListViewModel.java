/*
 * Loads pages of the customer's saved addresses through the Shopify address repository and exposes
 * them as list items. The items LiveData is derived from the base class's pages by ItemsMapper, so
 * every page update turns into a fresh list with one AddressItem per address.
 */
package com.obvivio.basic.shopify.view.address;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.shopify.callback.ShopifyCallbacks;
import com.obvivio.basic.shopify.util.CollectionFolds;
import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.base.ListItem;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.List;

public final class AddressListViewModel extends BasePaginatedListViewModel<Address2> {

    private final LiveData<List<ListItem<?>>> items;
    /**
     * A one-shot flag that is passed to the next fetch and then cleared.
     */
    private boolean forceRefresh;

    public AddressListViewModel() {
        items = (LiveData) Transformations.map(getPages(), ItemsMapper.instance::apply);
    }

    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public final LiveData<List<ListItem<?>>> getItems() {
        LiveData<List<ListItem<?>>> updatedMembers = this.items;
        return updatedMembers;
    }

    @Override
    protected ShopifyCallbacks.Cancellable createRequest(List<Address2> data) {
        // Folds the loaded addresses with AddressStringAccumulator, starting from null, to build
        // the ids argument.
        String ids = CollectionFolds.fold(data, AddressStringAccumulator.instance, (String) null);
        String accessToken = ObvivioApp.getInstance().getProfile().getCustomerAccessToken();
        // A missing token is treated like an empty one.
        if (accessToken == null) {
            accessToken = "";
        }
        if (ObvivioUtils.isEmpty(accessToken)) {
            // Without a token no fetch is made; the shared InvalidTokenHandler is returned
            // instead, and forceRefresh stays set for a later request.
            return (ShopifyCallbacks.Cancellable) InvalidTokenHandler.instance;
        } else {
            ShopifyCallbacks.Cancellable cancellable = this.getShopifyRepository().getAddressRepository().fetchAddresses(accessToken, ids, (ShopifyCallbacks.ListLoaderListener) this, this.forceRefresh);
            // Cleared only after the fetch has been issued with its value.
            this.forceRefresh = false;
            return cancellable;
        }
    }
}
