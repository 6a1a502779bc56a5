/*
 * Inflates one payment card row and forwards a click on its proceed text to the
 * CardWidgetClickListener, passing the row's card widget.
 */
package stripe.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.PaymentCardFormBinding
import com.obvivio.basic.R
import com.stripe.android.view.CardMultilineWidget

/**
 * Simple adapter that only shows the Stripe card widget in the recycler view
 */

class StripeCardAdapter(
    private val context: Context,
    private val clickListener: CardWidgetClickListener?
) : RecyclerView.Adapter<StripeCardAdapter.StripeCardViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Looks up the row's views once through PaymentCardFormBinding so creation, binding and clicks
     * can use them directly.
     */
    class StripeCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: PaymentCardFormBinding = PaymentCardFormBinding.bind(itemView)
        val proceedText: TextView = binding.tvProceed
        val cardTitleText: TextView = binding.tvCardTitle
        val stripeIcon: ImageView = binding.icStripeIcon
        val cardWidget: CardMultilineWidget = binding.cardMultilineWidget
        val cardView: CardView = binding.cvStripePayment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StripeCardViewHolder {
        val itemView: View = inflater.inflate(R.layout.stripeCardItem, parent, false)
        val cardViewHolder = StripeCardViewHolder(itemView)
        // The handler is attached once per created holder; the widget it reports comes from the
        // tag set during binding, not from this holder.
        cardViewHolder.proceedText.setOnClickListener(this::onCardClick)
        cardViewHolder.proceedText.visibility = View.VISIBLE
        cardViewHolder.stripeIcon.visibility = View.VISIBLE
        cardViewHolder.cardTitleText.visibility = View.VISIBLE
        return cardViewHolder
    }

    override fun onBindViewHolder(holder: StripeCardViewHolder, position: Int) {
        // Storing the widget in the proceed text's tag is how onCardClick finds the widget of the
        // clicked row.
        holder.proceedText.tag = holder.cardWidget
    }

    override fun getItemCount(): Int {
        return 1
    }

    private fun onCardClick(v: View) {
        // A missing or non-widget tag ends the click quietly, and a null listener drops it too.
        val cardWidget = v.tag as? CardMultilineWidget ?: return
        clickListener?.onCardWidgetClicked(cardWidget)
    }
}
