/*
 * Receives each cart from the activity's cart subscription through one shared, stateless instance.
 * It casts the chain's target and value to the activity and the cart, drops the update once the
 * activity is finished, and otherwise hands the cart to the activity's cart-state refresh.
 */
package com.obvivio.basic.shopify.view.product;

import com.obvivio.basic.shopify.domain.model.Cart;
import com.obvivio.basic.shopify.util.ChainBuilder;
import com.obvivio.basic.utils.ObvivioUtils;

final class CartResponseConsumer<TARGET, RESPONSE> implements ChainBuilder.OnNextHandler {

    @Override
    public void onNext(Object target, Object response) {
        this.onCartLoaded((ProductDetailsActivity) target, (Cart) response);
    }

    public final void onCartLoaded(ProductDetailsActivity $receiver, Cart cart) {
        if (ObvivioUtils.isFinished($receiver)) {
            return;
        }

        ProductDetailsActivity.access$updateCartState($receiver, cart);
    }

    public static final CartResponseConsumer INSTANCE = new CartResponseConsumer();
}
