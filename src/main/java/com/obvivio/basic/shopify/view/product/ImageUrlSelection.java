/*
 * Requests only the source URL field of each image in the product images query.
 */
package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.Storefront;

final class ImageUrlSelection implements Storefront.ImageQueryDefinition {

    public static final ImageUrlSelection INSTANCE = new ImageUrlSelection();

    @Override
    public final void define(Storefront.ImageQuery it) {
        it.src();
    }
}
