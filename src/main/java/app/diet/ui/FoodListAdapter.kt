/*
 * Shows a user's liked foods in a RecyclerView, optionally preceded by one header row, and lets a
 * removal be undone. updateData replaces the rows. A tap on a row's remove button finds its food
 * through the button's view tag, drops it from items, remembers it in removedItem and reports it
 * to the LikedFoodListener; restoreRemovedItem puts it back and reports it as liked again. Image
 * URLs and tag values are cached per food id in two LongSparseArrays, so a rebind can skip
 * recomputing them.
 */
package app.diet.ui

import android.content.Context
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CardImageBinding5
import app.binding3.RoundedImageRowBinding2
import app.diet.plan.LikedFood
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.norrelia.data.model.HeaderInfo
import com.obvivio.basic.utils.FoodLogUtils
import com.obvivio.basic.utils.UIUtils
import lornevik.LikedFoodListener
import app.dietplan.model.TagTextResolver

internal class FoodListAdapter(
    private val context: Context,
    private val listener: LikedFoodListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<LikedFood>()
    private val inflater = LayoutInflater.from(context)
    /**
     * Keyed by foodId and filled lazily in onBindViewHolder. It is never cleared, so entries
     * survive updateData.
     */
    private val foodImageUrls = LongSparseArray<String?>()
    /**
     * Holds the TagTextResolver result per foodId. A stored null reads back as a miss, so that
     * case is recomputed on the next bind.
     */
    private val foodTagUrls = LongSparseArray<String?>()
    private val itemImageSize =
        context.resources.getDimensionPixelSize(R.dimen.foodImageSize)
    /**
     * Placeholder letter size is the image edge divided by 2.5, truncated: 100 px gives 40 px, 99
     * px gives 39.
     */
    private val placeholderTextSize = (itemImageSize / 2.5).toInt()
    /**
     * Index and food of the last removal, where (-1, null) means nothing to restore. Only one
     * removal is kept, so a second removal replaces the first.
     */
    private var removedItem: Pair<Int, LikedFood?> = Pair(-1, null)
    private var header: HeaderInfo? = null

    /**
     * One listener is shared by every food row. It learns which food was tapped from the button
     * tag set in onBindViewHolder.
     */
    private val removeClickListener = View.OnClickListener {
        clearItem(it.tag)
    }

    /**
     * A tap on the header call-to-action only asks the listener to clear all likes; the adapter's
     * own list is left as is.
     */
    private val tagClickListener = View.OnClickListener { listener.onClearLikes() }

    private fun clearItem(tag: Any?) {
        val food = tag as? LikedFood
        if (food != null) {
            // indexOf matches by equals and returns -1 when the food is absent, which the range
            // check rejects. With duplicates, only the first match is removed.
            val position = items.indexOf(food)
            if (position in 0..items.size - 1) {
                // Recorded before removal so restoreRemovedItem can reinsert at the same index.
                removedItem = Pair(position, food)
                items.removeAt(position)
                notifyItemRemoved(position)
                listener.onFoodUnliked(food)
            }
        }
    }

    fun restoreRemovedItem() {
        if (removedItem.first > -1) {
            removedItem.second?.let {
                // Reinserts at the recorded index and reports a like, mirroring the unlike sent by
                // clearItem.
                items.add(removedItem.first, it)
                notifyItemInserted(removedItem.first)
                listener.onFoodLiked(it)
            }
        }
    }

    /**
     * Example: three foods with a header give 4 rows; without a header, 3.
     */
    override fun getItemCount(): Int = items.size + if (header != null) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // Only position 0 can be the header, and only while a header is set.
        return if (header == null || position != 0) FOOD_ITEM else HEADER
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == HEADER) {
            val itemViewBinding = CardImageBinding5.inflate(inflater, parent, false)
            val viewHolder = HeaderViewHolder(itemViewBinding)
            viewHolder.ctaView.setOnClickListener(tagClickListener)
            viewHolder
        } else {
            val itemViewBinding = RoundedImageRowBinding2.inflate(inflater, parent, false)
            val viewHolder = FoodViewHolder(itemViewBinding)
            // Click listeners are attached once per created holder, not on every bind.
            viewHolder.removeButton.setOnClickListener(removeClickListener)
            viewHolder
        }
    }

    class FoodViewHolder(itemViewBinding: RoundedImageRowBinding2) :
        RecyclerView.ViewHolder(itemViewBinding.root) {
        val nameView: TextView = itemViewBinding.title
        val foodImage: ImageView = itemViewBinding.avatar
        val removeButton: ImageButton = itemViewBinding.actionButton
        val tagBadge: ImageView = itemViewBinding.thumbnail
    }

    class HeaderViewHolder(itemViewBinding: CardImageBinding5) : RecyclerView.ViewHolder(itemViewBinding.root) {
        val headerView: TextView = itemViewBinding.tvFoodTagHeader
        val ctaView: TextView = itemViewBinding.tvFoodTagCta
        val tagImage: ImageView = itemViewBinding.ivFoodTag
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.headerView.text = header?.title
            holder.ctaView.text = header?.ctaText
            ImageLoader2.loadImage(context, header?.iconUrl, holder.tagImage)
        } else if (holder is FoodViewHolder) {
            val foodData = items[position]
            holder.nameView.text = foodData.foodName
            // On a cache miss the URL is derived from the food id alone and stored for later
            // binds.
            val recipeImageUrl = foodImageUrls[foodData.foodId] ?: run {
                val calculatedUrl = FoodLogUtils.getFoodImageHashedBaseUrl(foodData.foodId)
                foodImageUrls.put(foodData.foodId, calculatedUrl)
                calculatedUrl
            }
            val tagUrl = foodTagUrls[foodData.foodId] ?: run {
                val calculatedUrl = TagTextResolver.firstNonBlankTagName(foodData.foodTags)
                foodTagUrls.put(foodData.foodId, calculatedUrl)
                calculatedUrl
            }
            // The badge is hidden when no tag value is found, so a recycled row does not keep the
            // previous food's badge.
            if (tagUrl != null) {
                holder.tagBadge.isVisible = true
                ImageLoader2.loadImage(context, tagUrl, holder.tagBadge)
            } else {
                holder.tagBadge.isVisible = false
            }

            // The fourth argument is a text drawable built from the food name and sized to the
            // square image slot.
            ImageLoader2.loadImage(
                context,
                recipeImageUrl,
                holder.foodImage,
                UIUtils.getRectTextDrawable(
                    foodData.foodName,
                    itemImageSize,
                    itemImageSize,
                    placeholderTextSize
                )
            )
            // Reset on every bind so removeClickListener resolves the food now shown in this row.
            holder.removeButton.tag = foodData
        }
    }

    /**
     * Replaces all items and drops any pending undo, whose saved index belonged to the old list.
     */
    fun updateData(list: List<LikedFood>) {
        items.clear()
        items.addAll(list)
        removedItem = Pair(-1, null)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Only needs to differ from HEADER.
         */
        private const val FOOD_ITEM = 2222
        private const val HEADER = 2223
    }
}
