package com.obvivio.basic.payment

import com.obvivio.basic.payment.models.EmiDetail

/** The EMI screens' contract: the bank list hears which EMI option the user picked. */
class EmiContract {

    interface OnEmiSelectedListener {
        fun onEmiSelected(emi: EmiDetail)
    }
}
