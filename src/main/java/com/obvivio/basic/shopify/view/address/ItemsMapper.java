/*
 * Turns a page of addresses into list items for the LiveData mapping in AddressListViewModel. It
 * folds the addresses with ItemsReducer into a new ArrayList for each call, giving one AddressItem
 * per address.
 */
package com.obvivio.basic.shopify.view.address;

import androidx.arch.core.util.Function;

import com.obvivio.basic.shopify.util.CollectionFolds;
import com.obvivio.basic.shopify.view.base.ListItem;

import java.util.ArrayList;
import java.util.List;

final class ItemsMapper<I, O> implements Function {

    public static final ItemsMapper instance = new ItemsMapper();

    @Override
    public Object apply(Object addresses) {
        return toItems((List) addresses);
    }

    public final ArrayList<ListItem<?>> toItems(List<Address2> addresses) {
        return CollectionFolds.fold(addresses, ItemsReducer.instance, new ArrayList());
    }
}
