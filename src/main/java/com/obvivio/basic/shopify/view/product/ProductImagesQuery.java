/*
 * Builds the preview screen's product query: the first 20 images, narrowed to source URLs by the
 * chained selection singletons.
 */
package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.Storefront;

final class ProductImagesQuery implements Storefront.ProductQueryDefinition {

    public static final ProductImagesQuery INSTANCE = new ProductImagesQuery();

    @Override
    public final void define(Storefront.ProductQuery it) {
        it.images(ImageCountArgs.INSTANCE, ImageEdgesSelection.INSTANCE);
    }
}
