/*
 * Drives a food picker list that mixes an optional header card, category titles, food cards and
 * "view more" rows, all backed by one mutable FoodItem2 list plus a nullable HeaderInfo. While a
 * header is set, adapter positions run one ahead of list indices, so notify calls add one and
 * lookups subtract one. Tapping a food card toggles its liked flag and syncs rows with the same
 * foodId. Tapping a view-more row shows a spinner, remembers the row in selectedItems and asks the
 * view model for more, after which insertAfter splices in the results and ends the pending state.
 * Click and first-shown times are stamped on each item's detail in epoch seconds.
 */
package app.norvotor

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ConstraintCardBinding
import app.binding3.ProgressRowBinding3
import app.binding3.RoundedImageBinding
import app.binding3.RoundedImageBinding2
import app.binding3.TextAndDividerBinding
import app.diet.plan.FoodItem2
import app.norrelia.ui.FoodPickerViewModel
import app.norrelia.ui.FoodPreference
import app.recommendation.FoodDiffCallback
import com.bumptech.glide.Glide
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils
import com.makeramen.roundedimageview.RoundedImageView

class RecipeRowViewHolders(
    private val context: Context,
    private val viewModel: FoodPickerViewModel
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by applyDiff and exposed live through getItems; indices here are list
     * indices, not adapter positions.
     */
    private var items: MutableList<FoodItem2> = mutableListOf()
    private var headerInfo: HeaderInfo? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val imageSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.foodImageSize)

    private val imageTextSize: Int = (imageSize / 2.5).toInt()

    private val placeholderDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.likedFoodBackground
    )

    /**
     * Holds view-more rows whose load is in flight; a row stays here until insertAfter is called
     * for it, and onBindViewHolder checks membership to keep the spinner visible across rebinds.
     */
    private val selectedItems: MutableList<FoodItem2> = mutableListOf()

    private val clickListener = View.OnClickListener { appView: View ->
        (appView.tag as? FoodItem2)?.let { foodDisplayModel ->

            val foodDisplayPosition = indexOf(foodDisplayModel)

            // The index comes from an equality lookup in items rather than from a view tag, so it
            // reflects the current list even after inserts. A view-more row that is already
            // loading is ignored, so repeated taps send no second request.
            if (foodDisplayModel.isViewMoreItem && selectedItems.contains(foodDisplayModel)) {
                return@OnClickListener
            }

            // Only food rows in multi-select mode toggle; view-more rows and single-select taps go
            // straight to tracking and the view model.
            if (foodDisplayPosition > -1 &&
                foodDisplayPosition < itemCount &&
                !foodDisplayModel.isViewMoreItem &&
                !viewModel.isSingleSelectMode()
            ) {
                foodDisplayModel.isLiked = !foodDisplayModel.isLiked
                items[foodDisplayPosition] = foodDisplayModel
                // With a header, list index 3 is adapter position 4.
                val notifyPos = if (hasHeader()) foodDisplayPosition + 1 else foodDisplayPosition
                notifyItemChanged(notifyPos)
                // Every row sharing the foodId takes the new flag and is redrawn; the tapped row
                // matches too, so it is notified a second time.
                syncItem(foodDisplayModel)
            }
            // only the first click time is recorded
            foodDisplayModel.detail?.let { trackingInfo ->
                if (trackingInfo.clickedAt <= 0L) {
                    // Stored in whole seconds since the epoch.
                    trackingInfo.clickedAt = System.currentTimeMillis() / 1000
                }
            }

            if (foodDisplayModel.isViewMoreItem) {
                (appView.getTag(R.id.loadMoreHolderTag) as? LoadMoreViewHolder)?.run {
                    loadMoreText.visibility = View.GONE
                    progressBar.visibility = View.VISIBLE
                }
                // Recorded so that a rebind keeps the spinner showing and a second tap returns
                // early.
                selectedItems.add(foodDisplayModel)
            }

            viewModel.onFoodClicked(foodDisplayModel)
        }

    }

    private fun syncItem(taggedModel: FoodItem2) {
        for (i in items.indices) {
            val foodDisplayModel = items[i]
            if (foodDisplayModel.foodId == taggedModel.foodId) {
                foodDisplayModel.isLiked = taggedModel.isLiked
                notifyItemChanged(if (hasHeader()) i + 1 else i)
            }

        }
    }

    /**
     * Both foodId and foodName must match; a preference with the same id but a different name does
     * not count.
     */
    private fun containsFood(list: List<FoodPreference>, foodDisplayModel: FoodItem2): Boolean {

        return list.any { it.foodId == foodDisplayModel.foodId && it.foodName == foodDisplayModel.foodName }
    }

    private fun hasHeader() = headerInfo != null

    /**
     * Appends list to the current items. The diff is computed from the current items to items
     * followed by list and then dispatched, after which notifyDataSetChanged also refreshes every
     * row.
     */
    fun applyDiff(list: List<FoodItem2>) {
        val oldList = mutableListOf<FoodItem2>()
        oldList.addAll(items)
        oldList.addAll(list)

        val diffUtilCallback = FoodDiffCallback(items, oldList)
        val result = DiffUtil.calculateDiff(diffUtilCallback)
        items = oldList
        result.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }

    /**
     * For a view-more item the data goes in at that item's own index, pushing the view-more row
     * down; for any other item it goes right after it. Example: view-more at index 5 and three new
     * items means they take indices 5 to 7 and view-more moves to 8; with a header the insert is
     * notified from position 6. Does nothing when the item is no longer in the list.
     */
    fun insertAfter(foodDisplayModel: FoodItem2, data: List<FoodItem2>) {
        val position = indexOf(foodDisplayModel)
        if (position >= 0) {
            val insertPosition = if (foodDisplayModel.isViewMoreItem) {
                position
            } else {
                position + 1
            }
            val notifyPosition = if (hasHeader()) insertPosition + 1 else insertPosition
            // True only if this item was waiting on a load; removing it ends the pending state
            // whether or not data arrived.
            var changeRequired = selectedItems.remove(foodDisplayModel)
            if (data.isNotEmpty()) {
                if (changeRequired) {
                    // for replacing the view more indicator
                    notifyItemChanged(notifyPosition)
                }
                items.addAll(insertPosition, data)
                notifyItemRangeInserted(notifyPosition, data.size)
            } else if (changeRequired) {
                // no more items, remove the view more indicator
                if (foodDisplayModel.isViewMoreItem) {
                    items.removeAt(position)
                    notifyItemRemoved(notifyPosition)
                } else {
                    notifyItemChanged(notifyPosition)
                }
            }
        }
    }

    fun indexOf(foodDisplayModel: FoodItem2): Int {
        return items.indexOf(foodDisplayModel)
    }

    /**
     * Disliked is checked first, so a food found in both lists ends up unliked; items in neither
     * list keep their current flag.
     */
    fun applyLikedAndDislikedIds(
        dislikedIds: List<FoodPreference>,
        likedIds: List<FoodPreference>
    ) {
        for (i in items.indices) {
            val foodDisplayModel = items[i]
            if (containsFood(dislikedIds, foodDisplayModel)) {
                foodDisplayModel.isLiked = false
                notifyItemChanged(if (hasHeader()) i + 1 else i)
            } else if (containsFood(
                    likedIds,
                    foodDisplayModel
                )
            ) {
                foodDisplayModel.isLiked = true
                notifyItemChanged(if (hasHeader()) i + 1 else i)
            }
        }
    }

    fun setHeader(headerData: HeaderInfo?) {
        headerInfo = headerData
        // Refreshes everything because adding or removing the header shifts every position by one.
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself; changes made through it are not announced to the
     * RecyclerView.
     */
    fun getItems(): MutableList<FoodItem2> {
        return items
    }

    override fun getItemCount(): Int {
        return if (hasHeader()) items.size + 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The header, when present, is always the first row.
        if (position == 0 && hasHeader()) {
            return VIEW_TYPE_HEADER_TAG
        }
        val fixedPosition = if (hasHeader()) position - 1 else position
        val item = items[fixedPosition]
        return when {
            // The category check comes first, so an item flagged as both category and view-more is
            // drawn as a category title.
            item.isCategoryName -> VIEW_TYPE_CATEGORY_NAME
            item.isViewMoreItem -> VIEW_TYPE_VIEW_MORE
            else -> VIEW_TYPE_FOOD_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TagHeaderViewHolder) {
            // Header rows carry no list item, so this branch returns before the index is computed;
            // with a header, position 0 would otherwise map to index -1.
            ImageLoader2.loadImage(context, headerInfo?.iconUrl, holder.badge)
            holder.tagHeaderText.text = HtmlUtils.fromHtml(headerInfo?.title)
            return
        }
        val fixedPosition = if (hasHeader()) position - 1 else position
        val foodDisplayModel = items[fixedPosition]

        if (holder is CategoryViewHolder) {
            holder.categoryName.text = foodDisplayModel.categoryName
            // The divider is hidden for list indices 0 and 1 and shown from index 2 on.
            holder.separator.visibility = if (fixedPosition > 1) View.VISIBLE else View.GONE
            return
        }

        if (holder is LoadMoreViewHolder) {
            holder.itemView.tag = foodDisplayModel
            // Storing the holder on its own view lets the click listener switch this row to the
            // spinner at once, before any rebind.
            holder.itemView.setTag(R.id.loadMoreHolderTag, holder)
            with(selectedItems.contains(foodDisplayModel)) {
                holder.progressBar.visibility = if (this) View.VISIBLE else View.GONE
                holder.loadMoreText.visibility = if (this) View.GONE else View.VISIBLE
            }
            return
        }

        if (holder is FoodViewHolder) {
            // only the first time the item is shown is recorded
            foodDisplayModel.detail?.let { trackingInfo ->
                if (trackingInfo.shownAt <= 0L) {
                    trackingInfo.shownAt = System.currentTimeMillis() / 1000
                }
            }
            // Cleared first because views are recycled; otherwise the previous row's image or
            // liked background could show until the new load finishes.
            holder.foodImage.background = null
            holder.foodImage.setImageDrawable(null)

            if (foodDisplayModel.isCategoryName) {
                holder.categoryText.visibility = View.VISIBLE
                holder.foodName.text = ""
                holder.categoryText.text =
                    context.getString(R.string.categoryNameLabel, foodDisplayModel.categoryName)
                // Cancels any pending load on this view so it cannot overwrite the fixed category
                // image.
                Glide.with(context).clear(holder.foodImage)
                holder.foodImage.setImageResource(R.drawable.categoryFoodImage)
            } else {
                holder.categoryText.visibility = View.GONE

                holder.foodName.text =
                    StringUtils.wordCapitalize(foodDisplayModel.foodName, ' ')
                        .trim()
                val url = foodDisplayModel.imageUrl
                ImageLoader2.loadImage(
                    context,
                    url,
                    holder.foodImage,
                    UIUtils.getRectTextDrawable(
                        foodDisplayModel.foodName,
                        imageSize,
                        imageSize,
                        imageTextSize
                    )
                )
            }

            // Hidden before the liked check so a recycled row starts without the tag icon; it
            // reappears only for unliked items that have a tagIconUrl.
            holder.foodTag.visibility = View.GONE

            if (foodDisplayModel.isLiked) {
                holder.foodImage.background = placeholderDrawable
                holder.likedIcon.visibility = View.VISIBLE
            } else {
                holder.foodImage.background = null
                holder.likedIcon.visibility = View.GONE
                if (foodDisplayModel.tagIconUrl != null) {
                    holder.foodTag.visibility = View.VISIBLE
                    ImageLoader2.loadImage(
                        context,
                        foodDisplayModel.tagIconUrl,
                        holder.foodTag
                    )
                }
            }

            holder.itemView.tag = foodDisplayModel
        }
    }

    /**
     * Header and category rows get no click listener; view-more and food rows share clickListener,
     * which tells them apart by the FoodItem2 in the view tag.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_HEADER_TAG -> {
                val headerView = ConstraintCardBinding.inflate(inflater, parent, false)
                return TagHeaderViewHolder(headerView)
            }

            VIEW_TYPE_VIEW_MORE -> {
                return LoadMoreViewHolder(
                    ProgressRowBinding3.inflate(
                        inflater,
                        parent,
                        false
                    )
                ).apply {
                    itemView.setOnClickListener(clickListener)
                }
            }

            VIEW_TYPE_CATEGORY_NAME -> {
                return CategoryViewHolder(
                    TextAndDividerBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            else -> {
                return FoodViewHolder(
                    RoundedImageBinding2.inflate(
                        inflater,
                        parent,
                        false
                    )
                ).apply {
                    itemView.setOnClickListener(clickListener)
                }
            }
        }
    }

    /**
     * Clears and refills in place, leaving selectedItems and the header untouched.
     */
    fun updateData(list: List<FoodItem2>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class FoodViewHolder(binding: RoundedImageBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        val foodName: TextView = binding.subtitleText
        val foodImage: RoundedImageView = binding.roundedImage
        val likedIcon: ImageView = binding.secondaryImage
        val categoryText: TextView = binding.titleText
        val foodTag: ImageView = binding.primaryImage
    }

    /**
     * A recipe row: the rounded image and the recipe title, with the row as itemView.
     */
    class RecipeRowHolder(binding: RoundedImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val image: ImageView = binding.primaryImage
        val title: TextView = binding.textView5
    }

    class TagHeaderViewHolder(itemView: ConstraintCardBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tagHeaderText: AppCompatTextView = itemView.label
        val badge: ImageView = itemView.badge
    }

    class LoadMoreViewHolder(itemView: ProgressRowBinding3) :
        RecyclerView.ViewHolder(itemView.root) {
        val loadMoreText: TextView = itemView.message
        val progressBar: ProgressBar = itemView.progressBar
    }

    class CategoryViewHolder(itemView: TextAndDividerBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView.root) {
        val categoryName: TextView = itemView.text
        val separator: View = itemView.divider
    }

    /**
     * Distinct view-type ids returned by getItemViewType and matched in onCreateViewHolder; any
     * value other than the first three produces a food card.
     */
    companion object {
        private const val VIEW_TYPE_HEADER_TAG = 9199
        private const val VIEW_TYPE_VIEW_MORE = 9197
        private const val VIEW_TYPE_CATEGORY_NAME = 9195
        private const val VIEW_TYPE_FOOD_ITEM = 9191
    }


}
