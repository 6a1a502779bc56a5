/*
 * Supplies cart rows to a list screen and handles quantity changes made on them. The fetcher turns
 * each incoming string into a fetch of the whole cart, mapped to its item list. buildCartRows
 * wraps each item in a CartItemRow that reports back to this model. Increase and decrease events
 * log an analytics event, then hand the item to the matching use case.
 */
package com.obvivio.basic.shopify.view.cart;

import com.obvivio.basic.shopify.domain.model.Cart;
import com.obvivio.basic.shopify.domain.model.CartItem;
import com.obvivio.basic.shopify.domain.usecase.CartFetchUseCase;
import com.obvivio.basic.shopify.domain.usecase.CartTracker;
import com.obvivio.basic.shopify.domain.usecase.DecreaseQuantityUseCase;
import com.obvivio.basic.shopify.view.BasePaginatedListViewModel;
import com.obvivio.basic.shopify.view.base.ListItem;
import com.obvivio.basic.utils.CleverTapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class CartListViewModel extends BasePaginatedListViewModel<CartItem>
        implements CartItemRow.QuantityListener {
    private final CartFetchUseCase cartFetcher =
            new CartFetchUseCase();

    private final CartTracker increaseQuantityUseCase =
            new CartTracker();

    private final DecreaseQuantityUseCase decreaseQuantityUseCase =
            new DecreaseQuantityUseCase();

    private ObservableSource<List<CartItem>> flatMapCartItems(Observable<String> source) {
        // flatMap keeps earlier fetches running, so several overlapping fetches can each emit a
        // list.
        return source.flatMap(this::fetchCartItems);
    }

    private ObservableSource<List<CartItem>> fetchCartItems(String id) throws Exception {
        // The result does not depend on id: the current cart is loaded and reduced to its items.
        return cartFetcher.fetch().map(Cart::getItems);
    }

    @Override
    protected ObservableTransformer<String, List<CartItem>> createFetcher() {
        return this::flatMapCartItems;
    }

    @Override
    protected List<ListItem<?>> buildCartRows(List<CartItem> cartItems, List<ListItem<?>> items) {
        final List<ListItem<?>> newItems = new ArrayList<>();
        // Only the last row gets true for its flag. Three items give false, false, true, and an
        // empty cart gives no rows.
        for (int i = 0; i < cartItems.size(); i++) {
            CartItem cartItem = cartItems.get(i);
            ListItem<?> row = new CartItemRow(cartItem, this,
                    i == cartItems.size() - 1);
            newItems.add(row);
        }
        return newItems;
    }

    @Override
    public void onQuantityIncreased(CartItem item) {
        CleverTapUtils.sendEventWithExtra("cart", "quantity change", "increase");
        increaseQuantityUseCase.increase(item);
    }

    @Override
    public void onQuantityDecreased(CartItem item) {
        CleverTapUtils.sendEventWithExtra("cart", "quantity change", "decrease");
        decreaseQuantityUseCase.decrease(item);
    }
}
