/*
 * Shows one row per EditPreferenceOption, with an HTML title and subtitle plus an icon, and
 * reports taps through itemClickCallback. Each bind stores the row's item in the view's tag. The
 * listener, installed once per holder, reads that tag back, so a recycled row reports the item it
 * currently shows.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.diy.model.EditPreferenceOption
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

class ItemListAdapter(
    private val context: Context,
    private val itemList: List<EditPreferenceOption>,
    private val itemClickCallback: (EditPreferenceOption) -> Unit
) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = inflater.inflate(R.layout.layout_preference_option, parent, false)
        return ItemViewHolder(view).apply {
            itemView.setOnClickListener {
                // A row tapped before its first bind has no tag yet; the as? cast then yields null
                // and the tap is ignored.
                val item = it.tag as? EditPreferenceOption ?: return@setOnClickListener
                itemClickCallback(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        holder.titleView.text = HtmlUtils.fromHtml(item.title)
        holder.subtitleView.text = HtmlUtils.fromHtml(item.subText)
        // Blank text, including whitespace only, hides the subtitle.
        holder.subtitleView.visibility =
            if (item.subText.isBlank()) View.GONE else View.VISIBLE
        ImageLoader.loadImage(context, item.iconUrl, holder.iconView)
        // Must be refreshed on every bind, because the click listener relies on the tag matching
        // the current position.
        holder.itemView.tag = item
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView
        val subtitleView: TextView
        val iconView: ImageView

        init {
            titleView = itemView.findViewById(R.id.tv_option_title)
            iconView = itemView.findViewById(R.id.iv_option_icon)
            subtitleView = itemView.findViewById(R.id.tv_option_subtitle)
        }
    }

}
