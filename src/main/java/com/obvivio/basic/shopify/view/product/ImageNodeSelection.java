/*
 * For each image edge, selects its node and passes the node's fields on to the image URL
 * selection.
 */
package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.Storefront;

final class ImageNodeSelection implements Storefront.ImageEdgeQueryDefinition {

    public static final ImageNodeSelection INSTANCE = new ImageNodeSelection();

    @Override
    public final void define(Storefront.ImageEdgeQuery it) {
        it.node(ImageUrlSelection.INSTANCE);
    }
}
