/*
 * Shows food items with rounded placeholder images, with an extra header row at position 0 when
 * isRecommendedPage is set, and reports taps through onFoodItemClicked plus an analytics event.
 * setItems replaces the list outright, while appendSearchResults builds a longer list and diffs it
 * against the old one. onCreateViewHolder fills the shared image sizes before any bind, and
 * FoodItemViewHolder.bind reads them along with caches keyed by food name and food id. Each bind
 * stores the row's index and item as view tags, so one shared click listener can recover them.
 */
package food.swap

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.layout.ImageRowBinding
import app.binding.layout.TextOnlyBinding
import com.obvivio.basic.R
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.common_ui.CommonTypes
import ralvavia.data.model.FoodItem2
import ralvavia.data.model.MealItemDiffCallback
import java.util.LinkedHashMap

class FoodSearchAdapter(
    private val context: Context,
    private val isRecommendedPage: Boolean,
    private val isHorizontalLayout: Boolean = false,
    private val onFoodItemClicked: (Long, String, Long?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indexes here are item indexes; on the recommended page the adapter position is one higher
     * because of the header.
     */
    private var items: MutableList<FoodItem2> = mutableListOf()
    /**
     * Stays empty until appendSearchResults sets it, which switches the header text from the
     * recommended message to the search message.
     */
    private var foodName = ""
    private val inflater = LayoutInflater.from(context)

    /**
     * Passed both as the placeholder font size and as the last image-loader argument.
     */
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.one_dp_in_px)
    private var placeholderColor = ContextCompat.getColor(context, R.color.gainsboro)

    /**
     * Rebinds everything without a diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<FoodItem2>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendSearchResults(foodName: String, list: List<FoodItem2>) {
        this.foodName = foodName
        val newItems = mutableListOf<FoodItem2>()
        newItems.addAll(items)
        newItems.addAll(list)
        val result = DiffUtil.calculateDiff(MealItemDiffCallback(items, newItems))
        items = newItems
        // Diff positions count from the first item, but adapter positions are shifted by the
        // header. For example, appending 2 items to 3 gives diff inserts at 3 and 4, which are
        // adapter positions 4 and 5, so the whole list is refreshed instead.
        if (isRecommendedPage) {
            notifyDataSetChanged()
            return
        }
        result.dispatchUpdatesTo(this)
    }


    override fun getItemCount(): Int {
        // With no items, the header is not shown on its own either.
        if (items.isNullOrEmpty()) {
            return 0
        }
        // For example, 5 items on the recommended page give 6 rows: the header plus 5 items.
        if (isRecommendedPage) {
            return items.size + 1
        }
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0 && isRecommendedPage) {
            return CommonTypes.HEADER.ordinal
        }
        return CommonTypes.ITEM.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.bindHeader()
        } else if (holder is FoodItemViewHolder) {
            // Removes the header offset; the resulting item index is also what gets stored for
            // click tracking.
            var pos = position
            if (isRecommendedPage) {
                pos -= 1
            }
            val swapOptionItem = items[pos]
            holder.bind(swapOptionItem, pos)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CommonTypes.HEADER.ordinal) {
            val binding =
                TextOnlyBinding.inflate(inflater, parent, false)
            return HeaderViewHolder(binding)
        }
        val binding =
            ImageRowBinding.inflate(inflater, parent, false)
        val vh = FoodItemViewHolder(binding)

        // Each horizontal row takes half the screen width.
        if (isHorizontalLayout) {
            applyItemWidth(vh.itemView)
        }
        // Runs on each creation but only fills sizes that are still zero, so they are computed
        // once, before the first bind reads them.
        computeItemSizes()
        // A single listener is shared by all rows; it relies on the tags set in bind.
        vh.itemView.setOnClickListener(clickListener)
        return vh
    }

    private fun applyItemWidth(itemView: View) {
        val layoutParams = itemView.layoutParams
        layoutParams.width = screenWidth / 2
        itemView.layoutParams = layoutParams
    }

//    state cache
    private val imageCache = LongSparseArray<String>()
    /**
     * Placeholder drawables keyed by food name, so rows with the same name reuse one drawable; the
     * shown code only adds entries.
     */
    private val drawableCache = LinkedHashMap<String, Drawable>()

//image view related properties
    private var itemWidth = 0
    /**
     * Zero means not yet computed; see computeItemSizes.
     */
    private var itemHeight = 0
    private var cornerRadius = 0

    private fun computeItemSizes() {
        if (itemWidth == 0) itemWidth = screenWidth / 2
        // With screenWidth 1080, itemWidth is 540, itemHeight is 540*28/39.0 = 387.69, truncated
        // to 387, and cornerRadius is 540/2.5 = 216.
        if (itemHeight == 0) itemHeight = (itemWidth * 28 / 39.0).toInt()
        if (cornerRadius == 0) cornerRadius = (itemWidth / 2.5).toInt()
    }

    /**
     * Although it is declared after the caches, it is set during construction, before
     * onCreateViewHolder can read it.
     */
    private val screenWidth = context.resources.displayMetrics.widthPixels
    private val clickListener = View.OnClickListener { onItemClicked(it) }

    private fun onItemClicked(view: View) {
        // A row with no item tag does nothing; the position tag is needed only for tracking.
        val pos = view.getTag(R.id.tag_position) as? Int
        val item = view.getTag(R.id.tag_item) as? FoodItem2
        item?.let {
            onFoodItemClicked(item.foodId, item.foodName, item.foodNameId)
            if (pos != null) {
                trackItemClick(pos)
            }
        }
    }

    /**
     * Positions are reported 1-based and exclude the header. The recommended page sends a map
     * event, the horizontal layout sends nothing, and other cases send a search-click event.
     */
    private fun trackItemClick(pos: Int) {
        if (isRecommendedPage) {
            CleverTapUtils2.sendEventWithMap(
                "diy_swap_food_screen", MapBuilder.create(2)
                    .put("user_actions", ("recommended_food_clicked"))
                    .put("recommended_food_clicked_position", pos + 1)
                    .build()
            )
            return
        }
        if (isHorizontalLayout) return
        
        CleverTapUtils2.sendEventWithExtra(
            "diy_swap_food_screen",
            ("search_results_click"), pos + 1
        )
    }


    inner class FoodItemViewHolder(
        private val binding: ImageRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(swapOptionItem: FoodItem2, index: Int) {
            binding.titleView.text = swapOptionItem.foodName

            // The placeholder is built once per name from the sizes current at that moment.
            if (!drawableCache.containsKey(swapOptionItem.foodName)) {
                drawableCache[swapOptionItem.foodName] =
                    ImageOptionsFactory.createRoundRectDrawable(
                        context = context,
                        text = swapOptionItem.foodName,
                        width = itemWidth,
                        height = itemHeight,
                        cornerRadius = cornerRadius,
                        textColor = placeholderColor,
                        fontSize = imageSize
                    )
            }

            var imageUrl = imageCache[swapOptionItem.foodId]
            // Blank or missing entries fall back to the application lookup; only a non-null result
            // is cached, and a blank one is looked up again on the next bind.
            if (imageUrl.isNullOrBlank()) {
                imageUrl = BaseApplication.getInstance().getFoodImageUrl(
                    swapOptionItem.foodId
                )
                imageUrl?.let { imageCache.put(swapOptionItem.foodId, it) }
            }


            // The same cached placeholder is passed for both drawable arguments.
            drawableCache[swapOptionItem.foodName]?.run {
                ImageLoader2.loadRoundedCornerImage(
                    context,
                        imageUrl,
                    binding.leftIconView,
                    this,
                    this,
                    imageSize
                )
            }
            // The icon is hidden explicitly elsewhere because recycled holders keep their previous
            // visibility.
            if (isRecommendedPage) {
                binding.rightIconView?.isVisible = swapOptionItem.isLiked
            } else {
                binding.rightIconView?.isVisible = false
            }


            // setups for click tracking
            itemView.setTag(R.id.tag_position, index)
            itemView.setTag(R.id.tag_item, swapOptionItem)
        }
    }

    inner class HeaderViewHolder(
        private val binding: TextOnlyBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindHeader() {
            // A blank foodName shows the recommended text; otherwise the search text includes the
            // name.
            binding.textView.text =
                if (foodName.isBlank())
                    context.getString(R.string.recommended_based_on_your_activity)
                else
                    context.getString(R.string.search_results_for, foodName)
        }
    }
}
