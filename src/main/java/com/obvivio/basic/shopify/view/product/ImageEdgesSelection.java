/*
 * Selects the edges of a product's image connection and hands each edge's fields to the shared
 * node selection.
 */
package com.obvivio.basic.shopify.view.product;

import com.shopify.buy3.Storefront;

final class ImageEdgesSelection implements Storefront.ImageConnectionQueryDefinition {

    public static final ImageEdgesSelection INSTANCE = new ImageEdgesSelection();

    @Override
    public final void define(Storefront.ImageConnectionQuery it) {
        it.edges(ImageNodeSelection.INSTANCE);
    }
}
