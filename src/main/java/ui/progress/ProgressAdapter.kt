/*
 * Shows a list of TrackingStatus.Status steps in a RecyclerView, inflating one itemProgressStatus
 * row per item. Binding sets each row's look from its position: the first row hides iconImage and
 * the last hides lineImage. Title and description are filled from HTML. The status image is loaded
 * through the image loader together with a drawable chosen from iconStatus, and the view holder
 * looks up its five views once, when the row is created.
 */
package ui.progress

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import tracking.TrackingStatus

/**
 * dataList is only read by position here; the row count is its size.
 */
class ProgressAdapter(
    private val context: Context,
    private val dataList: List<TrackingStatus.Status>,
) : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.itemProgressStatus, parent, false)
        return ProgressViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
        val currentItem: TrackingStatus.Status = dataList[position]
        // Both branches set visibility because recycled holders keep whatever a previous position
        // left. With one item, position 0 is also the last, so both images are hidden.
        if (position == 0) {
            holder.iconImageView.visibility = View.GONE
        } else {
            holder.iconImageView.visibility = View.VISIBLE
        }
        if (position == dataList.size - 1) {
            holder.lineImageView.visibility = View.GONE
        } else {
            holder.lineImageView.visibility = View.VISIBLE
        }
        // When HtmlUtils returns null, the text becomes empty.
        holder.titleTextView.text = HtmlUtils.fromHtml(currentItem.status) ?: ""
        holder.descriptionTextView.text = HtmlUtils.fromHtml(currentItem.subText) ?: ""
        // A null iconStatus becomes an empty string and falls through to defaultIcon.
        val iconStatus: String = currentItem.iconStatus ?: ""
        val skinImage: String? = currentItem.icon
        val target: ImageView = holder.statusImageView

        // Matching is exact, so only "done" and "in_progress" get their own drawables; any other
        // value, including a different letter case, uses defaultIcon alongside the icon URL.
        when (iconStatus) {
            "done" -> ImageLoader2.loadImage(
                target.context,
                skinImage,
                target,
                ContextCompat.getDrawable(target.context, R.drawable.doneIcon)
            )
            "in_progress" -> ImageLoader2.loadImage(
                target.context,
                skinImage,
                target,
                ContextCompat.getDrawable(target.context, R.drawable.inProgressIcon)
            )
            else -> ImageLoader2.loadImage(
                target.context,
                skinImage,
                target,
                ContextCompat.getDrawable(target.context, R.drawable.defaultIcon)
            )
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Finds all views when the holder is created, so binding never searches the row again.
     */
    class ProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconImageView: ImageView = itemView.findViewById(R.id.iconImage)
        val lineImageView: ImageView = itemView.findViewById(R.id.lineImage)
        val statusImageView: ImageView = itemView.findViewById(R.id.statusImage)
        val titleTextView: TextView = itemView.findViewById(R.id.titleText)
        val descriptionTextView: TextView = itemView.findViewById(R.id.descriptionText)
    }
}
