package glucose.chart

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cgm.data.TaggedImageInfo
import com.bumptech.glide.Glide
import com.obvivio.basic.R

/**
 * The CGM log summary's first row: the log's header and its tagged photo. The photo opens
 * [summaryActionListener], the snap button [snapReviewListener], the remove button
 * [dismissListener]; each view carries the [TaggedImageInfo] as its tag, which the listeners read.
 */
class HeaderAdapter(
    private val summaryActionListener: View.OnClickListener,
    private val snapReviewListener: View.OnClickListener,
    private val dismissListener: View.OnClickListener
) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    private var info: TaggedImageInfo? = null
    private var header: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(info: TaggedImageInfo?, header: String?) {
        this.info = info
        this.header = header
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (info == null && header == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cgm_summary_header, parent, false)
        )

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(info, header)
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.summary_header_title)
        private val image: ImageView = view.findViewById(R.id.summary_header_image)
        private val addImage: TextView = view.findViewById(R.id.summary_header_add_image)
        private val remove: View = view.findViewById(R.id.summary_header_remove)

        fun bind(info: TaggedImageInfo?, header: String?) {
            title.text = header
            val imageUrl = info?.resizedImageUrl ?: info?.thumbnailImageUrl
            image.tag = info
            addImage.tag = info
            remove.tag = info
            if (imageUrl != null) {
                image.visibility = View.VISIBLE
                Glide.with(image).load(imageUrl).into(image)
                // A snapped photo opens its snap review, any other the photo itself.
                image.setOnClickListener(
                    if (info?.snapUUID.isNullOrBlank()) summaryActionListener else snapReviewListener
                )
                remove.visibility = if (info?.taggedImageLogId != null) View.VISIBLE else View.GONE
                remove.setOnClickListener(dismissListener)
                addImage.visibility = View.GONE
            } else {
                image.visibility = View.GONE
                remove.visibility = View.GONE
                addImage.visibility = if (info?.taggedImageEnabled == true) View.VISIBLE else View.GONE
                addImage.text = info?.addImageCtaText
                addImage.setOnClickListener(summaryActionListener)
            }
        }
    }
}
