// Stand-in for the PayU India payment SDK's listeners (com.payu.india; not served by any registry here): the
// payment related details (stored cards) and the delete card answers.
package com.payu.india.Interfaces

import com.payu.india.c.k

interface a_2 {
    fun onPaymentRelatedDetailsResponse(payuResponse: k?)
    fun onCardDeleted(payuResponse: k)
}
