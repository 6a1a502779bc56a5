/*
 * A shared, stateless error callback for the ChainBuilder chain in DefaultAddressViewModel. It
 * casts the chain's target to that model and forwards the throwable to onAddressError.
 */
package com.obvivio.basic.shopify.view.address;

import com.obvivio.basic.shopify.util.ChainBuilder;

final class ErrorHandler<TARGET> implements ChainBuilder.OnErrorHandler {

    public static final ErrorHandler instance = new ErrorHandler();

    @Override
    public void onError(Object target, Throwable error) {
        handleError((DefaultAddressViewModel) target, error);
    }

    public final void handleError(DefaultAddressViewModel model, Throwable t) {
        DefaultAddressViewModel.onAddressError(model, t);
    }
}
