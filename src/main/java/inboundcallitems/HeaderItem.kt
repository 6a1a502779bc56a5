package inboundcallitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velnorex.model.PageInfo
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/**
 * The inbound call info page's header: one row with the page's thumb, title and content.
 */
class HeaderItem(
    private val context: Context,
    private val pageInfo: PageInfo
) : RecyclerView.Adapter<HeaderItem.HeaderViewHolder>() {

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.iv_velno_rex_thumb)
        val title: TextView = view.findViewById(R.id.tv_velno_rex_title)
        val content: TextView = view.findViewById(R.id.tv_velno_rex_content)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_velno_rex_header, parent, false)
        )

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.title.text = HtmlUtils.fromHtml(pageInfo.title.orEmpty())
        holder.content.text = HtmlUtils.fromHtml(pageInfo.content.orEmpty())
        ImageLoader2.loadImage(context, pageInfo.thumbUrl, holder.thumb, R.drawable.placeholder)
    }
}
