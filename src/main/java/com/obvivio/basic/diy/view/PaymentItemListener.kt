package com.obvivio.basic.diy.view

import com.obvivio.basic.diy.data.model.LorneVikSkuWrapper

/** The screen a PaymentController reports to: the plan's skus, a payment option picked, a payment done. */
interface PaymentItemListener {
    fun onSkusLoaded(skus: MutableList<LorneVikSkuWrapper>)

    fun onPaymentItemClick(forkEvent: String?, gateway: String?)

    fun onPaymentSuccess()
}
