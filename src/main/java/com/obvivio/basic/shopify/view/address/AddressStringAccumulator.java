package com.obvivio.basic.shopify.view.address;

import com.obvivio.basic.shopify.util.CollectionFolds;

/**
 * Fold step whose result is only the full address of the latest element.
 */
final class AddressStringAccumulator<T, R> implements CollectionFolds.Reducer<T, R> {

    public static final AddressStringAccumulator instance = new AddressStringAccumulator();

    @Override
    public Object reduce(Object str, Object address) {
        return appendAddress((String) str, (Address2) address);
    }

    // Ignores the running value, so the fold yields the last address's value.
    public final String appendAddress(String str, Address2 address) {
        return address.getFullAddress();
    }
}
