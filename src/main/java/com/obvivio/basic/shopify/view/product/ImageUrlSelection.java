package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.n;

/**
 * Requests the image URL with no arguments.
 */
final class ImageUrlSelection implements n.dx {

    public static final ImageUrlSelection INSTANCE = new ImageUrlSelection();

    @Override
    public final void a(n.dw it) {
        it.a();
    }
}
