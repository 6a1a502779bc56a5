/*
 * RecyclerView adapter with exactly one item, whose title, thumbnail and HTML content come from a
 * single page info object. All filling happens when the holder is created and binding does
 * nothing. The row therefore keeps the values read at creation and is not refreshed when it is
 * re-bound.
 */
package app.promo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader

import app.velnorex.model.PageInfo

/**
 * The adapter to render detail info of a page.
 */
class PageInfoAdapter(private val context: Context, private val pageInfo: PageInfo) :
    RecyclerView.Adapter<PageInfoAdapter.PageInfoViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class PageInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageInfoViewHolder {
        val viewHolder =
            PageInfoViewHolder(inflater.inflate(R.layout.itemPageInfo, parent, false))

        viewHolder.itemView.apply {
            findViewById<TextView>(R.id.pageInfoTitle)?.let {
                // The HTML is rendered to styled text, and a null result becomes an empty string.
                it.text = HtmlUtils.fromHtml(pageInfo.title) ?: ""
            }
            ImageLoader.loadImage(
                context,
                pageInfo.thumbUrl,
                findViewById(R.id.pageInfoImage),
                R.drawable.imagePlaceholder
            )
            findViewById<TextView>(R.id.pageInfoContent)?.let {
                it.text = HtmlUtils.fromHtml(pageInfo.content) ?: ""
            }
        }

        return viewHolder
    }

    /**
     * Left empty because the single row was already filled in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: PageInfoViewHolder, position: Int) {}

    override fun getItemCount() = 1
}
