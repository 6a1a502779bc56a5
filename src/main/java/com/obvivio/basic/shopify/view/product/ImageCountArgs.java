package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.n;

/**
 * Caps the fetched product images at 20.
 */
final class ImageCountArgs implements n.ga.d {

    public static final ImageCountArgs INSTANCE = new ImageCountArgs();

    @Override
    public final void a(n.ga.c_2 it) {
        it.a(20);
    }
}
