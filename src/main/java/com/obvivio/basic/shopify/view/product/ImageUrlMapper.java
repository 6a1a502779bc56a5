/*
 * Turns a fetched Storefront product into a list of image URL strings for use as an RxJava map
 * step; apply casts its input, so a non-product throws ClassCastException.
 */
package com.obvivio.basic.shopify.view.product;

import com.obvivio.basic.shopify.data.mapper.OrderMapper;
import com.shopify.buy3.Storefront;

import io.reactivex.functions.Function;

import java.util.ArrayList;

final class ImageUrlMapper<T, R> implements Function<T, R> {

    public static final ImageUrlMapper INSTANCE = new ImageUrlMapper();

    public final ArrayList<String> toImageUrls(Storefront.Product it) {
        return OrderMapper.getImageUrls(it);
    }

    @Override
    public Object apply(Object o) {
        return toImageUrls((Storefront.Product) o);
    }
}
