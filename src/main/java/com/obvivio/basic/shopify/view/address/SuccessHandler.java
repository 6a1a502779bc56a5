/*
 * A shared, stateless success callback for the ChainBuilder chain in DefaultAddressViewModel. It
 * casts the target to that model and the response to Address2, then forwards them to
 * onAddressLoaded.
 */
package com.obvivio.basic.shopify.view.address;

import com.obvivio.basic.shopify.util.ChainBuilder;

final class SuccessHandler<TARGET, RESPONSE> implements ChainBuilder.OnNextHandler {

    public static final SuccessHandler instance = new SuccessHandler();

    @Override
    public void onNext(Object target, Object response) {
        handleSuccess((DefaultAddressViewModel) target, (Address2) response);
    }

    public final void handleSuccess(DefaultAddressViewModel model, Address2 product) {
        DefaultAddressViewModel.onAddressLoaded(model, product);
    }
}
