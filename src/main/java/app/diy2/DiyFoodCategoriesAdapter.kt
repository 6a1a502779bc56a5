/*
 * Shows a section title row above a horizontal strip of category tiles taken from CategoriesInfo.
 * The title row reuses DiyPreferenceAdapter.SectionTitleViewHolder. getItemViewType sends position
 * 0 to the title and every other position to the strip, and getItemCount returns exactly two rows
 * unless the category list is known to be empty. setCategoriesInfo swaps the data and requests a
 * full rebind. Tiles are inflated into the strip's LinearLayout only when it has no children, so a
 * holder keeps its first set of tiles across later binds.
 */
package app.diy2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.HorizontalScrollBinding
import app.ui.binding6.SingleTextBinding
import app.diymodel.CategoriesInfo
import app.diymodel.CategoryItem
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R

class DiyFoodCategoriesAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var categoriesInfo: CategoriesInfo? = null

    /**
     * Appends one icon-and-text tile per CategoryItem in list order and passes placeholder_more to
     * the image loader along with the category thumb; an empty list adds no tiles.
     */
    private fun addCategoryViews(
        parent: LinearLayout,
        categories: List<CategoryItem>
    ) {
        categories.forEach {
            val view = inflater.inflate(R.layout.item_vertical_icon_text, parent, false)
            val titleView = view.findViewById<TextView>(R.id.title)
            val thumbView = view.findViewById<ImageView>(R.id.thumb)
            titleView.text = HtmlUtils.fromHtml(it.categoryTitle)
            ImageLoader.loadImage(context, it.categoryThumb, thumbView, R.drawable.placeholder_more)
            parent.addView(view)
        }
    }

    /**
     * Replaces the held info, which can change the row count between 0 and 2.
     */
    fun setCategoriesInfo(categoriesInfo: CategoriesInfo) {
        this.categoriesInfo = categoriesInfo
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than VIEW_TYPE_TITLE builds the category strip holder.
        return when (viewType) {
            VIEW_TYPE_TITLE -> {
                val b =
                    SingleTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                DiyPreferenceAdapter.SectionTitleViewHolder(
                    b
                )
            }
            else -> {
                val b =
                    HorizontalScrollBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                CategoriesViewHolder(b)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DiyPreferenceAdapter.SectionTitleViewHolder -> holder.titleView.text =
                HtmlUtils.fromHtml(categoriesInfo?.categoryTitle)
            is CategoriesViewHolder -> {
                // Category views are added only once per holder
                if (holder.container.childCount != 0) {
                    return
                }
                // If the info or its categories are still null, nothing is added, so the strip
                // stays empty and the next bind tries again.
                categoriesInfo?.categories?.apply { addCategoryViews(holder.container, this) }
            }
        }
    }

    override fun getItemCount(): Int {
        // Hidden only when a loaded list is known to be empty
        val isEmpty = categoriesInfo?.categories?.isEmpty() ?: false
        // Traced: with no info set, or with null categories, the elvis yields false and two rows
        // are shown. With an empty list, zero rows are shown. With three categories, there are
        // still two rows, and all three tiles go into the single strip.
        return if (isEmpty) {
            0
        } else {
            2
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only positions 0 and 1 exist, so position 1 is always the strip.
        return if (position == 0) {
            VIEW_TYPE_TITLE
        } else {
            VIEW_TYPE_CATEGORIES
        }
    }

    class CategoriesViewHolder(b: HorizontalScrollBinding) : RecyclerView.ViewHolder(b.root) {
        val container: LinearLayout = b.llDiyDpFoodCategories
    }

    companion object {
        private const val VIEW_TYPE_TITLE = 6000
        private const val VIEW_TYPE_CATEGORIES = 6010
    }
}
