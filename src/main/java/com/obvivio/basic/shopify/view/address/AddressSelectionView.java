package com.obvivio.basic.shopify.view.address;

/** The address picker as its rows reach it: a row's edit and delete buttons. */
public interface AddressSelectionView {
    void onDeleteAddress(Address2 address);

    void onEditAddress(Address2 address);
}
