/*
 * A fold step that wraps one address in an AddressItem and appends it to the accumulating list. It
 * returns that same list, so a whole fold fills and passes along a single ArrayList.
 */
package com.obvivio.basic.shopify.view.address;

import com.obvivio.basic.shopify.util.CollectionFolds;
import com.obvivio.basic.shopify.view.base.ListItem;

import java.util.ArrayList;

final class ItemsReducer<T, R> implements CollectionFolds.Reducer<T, R> {

    public static final ItemsReducer instance = new ItemsReducer();

    @Override
    public Object reduce(Object items, Object shopifyAddress) {
        return addItem((ArrayList) items, (Address2) shopifyAddress);
    }

    public final ArrayList<ListItem<?>> addItem(ArrayList<ListItem<?>> list, Address2 shopifyAddress) {
        Object companion = AddressItem.Companion;
        list.add(new AddressItem(shopifyAddress));
        return list;
    }
}
