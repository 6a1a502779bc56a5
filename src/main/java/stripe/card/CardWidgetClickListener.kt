/*
 * Callback that receives the Stripe multiline card widget when its row is clicked.
 */
package stripe.card

import com.stripe.android.view.CardMultilineWidget

interface CardWidgetClickListener {
    fun onCardWidgetClicked(multilineWidget: CardMultilineWidget)
}
