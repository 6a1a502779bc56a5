/*
 * Holds a payment row's root and text views; the title view is private.
 */
package payment.view

import android.view.ViewGroup
import android.widget.TextView

class PaymentRowViews(
    val root: ViewGroup,
    private val tvPaymentTitle: TextView,
    val tvPaymentAmount: TextView
) {
}
