/*
 * Shows one row with a fixed message and forwards any tap on it to
 * GoalClickListener.onMessageTapped.
 */
package app.journey.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextViewBinding14

class MessageAdapter(
    private val context: Context,
    private val msgToShow: String,
    private val callback: GoalClickListener
) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>(), View.OnClickListener {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = TextViewBinding14.inflate(LayoutInflater.from(context), parent, false)
        val viewHolder = MessageViewHolder(binding)
        viewHolder.binding.textView.text = msgToShow
        // The adapter itself is the listener for every created row, and onClick ignores which view
        // was tapped, so all taps produce the same callback.
        viewHolder.binding.root.setOnClickListener(this)

        return viewHolder
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {

    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onClick(v: View?) {
        callback.onMessageTapped()
    }

    class MessageViewHolder(val binding: TextViewBinding14) : RecyclerView.ViewHolder(binding.root)
}
