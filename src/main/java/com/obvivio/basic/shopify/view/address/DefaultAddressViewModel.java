package com.obvivio.basic.shopify.view.address;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.o;

import com.obvivio.basic.shopify.domain.usecase.AddressQuery;
import com.obvivio.basic.shopify.util.ChainBuilder;
import com.obvivio.basic.shopify.view.BaseViewModel;

import io.reactivex.r;

import java.util.UUID;

/**
 * Loads the default address once for each call and posts it to addressLiveData, with errors
 * reported under this model's request id.
 */
public final class DefaultAddressViewModel extends BaseViewModel {

    private final int requestId;
    private final AddressQuery repository;
    private final o<Address2> addressLiveData;

    public DefaultAddressViewModel() {
        super();
        // A random id for this model's tracked request; it is only a hash, so it is not guaranteed
        // to be unique.
        this.requestId = UUID.randomUUID().hashCode();
        this.repository = new AddressQuery();
        this.addressLiveData = new o<>();
    }

    public final LiveData<Address2> getDefaultAddress() {
        o<Address2> defaultAddressLiveData = this.addressLiveData;
        return defaultAddressLiveData;
    }

    public final void loadDefaultAddress() {
        io.reactivex.b.b_2 disposable = (io.reactivex.b.b_2) this.repository.execute().c()
                .a(io.reactivex.a.b.a_2.a())
                .d((r) ChainBuilder.of(this)
                        .onNext(SuccessHandler.instance)
                        .onError(ErrorHandler.instance)
                        .build());
        // The request is tracked so it can be cancelled with cancelRequest(requestId).
        this.trackRequest(this.requestId, disposable);
    }

    private final void postAddress(Address2 address) {
        // The request is cancelled before posting, so only the first result or error is delivered.
        cancelRequest(requestId);
        addressLiveData.b(address);
    }

    private final void postError(Throwable t) {
        cancelRequest(requestId);
        reportError(requestId, t);
    }

    public static final void onAddressLoaded(DefaultAddressViewModel model, Address2 address) {
        model.postAddress(address);
    }

    public static final void onAddressError(DefaultAddressViewModel model, Throwable t) {
        model.postError(t);
    }
}
