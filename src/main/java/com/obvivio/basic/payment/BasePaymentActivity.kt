package com.obvivio.basic.payment

import com.obvivio.basic.BaseActivity5
import com.payu.india.c.n

/**
 * The base of the PayU-era payment screens: BaseActivity5's layout and extras, with the card
 * list's callbacks that a screen showing no new-card form or stored-card picker leaves as they are.
 */
abstract class BasePaymentActivity : BaseActivity5() {

    open fun onStoredCardsLoaded(storedCard: n?) {
    }

    open fun saveCard(cardToken: String?, cardBin: String?, cardName: String?, cardNumber: String?, cardExpiryMonth: String?,
                      cardExpiryYear: String?, cardCVV: String?, isStoredCardSelected: Boolean) {
    }
}
