package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.n;

/**
 * Selection for the product fetch: the product's images limited by ImageCountArgs.
 */
final class ProductImagesQuery implements n.gb {

    public static final ProductImagesQuery INSTANCE = new ProductImagesQuery();

    @Override
    public final void a(n.ga it) {
        it.a(ImageCountArgs.INSTANCE, ImageEdgesSelection.INSTANCE);
    }
}
