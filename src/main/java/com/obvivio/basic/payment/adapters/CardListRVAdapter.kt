package com.obvivio.basic.payment.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.payment.listeners.PaymentCardView
import com.payu.india.c.n

/**
 * The user's stored cards, one row each (name and masked number); tapping a row picks the card,
 * and with deletable its remove button asks the screen to delete it.
 */
class CardListRVAdapter(
    private val context: Context,
    private var storedCards: List<n>,
    private val cardView: PaymentCardView,
    private val deletable: Boolean
) : RecyclerView.Adapter<CardListRVAdapter.CardHolder>() {

    class CardHolder(root: LinearLayout, val name: TextView, val number: TextView, val remove: Button) :
        RecyclerView.ViewHolder(root)

    fun setStoredCards(storedCards: List<n>) {
        this.storedCards = storedCards
    }

    override fun getItemCount(): Int = storedCards.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val name = TextView(context)
        val number = TextView(context)
        texts.addView(name)
        texts.addView(number)
        root.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val remove = Button(context).apply { setText(R.string.remove) }
        root.addView(remove)
        return CardHolder(root, name, number, remove)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val card = storedCards[position]
        holder.name.text = card.cardName
        holder.number.text = card.maskedCardNumber
        holder.itemView.setOnClickListener { cardView.onStoredCardSelected(card) }
        holder.remove.visibility = if (deletable) android.view.View.VISIBLE else android.view.View.GONE
        holder.remove.setOnClickListener { cardView.deleteStoredCard(card) }
    }
}
