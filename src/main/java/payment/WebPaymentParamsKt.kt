/*
 * Returns true when the params are null or their txnId is null or empty.
 */
package payment

import com.obvivio.basic.payment.models.WebPaymentParams

fun WebPaymentParams?.isGatewayUrlEmpty(): Boolean {
    return this?.txnId.isNullOrEmpty()
}
