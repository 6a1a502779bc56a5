/*
 * Shows each feedback string as a clickable text row in a RecyclerView. One listener is shared by
 * every row, and each row's text view carries its string as the view tag, so that listener can
 * tell which feedback was tapped from the view it receives.
 */
package app.coach.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SingleTextBinding13

class FeedbackAdapter(
    context: Context,
    private val feedbackList: List<String>,
    private val feedbackClickListener: View.OnClickListener,
) : RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val feedback = feedbackList[position]
        holder.textView.text = feedback
        holder.textView.tag = feedback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val viewHolder = FeedbackViewHolder(SingleTextBinding13.inflate(inflater, parent, false))
        // The listener is set once per created holder rather than on each bind, so recycled
        // holders keep it and only get new text and a new tag.
        viewHolder.textView.setOnClickListener(feedbackClickListener)
        return viewHolder
    }

    override fun getItemCount() = feedbackList.size

    class FeedbackViewHolder(
        private val binding: SingleTextBinding13
    ) : RecyclerView.ViewHolder(binding.root) {

        val textView: TextView = binding.label
    }
}
