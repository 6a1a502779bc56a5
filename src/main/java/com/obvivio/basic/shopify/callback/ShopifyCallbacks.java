package com.obvivio.basic.shopify.callback;

import java.util.List;

/** The shop's request callbacks: a request that can be cancelled, and a listener for a page of items. */
public interface ShopifyCallbacks {

    /** A running request. One made without a valid customer token only reports that (onInvalidToken). */
    interface Cancellable {
        default void cancel() {
        }

        default void onInvalidToken() {
        }
    }

    /** Hears a loaded page of items (List) or the error. */
    interface ListLoaderListener {
        void onItemsLoaded(Object items);

        void onError(Throwable e);
    }

    /** Hears one loaded value or the error. */
    interface ResultListener<T> {
        void onResult(T result);

        void onError(Throwable e);
    }

    /** The items of a list page, as a list. */
    static List<?> asList(Object items) {
        return (List<?>) items;
    }
}
