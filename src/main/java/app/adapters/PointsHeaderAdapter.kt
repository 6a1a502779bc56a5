/*
 * Shows an optional single title row that can be hidden or retitled at run time. Both setters
 * change the state first and refresh the list only when asked. A caller that passes false has to
 * trigger a refresh later for the change to appear.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class PointsHeaderAdapter(title: String, enabled: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var title: String = title
    private var enabled = enabled

    fun setEnabled(enabled: Boolean, notifyDataSetChanged: Boolean) {
        this.enabled = enabled
        // When false, the row keeps its old state on screen until something else refreshes the
        // list.
        if (notifyDataSetChanged) {
            this.notifyDataSetChanged()
        }
    }

    fun setTitle(title: String, notifyDataSetChanged: Boolean) {
        this.title = title
        if (notifyDataSetChanged) {
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // Disabled gives zero rows, which drops the header from the list; enabled gives exactly
        // one.
        return if (enabled) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerViewHolder = holder as HeaderViewHolder
        headerViewHolder.textView.text = title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.titleHeader, parent, false)
        return HeaderViewHolder(view)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once when the holder is created and reused on every bind.
         */
        var textView: TextView = itemView.findViewById<TextView>(R.id.headerTitle)
            private set
    }
}
