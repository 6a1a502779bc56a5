/*
 * Shows a toast with the invalid-token message when onInvalidToken is called. The address list
 * view model returns this one instance in place of a request when the customer access token is
 * empty.
 */
package com.obvivio.basic.shopify.view.address;

import com.obvivio.basic.R;
import com.obvivio.basic.shopify.callback.ShopifyCallbacks;
import com.obvivio.basic.utils.ToastUtils;

final class InvalidTokenHandler implements ShopifyCallbacks.Cancellable {

    public static final InvalidTokenHandler instance = new InvalidTokenHandler();

    @Override
    public final void onInvalidToken() {
        ToastUtils.showMessage(R.string.customer_access_token_invalid);
    }
}
