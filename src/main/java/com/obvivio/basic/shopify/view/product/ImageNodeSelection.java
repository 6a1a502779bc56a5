package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.n;

/**
 * Selects the image URL field on each node.
 */
final class ImageNodeSelection implements n.dv {

    public static final ImageNodeSelection INSTANCE = new ImageNodeSelection();

    @Override
    public final void a(n.du it) {
        it.a(ImageUrlSelection.INSTANCE);
    }
}
