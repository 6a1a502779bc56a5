// Stand-in for the PayU India payment SDK (com.payu.india; not served by any registry here). Only what the app's
// PayU screens call: a net banking entry, as the SDK hands it to the bank list (its name through a()), and a stored
// card (n), as the card screens name it. No bank list or stored card is ever fetched from PayU here, so nothing is
// paid through it.
package com.payu.india.c

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One net banking option: the bank's name and its PayU code. */
@Parcelize
class d(private val bankName: String? = null, private val bankCode: String? = null) : Parcelable {

    /** The bank's name. */
    fun a(): String? = bankName
}

/** One card the user stored with PayU (its StoredCard). No card is ever stored with PayU here, so none is handed out. */
class n(private val cardToken: String? = null, val cardName: String? = null, val maskedCardNumber: String? = null) {

    /** The card's token, which a delete names. */
    fun e(): String? = cardToken
}
