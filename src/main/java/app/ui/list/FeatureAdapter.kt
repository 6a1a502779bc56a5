/*
 * Binds a fixed list of icon-and-text features into RecyclerView rows. Each row loads its icon,
 * tints it with the item's colour, and shows HTML-parsed text. Like the coach adapter, every
 * holder gets the same keyed tags and click listener when it is created. The list is set in the
 * constructor and has no setter, so the rows only change if a new adapter is built.
 */
package app.ui.list

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.telvoria.IconTextPair
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import ui.plans.FeatureItemBinding
import com.obvivio.basic.R

class FeatureAdapter(
    private val context: Context,
    private val features: List<IconTextPair>,
    private val tags: HashMap<Int, Any>,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    class FeatureViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            layoutInflater.inflate(
                R.layout.featureItem,
                parent,
                false
            )
        ) {
        private val binding = FeatureItemBinding.bind(itemView)
        val labelView: AppCompatTextView = binding.title
        val iconView: ImageView = binding.image
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val featureItem = features[position]
        // No placeholder is passed here, unlike in FeatureListAdapter.
        ImageLoader2.loadImage(context, featureItem.icon, holder.iconView)
        holder.labelView.text = HtmlUtils.fromHtml(featureItem.text)
        // SRC_IN keeps the icon's shape but replaces its colours with the tint. The filter is set
        // on every bind, so a recycled view takes the new item's colour.
        holder.iconView.setColorFilter(featureItem.tintColor, PorterDuff.Mode.SRC_IN)
    }

    override fun getItemCount(): Int = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        return FeatureViewHolder(inflater, parent).apply {
            // Because every row shares these tags, the click listener has to use the clicked view
            // itself to know which feature was tapped.
            tags.forEach {
                itemView.setTag(it.key, it.value)
            }
            itemView.setOnClickListener(clickListener)
        }
    }
}
