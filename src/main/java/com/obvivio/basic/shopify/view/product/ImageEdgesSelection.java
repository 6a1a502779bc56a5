package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.n;

/**
 * Selects the nodes of each image edge.
 */
final class ImageEdgesSelection implements n.dr {

    public static final ImageEdgesSelection INSTANCE = new ImageEdgesSelection();

    @Override
    public final void a(n.dq it) {
        it.a(ImageNodeSelection.INSTANCE);
    }
}
