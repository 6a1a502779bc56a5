package app.darkcard.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import workoutmodel.WorkoutHistoryItem

/**
 * Dark cards of live workouts: host picture, title and start time. In a horizontal feed each card
 * takes most of the screen width so the next one peeks in. onCardClicked gets the tapped card.
 */
class DarkCardFeedAdapter(
    private val context: Context,
    private val isHorizontal: Boolean,
    private val onCardClicked: (WorkoutHistoryItem) -> Unit
) : RecyclerView.Adapter<DarkCardFeedAdapter.DarkCardViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = mutableListOf<WorkoutHistoryItem>()

    fun updateData(data: List<WorkoutHistoryItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    class DarkCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val hostImage: ImageView = view.findViewById(R.id.darkCardHostImage)
        val title: TextView = view.findViewById(R.id.darkCardTitle)
        val startTime: TextView = view.findViewById(R.id.darkCardStartTime)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DarkCardViewHolder {
        val view = inflater.inflate(R.layout.item_dark_card, parent, false)
        if (isHorizontal) {
            view.layoutParams.width = (parent.resources.displayMetrics.widthPixels * 0.8f).toInt()
        }
        return DarkCardViewHolder(view)
    }

    override fun onBindViewHolder(holder: DarkCardViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.startTime.text = item.startTime
        ImageLoader.loadImage(context, item.hostImageUrl, holder.hostImage)
        holder.itemView.setOnClickListener { onCardClicked(item) }
    }

    override fun getItemCount(): Int = items.size
}
