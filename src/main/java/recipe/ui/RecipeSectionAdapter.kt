/*
 * Shows a vertical list of recipe sections. Each section is either a horizontal strip of highlight
 * cards or a titled row of recipe thumbnails with a "view all" link. The outer adapter holds the
 * section list set by updateData and maps each section's type string to a view type, which picks
 * the holder that onCreateViewHolder builds. Binding gives each section a new nested adapter over
 * its items: HighlightsAdapter for strips and RecipeRowAdapter for rows. Clicks are routed through
 * view tags set during binding (the section, the item or the deeplink string), and each listener
 * opens the tagged deeplink.
 */
package recipe.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import app.binding3.ImageCardBinding
import app.binding4.RecyclerListBinding
import app.binding3.RecyclerTextsDividerBinding
import app.binding3.RoundedImageBinding
import app.norvotor.RecipeRowViewHolders.RecipeRowHolder
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.elsalor.recipe.data.Item
import com.obvivio.basic.utils.UIUtils
import com.obvivio.basic.utils.UrlUtils
import com.makeramen.roundedimageview.RoundedImageView
import recipe.RecipeSection

class RecipeSectionAdapter(private val context: Context, private val source: String?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var sections: List<RecipeSection>? = null
    /**
     * An unknown or null type falls through to the default view type of 0, so onCreateViewHolder
     * builds a bare empty view. onBindViewHolder then leaves that view alone because it matches
     * neither holder class.
     */
    override fun getItemViewType(position: Int): Int {
        // 1 = horizontal highlights strip, 2 = titled recipe row
        return when (sections?.get(position)?.type) {
            "highlights" -> 1
            "row" -> 2

            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                HighlightsRowHolder(
                    RecyclerListBinding.inflate(
                        inflater,
                        parent, false
                    )
                )
            }
            2 -> {
                MealViewHolder(
                    RecyclerTextsDividerBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                ).apply {
                    // The listener is attached once per holder and reads the section from the tag
                    // at click time, so a recycled holder always acts on the section bound most
                    // recently.
                    viewAll.setOnClickListener(clickListener)
                }
            }
            else -> object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
    }

    /**
     * Does nothing unless the clicked view carries a RecipeSection tag. Otherwise it logs the
     * section title as a "view_all_click" event and opens the section deeplink with a null source.
     */
    private val clickListener = View.OnClickListener {
        (it.getTag(R.id.tag_item) as? RecipeSection)?.run {
            CleverTapUtils.sendEventWithExtra("recipes", "view_all_click", title)
            UrlUtils.openStackedActivitiesOrWebView(it.context, deeplink, null)
        }
    }

    override fun getItemCount(): Int {
        // Before updateData runs, or after it is given null, the list is empty.
        return sections?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val recipeSection = sections?.get(position) ?: return
        // A highlights section with null items clears the adapter, so a recycled holder shows no
        // cards.
        when (holder) {
            is HighlightsRowHolder -> holder.recyclerView.adapter =
                recipeSection.items?.let { HighlightsAdapter(inflater, it) }
            is MealViewHolder -> {
                // With null items the row's adapter is cleared; the title and tag are still
                // updated.
                holder.recipes.adapter =
                    recipeSection.items?.let { RecipeRowAdapter(inflater, it, source) }
                holder.mealName.text = HtmlUtils.fromHtml(recipeSection.title)
                // The tag is overwritten on every bind, which keeps "view all" pointed at the
                // section now on screen.
                holder.viewAll.setTag(R.id.tag_item, recipeSection)
            }
        }
    }

    /**
     * Lists a row of recipe thumbnails. The optional itemClick runs before navigation, and source
     * is passed along when each deeplink is opened.
     */
    class RecipeRowAdapter(
        private val layoutInflater: LayoutInflater,
        private val items: List<Item>,
        private val source: String? = null,
        private val itemClick: View.OnClickListener? = null
    ) : RecyclerView.Adapter<RecipeRowHolder>() {
        /**
         * The size is read once per adapter and used as both the width and the height of the
         * placeholder drawable. For example, if imageSize is 100 px, the placeholder letter size
         * is 100 / 2.5 = 40 px.
         */
        private val imageSize =
            layoutInflater.context.resources.getDimensionPixelSize(R.dimen.recipeHighlightsSize)
        // Text size of the letter placeholder shown until the image loads
        private val letterSize = (imageSize / 2.5).toInt()

        /**
         * Acts only when the view carries a String deeplink tag. An item with a null deeplink
         * skips both itemClick and navigation.
         */
        private val clickListener = View.OnClickListener {
            (it.getTag(R.id.tag_deeplink) as? String)?.run {
                itemClick?.onClick(it)
                UrlUtils.openStackedActivitiesOrWebView(it.context, this, source)
            }
        }

        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: RecipeRowHolder, position: Int) {
            val item = items[position]
            ImageLoader.loadImage(
                holder.image.context,
                item.imageUrl,
                holder.image,
                UIUtils.getRectTextDrawable(item.title, imageSize, imageSize, letterSize)
            )
            holder.title.text = HtmlUtils.fromHtml(item.title)
            // The deeplink is stored on the whole item view because that is where
            // onCreateViewHolder attaches the click listener.
            holder.itemView.setTag(R.id.tag_deeplink, item.deeplink)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeRowHolder {
            return RecipeRowHolder(
                RoundedImageBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
            ).apply {
                itemView.setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Sets up the inner list once per holder: wrap-content height, equal start and end padding,
     * and a horizontal linear layout manager.
     */
    class HighlightsRowHolder(recyclerviewBinding: RecyclerListBinding) :
        RecyclerView.ViewHolder(recyclerviewBinding.root) {
        val recyclerView: RecyclerView = recyclerviewBinding.recyclerView
        init {
            recyclerView.layoutParams.height = WRAP_CONTENT
            recyclerView.setPaddingRelative(
                itemView.resources.getDimensionPixelSize(R.dimen.largeHorizontalPadding),
                0,
                itemView.resources.getDimensionPixelSize(R.dimen.largeHorizontalPadding),
                0
            )

            // With padding not clipped, cards scroll through the padded edges, yet the first and
            // last cards still rest inset when scrolling stops.
            recyclerView.clipToPadding = false
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, HORIZONTAL, false)
        }
    }

    class HighlightsAdapter(
        private val layoutInflater: LayoutInflater,
        private val items: List<Item>
    ) : RecyclerView.Adapter<HighlightsAdapter.HighlightViewHolder>() {
        /**
         * Acts only on views tagged with an Item. It logs a "category_click" event with the item
         * title, opens the deeplink with "home_screen" as the source, and then logs a second
         * "recipe_card_click" event, in that order.
         */
        private val clickListener = View.OnClickListener {
            (it.getTag(R.id.tag_item) as? Item)?.run {
                CleverTapUtils.sendEventWithExtra("recipes", "category_click", title)
                UrlUtils.openStackedActivitiesOrWebView(it.context, deeplink, "home_screen")
                CleverTapUtils.sendEventWithExtra(
                    "diy_tab",
                    "user_actions",
                    "recipe_card_click"
                )
            }
        }

        inner class HighlightViewHolder(highlightItemBinding: ImageCardBinding) :
            RecyclerView.ViewHolder(highlightItemBinding.root) {
            val card: View = highlightItemBinding.card
            val image: RoundedImageView = highlightItemBinding.image
            val title: TextView = highlightItemBinding.caption
        }

        override fun onBindViewHolder(holder: HighlightViewHolder, position: Int) {
            val item = items[position]
            ImageLoader.loadImage(holder.image.context, item.imageUrl, holder.image)
            holder.title.text = HtmlUtils.fromHtml(item.title)
            // The item is tagged on the card view rather than on itemView, to match where
            // onCreateViewHolder attaches the listener.
            holder.card.setTag(R.id.tag_item, item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HighlightViewHolder {
            return HighlightViewHolder(ImageCardBinding.inflate(layoutInflater, parent, false)).apply {
                card.setOnClickListener(clickListener)
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }

    /**
     * Holds the views of a titled row: the title, the "view all" text that gets the outer click
     * listener, and the nested recipe list.
     */
    class MealViewHolder(mealBinding: RecyclerTextsDividerBinding) :
        RecyclerView.ViewHolder(mealBinding.root) {
        val mealName: TextView = mealBinding.title
        val viewAll: TextView = mealBinding.textView2
        val recipes: RecyclerView = mealBinding.recyclerView
        private val separator: View = mealBinding.divider
    }

    /**
     * Replaces the whole section list and redraws every row. Nested adapters are only rebuilt on
     * bind, so changes to a section's items appear only after this call.
     */
    fun updateData(items: List<RecipeSection>?) {
        sections = items
        notifyDataSetChanged()
    }
}
