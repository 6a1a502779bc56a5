/*
 * Callbacks for a tapped payment item, with its text and URL, and for a successful payment.
 */
package com.obvivio.basic.diy.view

interface BottomSheetHelperBaseListener {
    fun onPaymentItemClick(text: String, url: String)

    fun onPaymentSuccess()
}
