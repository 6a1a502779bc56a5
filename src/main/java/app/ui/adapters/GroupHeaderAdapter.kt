/*
 * Always supplies exactly one row, a header showing groupName parsed as HTML. The holder looks up
 * its title view once at creation, and each bind only sets the text.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

class GroupHeaderAdapter(
    context: Context,
    private val groupName: String
) : RecyclerView.Adapter<GroupHeaderAdapter.HeaderViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Fixed at one, so the header is shown even when groupName is empty.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = inflater.inflate(R.layout.layout_group_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.titleView.text = HtmlUtils.fromHtml(groupName)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_group_name)
    }
}
