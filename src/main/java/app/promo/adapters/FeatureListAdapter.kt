/*
 * RecyclerView adapter that shows one row per entry in a fixed feature list. Each row's title,
 * body and icon are filled at bind time, so a recycled row is refilled for its new position.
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

import com.obvivio.basic.plans.model.Feature

class FeatureListAdapter(private val context: Context, private val features: List<Feature>) :
    RecyclerView.Adapter<FeatureListAdapter.FeatureViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class FeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        return FeatureViewHolder(inflater.inflate(R.layout.itemFeature, parent, false))
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // position always falls in 0 until features.size, because getItemCount reports that size.
        val feature = features[position]

        holder.itemView.apply {
            // If the id is not found the lookup yields null and that field is skipped.
            findViewById<TextView>(R.id.featureTitle)?.let {
                // The title's HTML markup is rendered. When fromHtml yields null, the view gets an
                // empty string rather than the text "null".
                it.text = HtmlUtils.fromHtml(feature.title) ?: ""
            }
            findViewById<TextView>(R.id.featureContent)?.let {
                it.text = HtmlUtils.fromHtml(feature.content) ?: ""
            }
            ImageLoader.loadImage(
                context,
                feature.iconUrl,
                findViewById(R.id.featureIcon),
                R.drawable.imagePlaceholder
            )
        }
    }

    override fun getItemCount() = features.size
}
