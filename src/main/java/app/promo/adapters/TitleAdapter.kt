/*
 * Single-row RecyclerView adapter that shows a heading, filled once when its holder is created;
 * binding does nothing.
 */
package app.promo.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.obvivio.base.utils.HtmlUtils

import com.obvivio.basic.R

/**
 * context is a plain constructor parameter, not a property. Inside onCreateViewHolder the name
 * therefore resolves to the item view's context from the apply receiver.
 */
class TitleAdapter(context: Context, private val title: String?) :
    RecyclerView.Adapter<TitleAdapter.TitleViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        val viewHolder =
            TitleViewHolder(inflater.inflate(R.layout.itemTitle, parent, false))
        viewHolder.itemView.apply {
            findViewById<TextView>(R.id.title)?.let {
                // When fromHtml gives null, the default title string resource is shown instead of
                // an empty view.
                it.text = (HtmlUtils.fromHtml(title) ?: context.getString(R.string.defaultTitle))
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {}

    override fun getItemCount() = 1
}
