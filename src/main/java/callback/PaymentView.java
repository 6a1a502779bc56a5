/*
 * Callback interface for payment progress: start, result data as a Bundle, gateway parameters
 * ready, and error text, each passed along with a PaymentPresenter.
 */
package callback;

import android.os.Bundle;

import com.obvivio.basic.payment.models.GatewayParams;

public interface PaymentView {
    void onPaymentStarted(PaymentPresenter presenter);

    void onPaymentResult(PaymentPresenter presenter, Bundle paymentData);

    void onGatewayReady(PaymentPresenter presenter, GatewayParams gatewayParams);

    void showError(PaymentPresenter presenter, String error);
}
