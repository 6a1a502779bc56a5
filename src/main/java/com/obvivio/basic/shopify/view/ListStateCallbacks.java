package com.obvivio.basic.shopify.view;

import com.obvivio.basic.shopify.view.base.BasePaginatedListViewModel;

/** What a screen hears of its paged list: loading, errors, an empty list, a reset. */
public interface ListStateCallbacks {

    void onStateChanged(BasePaginatedListViewModel.PageState state, Integer itemCount);

    void onLoadingChanged(boolean loading, String message);

    default void showError(boolean show, String message) {
        onLoadingChanged(show, message);
    }

    default void onEmpty() {
    }

    default void onReset() {
    }

    /** The usual reading of a page state: fetching is loading, a completed list with no rows is empty. */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static void onStateChanged(ListStateCallbacks callbacks, BasePaginatedListViewModel.PageState state, Integer itemCount) {
            if (state == null) {
                return;
            }
            switch (state) {
                case IDLE:
                    callbacks.onReset();
                    break;
                case FETCHING:
                    callbacks.onLoadingChanged(true, null);
                    break;
                case ERROR:
                    callbacks.onLoadingChanged(false, null);
                    break;
                default:
                    callbacks.onLoadingChanged(false, null);
                    if (itemCount != null && itemCount == 0) {
                        callbacks.onEmpty();
                    }
                    break;
            }
        }
    }
}
