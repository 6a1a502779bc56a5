package com.obvivio.basic.payment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.payment.listeners.PaymentCardView

/**
 * The card list of the payment screens. With [showNewCard] it holds the new card form: the name on the card, its
 * number, expiry month and year, CVV and whether to store it; its button hands the entered details to [cardView]
 * (saveCard, with the card's first six digits as its BIN and no token: the card is new). A form with an empty field
 * is not handed on: the empty field is marked.
 */
class StoredCardAdapter(
    private val context: Context,
    private val cardView: PaymentCardView,
    private val showNewCard: Boolean
) : RecyclerView.Adapter<StoredCardAdapter.NewCardHolder>() {

    override fun getItemCount(): Int = if (showNewCard) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewCardHolder =
        NewCardHolder(LayoutInflater.from(context).inflate(R.layout.item_new_card, parent, false))

    override fun onBindViewHolder(holder: NewCardHolder, position: Int) {
        holder.saveButton.setOnClickListener { holder.submit() }
    }

    inner class NewCardHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameOnCard: EditText = view.findViewById(R.id.et_name_on_card)
        private val cardNumber: EditText = view.findViewById(R.id.et_card_number)
        private val expiryMonth: EditText = view.findViewById(R.id.et_expiry_month)
        private val expiryYear: EditText = view.findViewById(R.id.et_expiry_year)
        private val cvv: EditText = view.findViewById(R.id.et_card_cvv)
        private val storeCard: CheckBox = view.findViewById(R.id.cb_store_card)
        val saveButton: Button = view.findViewById(R.id.btn_save_card)

        fun submit() {
            val fields = listOf(nameOnCard, cardNumber, expiryMonth, expiryYear, cvv)
            val empty = fields.filter { it.text.isNullOrBlank() }
            if (empty.isNotEmpty()) {
                empty.forEach { it.error = context.getString(R.string.field_required) }
                return
            }
            val number = cardNumber.text.toString().filter { it.isDigit() }
            cardView.saveCard(
                null, number.take(6), nameOnCard.text.toString().trim(), number,
                expiryMonth.text.toString().trim(), expiryYear.text.toString().trim(), cvv.text.toString().trim(),
                storeCard.isChecked
            )
        }
    }
}
