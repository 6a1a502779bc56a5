/*
 * Loads a single address through AddressQuery and publishes it in LiveData on the main thread.
 * loadDefaultAddress subscribes with a ChainBuilder observer built on this model, whose
 * SuccessHandler and ErrorHandler call back through onAddressLoaded and onAddressError into
 * postAddress and postError. Both of these cancel the request tracked under requestId before they
 * set the value or report the error.
 */
package com.obvivio.basic.shopify.view.address;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obvivio.basic.shopify.domain.usecase.AddressQuery;
import com.obvivio.basic.shopify.util.ChainBuilder;
import com.obvivio.basic.shopify.view.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public final class DefaultAddressViewModel extends BaseViewModel {

    private final int requestId;
    private final AddressQuery repository;
    private final MutableLiveData<Address2> addressLiveData;

    public DefaultAddressViewModel() {
        super();
        // Random per instance, so each model tracks, cancels and reports its request under its own
        // key.
        this.requestId = UUID.randomUUID().hashCode();
        this.repository = new AddressQuery();
        this.addressLiveData = new MutableLiveData<>();
    }

    public final LiveData<Address2> getDefaultAddress() {
        MutableLiveData<Address2> defaultAddressLiveData = this.addressLiveData;
        return defaultAddressLiveData;
    }

    /**
     * Each call subscribes again and tracks the new disposable under the same requestId.
     */
    public final void loadDefaultAddress() {
        Disposable disposable = (Disposable) this.repository.execute().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith((Observer) ChainBuilder.of(this)
                        .onNext(SuccessHandler.instance)
                        .onError(ErrorHandler.instance)
                        .build());
        this.trackRequest(this.requestId, disposable);
    }

    private final void postAddress(Address2 address) {
        cancelRequest(requestId);
        // setValue needs the main thread, which observeOn in loadDefaultAddress provides.
        addressLiveData.setValue(address);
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
