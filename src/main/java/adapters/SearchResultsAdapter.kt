package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.R
import workout.SearchResult

/**
 * Rows of the workout set search: each shows a result's title and image, and a tap hands the
 * result to the listener.
 */
class SearchResultsAdapter(
    private val context: Context,
    private val listener: ItemClickListener?
) : RecyclerView.Adapter<SearchResultsAdapter.ViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: SearchResult?)
    }

    private val items = ArrayList<SearchResult>()

    fun setItems(list: List<SearchResult>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_workout_search_result, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        BaseImageLoader.loadImage(context, item.imageUrl, holder.image)
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.ivSearchResultImage)
        val title: TextView = view.findViewById(R.id.tvSearchResultTitle)
    }
}
