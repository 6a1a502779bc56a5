package trackinglist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import tracking.TrackingStatus

/**
 * The steps of an order's tracking on OrderTrackingActivity: each step's icon, its status and its sub text
 * (HTML, hidden when empty), in the order the server lists them.
 */
class TrackingStatusAdapter(
    private val context: Context,
    private val statusList: List<TrackingStatus.Status>,
) : RecyclerView.Adapter<TrackingStatusAdapter.StatusHolder>() {

    class StatusHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.statusIcon)
        val status: TextView = view.findViewById(R.id.statusText)
        val subText: TextView = view.findViewById(R.id.subtitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusHolder =
        StatusHolder(LayoutInflater.from(context).inflate(R.layout.item_tracking_status, parent, false))

    override fun getItemCount(): Int = statusList.size

    override fun onBindViewHolder(holder: StatusHolder, position: Int) {
        val item = statusList[position]
        holder.status.text = HtmlUtils.fromHtml(item.status) ?: ""
        if (item.subText.isNullOrEmpty()) {
            holder.subText.visibility = View.GONE
        } else {
            holder.subText.visibility = View.VISIBLE
            holder.subText.text = HtmlUtils.fromHtml(item.subText)
        }
        if (item.icon.isNullOrEmpty()) {
            holder.icon.visibility = View.INVISIBLE
        } else {
            holder.icon.visibility = View.VISIBLE
            Glide.with(context).load(item.icon).into(holder.icon)
        }
    }
}
