/*
 * Displays a single explainer card built from one ExplainerInfo. setInfo stores the info and asks
 * RecyclerView to rebind everything, and getItemCount reports one row only once info is set.
 * onBindViewHolder passes each text through HtmlUtils, uses a string resource when the title is
 * null, loads the thumbnail image, and fills the template layout with one inflated row per content
 * item. Those rows are added only while the layout has no children, so a holder keeps the rows
 * from its first bind.
 */
package app.diy2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DetailRowBinding
import tutorial.ContentItem
import app.diymodel.ExplainerInfo
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

class DiyExplainerAdapter(private val context: Context) :
    RecyclerView.Adapter<DiyExplainerAdapter.ExplainerViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var info: ExplainerInfo? = null


    /**
     * Inflates one row per ContentItem and appends it to parent in list order; for example, a
     * quantity of "120" is shown as "120g". An empty list adds nothing.
     */
    private fun addContentRows(
        parent: LinearLayout,
        contentList: List<ContentItem>
    ) {
        contentList.forEach { item ->
            val view = inflater.inflate(R.layout.item_diy_content_row, parent, false)
            val quantityView = view.findViewById<TextView>(R.id.quantity)
            val nameView = view.findViewById<TextView>(R.id.name)
            val iconView = view.findViewById<ImageView>(R.id.icon)

            quantityView.text = HtmlUtils.fromHtml(item.quantity + "g")
            nameView.text = HtmlUtils.fromHtml(item.name)
            ImageLoader.loadImage(context, item.icon, iconView)
            parent.addView(view)
        }
    }

    fun setInfo(info: ExplainerInfo) {
        this.info = info
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExplainerViewHolder {
        val b =
            DetailRowBinding.inflate(
                inflater,
                parent,
                false
            )
        return ExplainerViewHolder(b)
    }

    override fun onBindViewHolder(holder: ExplainerViewHolder, position: Int) {
        info?.apply {
            holder.subtitleView.text = HtmlUtils.fromHtml(subtitle)
            // A null title falls back to the built-in explainer title resource.
            val titleString = title ?: context.getString(R.string.diy_food_explainer_title)
            holder.titleView.text = HtmlUtils.fromHtml(titleString)
            holder.subtextView.text = HtmlUtils.fromHtml(subtext)
            ImageLoader.loadImage(context, thumb, holder.thumbView, R.drawable.default_prefer_img)
            // Puts the thumb title and a fixed subtitle resource on two lines of one TextView.
            holder.thumbTitleView.text = "$thumbTitle\n${context.getString(R.string.diy_food_explainer_thumb_subtitle)}"

            // Without this guard, each rebind of the same holder would add the content rows again.
            if (holder.templateLayout.childCount == 0) {
                addContentRows(holder.templateLayout, content)
            }
        }
    }

    override fun getItemCount(): Int {
        // The adapter has no row at all until setInfo has been called.
        return if (info != null) {
            1
        } else {
            0
        }
    }

    /**
     * Holds the binding's views so each bind does not look them up again.
     */
    class ExplainerViewHolder(b: DetailRowBinding) : RecyclerView.ViewHolder(b.root) {
        val titleView: TextView = b.tvExplainerTitle
        val subtitleView: TextView = b.tvExplainerSubtitle
        val subtextView: TextView = b.tvExplainerSubtext
        val thumbView: ImageView = b.ivPfcfThumb
        val thumbTitleView: TextView = b.tvPfcfThumbTitle
        val templateLayout: LinearLayout = b.llPfcfTemplate
    }
}
