/*
 * Lists the strings of a fixed array resource and passes the tapped row's position to onItemClick.
 * Each bound row stores its position in the item view's tag, and one shared listener reads it
 * back.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3
import com.obvivio.basic.R

class StringArrayAdapter(context: Context, private val onItemClick: (Int) -> Unit)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction, so the row count stays fixed for the adapter's life.
     */
    private val items = context.resources.getStringArray(R.array.listItems)
    private val inflater = LayoutInflater.from(context)

    /**
     * A null tag, as on a view never bound here, makes the tap do nothing.
     */
    private val internalItemClickListener = View.OnClickListener { v ->
        val position = v.tag as Int?
        position?.let {
            onItemClick(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
        val binding = TwoTextBinding3.inflate(inflater, parent, false)
        return StringViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // as? means a holder of another type is skipped rather than throwing.
        val stringViewHolder = holder as? StringViewHolder
        if(stringViewHolder != null) {
            val item = items[position]
            stringViewHolder.bindText(item)
            // Rewritten on every bind so a recycled row reports its current position.
            stringViewHolder.itemView.tag = position
            stringViewHolder.itemView.setOnClickListener(internalItemClickListener)
        }
    }

    inner class StringViewHolder(private val binding: TwoTextBinding3) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Only firstText is set here.
         */
        fun bindText(text: String) {
            binding.firstText.text = text
        }
    }
}
