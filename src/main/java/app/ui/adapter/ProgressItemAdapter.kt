/*
 * Adapter that shows a single progress row while enabled and none otherwise. setEnabled toggles it
 * and refreshes the whole adapter. Each created view carries the constructor's tag.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

@SuppressLint("NotifyDataSetChanged")
class ProgressItemAdapter(
    private var enabled: Boolean,
    private val tag: String?
) : RecyclerView.Adapter<ProgressItemAdapter.ItemViewHolder>() {

    /**
     * The row has no data that depends on its position, so binding does nothing.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.progressItem, parent, false)
        // A null tag leaves the view untagged.
        view.tag = tag
        return ItemViewHolder(view)
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        notifyDataSetChanged()
    }

    /**
     * The progress row is shown only while enabled.
     */
    override fun getItemCount(): Int {
        return if (enabled) {
            1
        } else {
            0
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
