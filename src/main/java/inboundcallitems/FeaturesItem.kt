package inboundcallitems

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.velnorex.model.Features
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R

/**
 * The inbound call info page's features: one row a feature, with its icon, title and content.
 */
class FeaturesItem(
    private val context: Context,
    private val features: List<Features>
) : RecyclerView.Adapter<FeaturesItem.FeatureViewHolder>() {

    class FeatureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_velno_rex_feature_icon)
        val title: TextView = view.findViewById(R.id.tv_velno_rex_feature_name)
        val content: TextView = view.findViewById(R.id.tv_velno_rex_feature_content)
    }

    override fun getItemCount(): Int = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_velno_rex_feature, parent, false)
        )

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val feature = features[position]
        holder.title.text = HtmlUtils.fromHtml(feature.title.orEmpty())
        holder.content.text = HtmlUtils.fromHtml(feature.content.orEmpty())
        ImageLoader2.loadImage(context, feature.iconUrl, holder.icon, R.drawable.placeholder)
    }
}
