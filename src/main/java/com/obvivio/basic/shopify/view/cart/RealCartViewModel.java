/*
 * Holds the current cart in LiveData and turns it into a checkout. The constructor subscribes to
 * the cart fetch use case, so every cart it emits is published on the main thread. startCheckout
 * maps each cart item to a checkout line item and submits them with the address and note. A result
 * with an id is stored and dispatched to checkoutCallback, while an empty id or an error is
 * reported through the request-failure hooks. saveState and restoreState carry the checkout id and
 * the cart items across a Bundle.
 */
package com.obvivio.basic.shopify.view.cart;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import android.os.Bundle;

import com.obvivio.basic.ObvivioApp;
import com.obvivio.basic.R;
import com.obvivio.basic.shopify.domain.model.Cart;
import com.obvivio.basic.shopify.domain.model.CartItem;
import com.obvivio.basic.shopify.domain.model.Checkout2;
import com.obvivio.basic.shopify.domain.usecase.CartFetchUseCase;
import com.obvivio.basic.shopify.domain.usecase.CheckoutUseCase;
import com.obvivio.basic.shopify.util.ChainBuilder;
import com.obvivio.basic.shopify.util.CheckoutUtils;
import com.obvivio.basic.shopify.util.CollectionFolds;
import com.obvivio.basic.shopify.view.BaseViewModel;
import com.obvivio.basic.shopify.view.LifeCycleBoundCallback;
import com.obvivio.basic.shopify.view.address.Address2;
import com.obvivio.basic.utils.CleverTapUtils;
import com.obvivio.basic.utils.CrittericismUtils;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public final class RealCartViewModel extends BaseViewModel implements CartContract, CartViewModel {
    private final CartFetchUseCase cartUseCase = new CartFetchUseCase();
    private final CheckoutUseCase checkoutUseCase = new CheckoutUseCase();
    private final LifeCycleBoundCallback<Checkout2> checkoutCallback = new LifeCycleBoundCallback<>();

    /**
     * Set from each successful checkout and kept across saveState and restoreState.
     */
    private String checkoutId;

    private final MutableLiveData<Cart> cartData = new MutableLiveData<>();

    public RealCartViewModel() {
        // Observed on the main thread because setCart calls MutableLiveData.setValue, which must
        // run there.
        addRequest(REQUEST_FETCH_CART, cartUseCase.fetch()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(ChainBuilder.of(this)
                        .onNext((ChainBuilder.NextCallback<RealCartViewModel, Cart>) RealCartViewModel::setCart)
                        .build()));
    }

    @Override
    public void refresh(int request) {
        // The stored cart is read again; its observers (this model's fetch) get the fresh cart.
        cartUseCase.getCartStore().reload();
    }

    @Override
    public void startCheckout(final Address2 shippingAddress, String note) {
        submitCheckout(REQUEST_CHECKOUT, cartData.getValue(), shippingAddress, note);
    }

    @Override
    public LiveData<Cart> getCartLiveData() {
        // Each call builds a new mapped LiveData whose values are the cart objects unchanged.
        return Transformations.map(cartData, RealCartViewModel::asCart);
    }

    @Override
    public LifeCycleBoundCallback<Checkout2> getCheckoutCallback() {
        return checkoutCallback;
    }

    @Override
    public Bundle saveState() {
        Bundle inState = new Bundle();
        inState.putString("checkout_id", checkoutId);
        if (cartData.getValue() != null)
            inState.putParcelableArrayList("cart", new ArrayList<>(cartData.getValue().getItems()));

        return inState;
    }

    @Override
    public void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        // The id is restored even when the bundle holds no cart items.
        checkoutId = state.getString("checkout_id");
        ArrayList<CartItem> items = state.getParcelableArrayList("cart");
        if (items != null) {
            // Restored items replace those on the store's cart object, which is then published as
            // the current cart.
            Cart cart = cartUseCase.getCartStore().getCart();
            cart.setItems(items);
            cartData.setValue(cart);
        }
    }

    private void setCart(Cart cart) {
        cartData.setValue(cart);
    }

    private void submitCheckout(final int id, Cart cart, Address2 shippingAddress, String note) {
        // Any earlier checkout is cancelled before the cart check, so a call with a null or empty
        // cart still aborts it while starting nothing.
        cancelRequest(REQUEST_CHECKOUT);
        if (cart == null || cart.getItems().isEmpty()) {
            return;
        }
        // The start is signalled only once there is something to submit.
        onRequestStarted(id);
        List<Checkout2.LineItem> items =
                CollectionFolds.mapAll(cart.getItems(), RealCartViewModel::toCheckoutItem);
        addRequest(id, checkoutUseCase
                .checkout(items, shippingAddress, note)
                .toObservable()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(ChainBuilder.of(this)
                        .onNext((ChainBuilder.NextCallback<RealCartViewModel, Checkout2>)
                                (model, checkout1) -> onCheckoutSuccess(id, model, checkout1))
                        .onError((ChainBuilder.ErrorCallback<RealCartViewModel>)
                                (model, throwable) -> onCheckoutFailure(id, model, throwable))
                        .build()));
    }

    private static Checkout2.LineItem toCheckoutItem(CartItem item) throws Exception {
        return new Checkout2.LineItem(
                item.getVariantId(),
                item.getTitle(),
                item.getQuantity(),
                item.getPrice(),
                item.getImageUrl(),
                null);
    }

    /**
     * A response with an empty id counts as a failure. An analytics event carries the error text,
     * and the reported message joins the generic creation error with the response's errors.
     */
    private static void onCheckoutSuccess(int id, RealCartViewModel model, Checkout2 checkout) {
        if (ObvivioUtils.isEmpty(checkout.getId())) {
            CleverTapUtils.sendEventWithExtra("cart", "shopify_checkout_error",
                    CheckoutUtils.getErrorsText(checkout.getErrors()));
            Throwable throwable = new IllegalStateException(ObvivioApp.getInstance().getString(R.string.checkout_is_null));
            model.reportCheckoutError(id, throwable, CheckoutUtils.appendErrors(ObvivioApp.getInstance()
                    .getString(R.string.error_creating_checkout), checkout.getErrors()));
            return;
        }
        model.onCheckoutResult(id, checkout);
    }

    private static void onCheckoutFailure(int id, RealCartViewModel model, Throwable throwable) {
        model.reportCheckoutError(id, throwable, throwable.getMessage());
    }

    private void onCheckoutResult(int id, Checkout2 checkout) {
        onRequestFinished(id);
        checkoutId = checkout.getId();
        // Only REQUEST_CHECKOUT results reach checkoutCallback; other ids just finish and update
        // checkoutId.
        if (id == REQUEST_CHECKOUT) {
            checkoutCallback.dispatch(checkout);
        }
    }

    private void reportCheckoutError(int id, Throwable throwable, String message) {
        // Logs the exception, then marks the request finished before marking it failed.
        CrittericismUtils.logHandledException(throwable);
        onRequestFinished(id);
        onRequestFailed(id, throwable, message);
    }

    private static Cart asCart(Cart cart) {
        return cart;
    }
}
