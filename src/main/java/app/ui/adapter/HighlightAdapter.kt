/*
 * Adapter that shows a single highlight row while enabled and none while disabled. Each view it
 * creates carries the tag given to the constructor, and a non-transparent backgroundColor is
 * painted onto it.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

@SuppressLint("NotifyDataSetChanged")
class HighlightAdapter(
    private var enabled: Boolean = true,
    private val tag: String? = null
) : RecyclerView.Adapter<HighlightAdapter.ItemViewHolder>() {

    @ColorInt
    private var backgroundColor: Int = Color.TRANSPARENT

    /**
     * A transparent colour leaves the background from the layout unchanged.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (backgroundColor != Color.TRANSPARENT) {
            holder.itemView.setBackgroundColor(backgroundColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.highlightItem, parent, false)
        // Every view created by this adapter carries the same tag. A null tag leaves the view
        // untagged.
        view.tag = tag
        if (backgroundColor != Color.TRANSPARENT) {
            view.setBackgroundColor(backgroundColor)
        }
        return ItemViewHolder(view)
    }

    /**
     * Switches the item count between 1 and 0 and refreshes the whole adapter.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }


    // A single item is shown while the adapter is enabled.
    override fun getItemCount(): Int {
        return if (enabled) {
            1
        } else {
            0
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
