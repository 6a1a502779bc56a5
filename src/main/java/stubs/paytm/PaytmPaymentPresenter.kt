// Stand-in for the Paytm payment presenter, which would run the Paytm payment gateway SDK (Paytm PG, not served by
// any registry here). Payments answer unpaid: starting the payment tells the screen it failed, and nothing is paid.
package com.obvivio.basic.payment

import com.obvivio.basic.payment.data.PaytmArguments
import com.obvivio.basic.payment.listeners.PaytmPaymentView

class PaytmPaymentPresenter(private val arguments: PaytmArguments, private val view: PaytmPaymentView) {

    fun start() {
        view.onPaymentFailed(null)
    }
}
