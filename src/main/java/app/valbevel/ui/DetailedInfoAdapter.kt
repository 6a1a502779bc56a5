/*
 * Shows up to four detail rows, each with a thumbnail, a name and an amount. The list starts
 * empty, and updateItems replaces its whole contents.
 */
package app.valbevel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.valbevel.data.model.DetailedInfo

class DetailedInfoAdapter(private val context: Context) : RecyclerView.Adapter<DetailedInfoAdapter.DetailedInfoViewHolder>() {

    private val items = mutableListOf<DetailedInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailedInfoViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.itemDetailedInfo, parent, false)
        return DetailedInfoViewHolder(view)
    }

    override fun onBindViewHolder(holder: DetailedInfoViewHolder, position: Int) {
        val item = items[position]
        ImageLoader2.loadImage(context, item.thumbUrl, holder.image, R.drawable.imagePlaceholder)

        // A null name or amount is shown as empty text, so a recycled row does not keep the
        // previous text.
        holder.title.text = item.name ?: ""
        holder.subtitle.text = item.amount ?: ""
    }

    /**
     * Copies the given list into the adapter's own list, then redraws every row.
     */
    fun updateItems(info: List<DetailedInfo>) {
        items.clear()
        items.addAll(info)
        notifyDataSetChanged()
    }

    // Shows at most four items
    override fun getItemCount(): Int {
        // With six items this returns 4, so items after the fourth are never bound; with two items
        // it returns 2.
        return if (items.size < 4) {
            items.size
        } else {
            4
        }
    }

    class DetailedInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.detailedInfoImage)
        val title: TextView = view.findViewById(R.id.detailedInfoTitle)
        val subtitle: TextView = view.findViewById(R.id.detailedInfoSubtitle)
    }
}
