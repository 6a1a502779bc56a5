/*
 * Shows a single card, always at one position, built from the given dose time's image URL, title
 * and description.
 */
package app.valbevel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.model.DoseTime
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import android.view.View

class SingleCardAdapter(
    private val context: Context,
    private val data: DoseTime,
    private val date: String
) : RecyclerView.Adapter<SingleCardAdapter.SingleCardViewHolder>() {

    override fun onBindViewHolder(holder: SingleCardViewHolder, position: Int) {
        ImageLoader2.loadImage(
            context,
            data.imageUrl,
            holder.image,
            R.drawable.cardPlaceholder
        )
        // A null title or description is turned into an empty string before HTML parsing, and a
        // null parse result becomes empty text.
        holder.title.text = HtmlUtils.fromHtml(data.title ?: "")
            ?: ""
        holder.subtitle.text = HtmlUtils.fromHtml(data.description ?: "") ?: ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleCardViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.itemSingleCard, parent, false)
        return SingleCardViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The count is fixed at one, so onBindViewHolder never uses position.
        return 1
    }

    class SingleCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.singleCardImage)
        val title: TextView = view.findViewById(R.id.singleCardTitle)
        val subtitle: TextView = view.findViewById(R.id.singleCardSubtitle)
    }
}
