package gateway

import android.os.Bundle
import com.obvivio.basic.payment.models.GatewayParams

/** What a payment handler reports back to the screen that started the purchase. */
interface PaymentHandlerListener {
    fun onShowProgress(gateway: PaymentHandler?, message: String?)

    fun onHideProgress(gateway: PaymentHandler?)

    /** result holds the error message under the handler's error message key, or is null. */
    fun onPaymentError(gateway: PaymentHandler?, result: Bundle?)

    fun onGatewayParamsReceived(paymentHandler: PaymentHandler?, params: GatewayParams?)
}
