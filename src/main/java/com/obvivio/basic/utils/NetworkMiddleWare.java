/*
 * Wraps Retrofit's asynchronous enqueue for subclasses that implement onResponse and may override
 * onFailure. On failure, an error toast can be shown first, chosen by network availability, and
 * then the subclass hook runs. callWithoutResponse sends a request and ignores its outcome.
 */
package com.obvivio.basic.utils;

import com.obvivio.base.utils.BaseUtils;
import com.obvivio.base.utils.ApiErrorUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.obvivio.basic.R;

public abstract class NetworkMiddleWare<T> {
    static void reportError(Throwable t) {
        showErrorMessages(t);
    }

    /**
     * Uses raw types and empty callbacks, so both the result and any error are thrown away.
     */
    public static void callWithoutResponse(Call call) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
            }

            @Override
            public void onResponse(Call call, Response response) {
            }

        });
    }

    /**
     * When the network is down, only the no-internet message is shown and the other error handling
     * is skipped.
     */
    private static void showErrorMessages(Throwable t) {
        if (!BaseUtils.isNetworkAvailable()) {
            ToastUtils.showMessage(R.string.noInternetConnection);
            return;
        }
        ObvivioUtils.checkForUnknownHost(t);
        ApiErrorUtils.showConnectionErrorToast(t);

    }

    public void getResponse(Call<T> call) {
        getResponse(call, true);
    }

    /**
     * Retrofit calls onResponse for every HTTP reply, including error status codes, so subclasses
     * must check the response themselves.
     */
    public void getResponse(Call<T> call, boolean shouldShowErrorMessage) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (shouldShowErrorMessage)
                    reportError(t);
                // The error message, when enabled, is shown before the subclass's failure handling
                // runs.
                NetworkMiddleWare.this.onFailure(call, t);
            }

            @Override
            public void onResponse(final Call<T> call, final Response<T> response) {
                NetworkMiddleWare.this.onResponse(call, response);
            }

        });
    }

    public abstract void onResponse(Call<T> call, Response<T> response);

    /**
     * Does nothing by default, so subclasses that don't override it ignore failures beyond the
     * optional message.
     */
    public void onFailure(Call<T> call, Throwable t) {

    }
}
