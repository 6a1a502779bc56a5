// Stand-in for the PayU India payment SDK (com.payu.india; not served by any registry here). Only what the app's
// PayU screens call: a net banking entry, as the SDK hands it to the bank list (its name through a()). No bank list
// is ever fetched from PayU here, so nothing is paid through it.
package com.payu.india.c

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One net banking option: the bank's name and its PayU code. */
@Parcelize
class d(private val bankName: String? = null, private val bankCode: String? = null) : Parcelable {

    /** The bank's name. */
    fun a(): String? = bankName
}
