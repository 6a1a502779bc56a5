/*
 * Limits the product images connection to its first 20 entries when the Storefront query is built.
 */
package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.Storefront;

final class ImageCountArgs implements Storefront.ProductQuery.ImagesArgumentsDefinition {

    public static final ImageCountArgs INSTANCE = new ImageCountArgs();

    @Override
    public final void define(Storefront.ProductQuery.ImagesArguments it) {
        it.first(20);
    }
}
