// Stand-in for the PayU India payment SDK's tasks (com.payu.india; not served by any registry here). No PayU server
// stands behind them: the stored-cards task (b) answers that no cards are stored, the delete card task (a_2) answers
// that no response came; both answer on the main thread as the SDK's AsyncTasks did.
package com.payu.india.f

import android.os.Handler
import android.os.Looper
import com.payu.india.Interfaces.a_2 as PayuListener
import com.payu.india.c.PostData
import com.payu.india.c.f
import com.payu.india.c.k

/** DeleteCardTask. */
class a_2(private val listener: PayuListener) {
    fun execute(config: f) {
        Handler(Looper.getMainLooper()).post { listener.onCardDeleted(k(false, PostData(-1, "No response"))) }
    }
}

/** GetPaymentRelatedDetailsTask: answers successfully, with no stored cards. */
class b(private val listener: PayuListener) {
    fun execute(config: f) {
        Handler(Looper.getMainLooper()).post { listener.onPaymentRelatedDetailsResponse(k(true, PostData(0, "No stored cards"), null)) }
    }
}
