package inboundcallitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/**
 * The title row above the inbound call info page's features.
 */
class FeatureTitleItem(
    private val context: Context,
    private val title: String?
) : RecyclerView.Adapter<FeatureTitleItem.TitleViewHolder>() {

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_velno_rex_feature_title)
    }

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder =
        TitleViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_velno_rex_feature_title, parent, false)
        )

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.title.text = HtmlUtils.fromHtml(title.orEmpty())
    }
}
