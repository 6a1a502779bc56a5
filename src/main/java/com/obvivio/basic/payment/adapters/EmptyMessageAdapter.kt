package com.obvivio.basic.payment.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One row that says a payment list is empty: the message, with an icon above it when given. */
class EmptyMessageAdapter(
    private val context: Context,
    private val message: String?,
    private val icon: Drawable?
) : RecyclerView.Adapter<EmptyMessageAdapter.MessageHolder>() {

    class MessageHolder(val message: TextView) : RecyclerView.ViewHolder(message)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val view = TextView(context).apply {
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return MessageHolder(view)
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        holder.message.text = message
        holder.message.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)
    }
}
