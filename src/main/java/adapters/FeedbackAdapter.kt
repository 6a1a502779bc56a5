package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.SingleTextBinding13

/**
 * The feedback options shown for the chosen plan rating, one tappable row each; tapping a row
 * selects or clears it. submitItems replaces the options (and clears the choice) when the rating
 * changes; getFeedbackItems returns the chosen ones, in list order, for the rating request.
 */
class FeedbackAdapter(context: Context) : RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<String>()
    private val selected = HashSet<String>()

    /**
     * True when the options belong to a rating of 4 or 5 (what the user liked) rather than what
     * went wrong; the rows show it as their activated state.
     */
    var isHighRating: Boolean = false
        private set

    fun submitItems(feedbackItems: List<String>, isHighRating: Boolean) {
        items.clear()
        items.addAll(feedbackItems)
        selected.clear()
        this.isHighRating = isHighRating
        notifyDataSetChanged()
    }

    fun getFeedbackItems(): List<String> = items.filter { it in selected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val holder = FeedbackViewHolder(SingleTextBinding13.inflate(inflater, parent, false))
        holder.textView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val item = items[position]
            if (!selected.remove(item)) {
                selected.add(item)
            }
            notifyItemChanged(position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item
        holder.textView.isSelected = item in selected
        holder.textView.isActivated = isHighRating
    }

    override fun getItemCount() = items.size

    class FeedbackViewHolder(binding: SingleTextBinding13) : RecyclerView.ViewHolder(binding.root) {
        val textView: TextView = binding.label
    }
}
