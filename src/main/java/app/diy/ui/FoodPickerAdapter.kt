/*
 * Shows food items as checkable cards in a RecyclerView and tracks which ones the user likes. The
 * isLiked flag on each item model holds the selection. Clicks, applyLikedFoods and deselectItem
 * change that flag, and binding reads it to set the card background, checked state and tick. A
 * click finds its row through the position stored in the view's tag at bind time, then reports the
 * new selected count and the item to the listener. Image sizes are computed when the first holder
 * is created, and placeholder drawables are cached by food name for reuse across binds.
 */
package app.diy.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.common_ui.widgets.CheckableConstraintLayout
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import com.makeramen.roundedimageview.RoundedImageView
import app.binding3.CheckableItemBinding
import diet.plan.ui.FoodPickerDiffCallback

@SuppressLint("NotifyDataSetChanged")
class FoodPickerAdapter internal constructor(
    private val context: Context,
    private val selectionChangeListener: (selectedCount: Int, foodItem: FoodPickerDisplayModel) -> Unit
) : RecyclerView.Adapter<FoodPickerAdapter.FoodPickerViewHolder>() {

    class FoodPickerViewHolder(binding: CheckableItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val foodImage: RoundedImageView = binding.rivFoodImage
        val nameText: TextView = binding.tvFoodName
        val cardLayout: CheckableConstraintLayout = binding.cclFoodItem
        val tickImage: ImageView = binding.ivGreenTick
    }

    /**
     * Pixel corner radius used for both the generated placeholder and the loaded image.
     */
    private val cornerRadius: Int = context.resources.getDimensionPixelSize(R.dimen.cornerRadius)
    private val screenWidth: Int = context.resources.displayMetrics.widthPixels
    /**
     * Zero means not yet computed; computeImageSizes fills these in.
     */
    private var imageWidth: Int = 0
    private var imageHeight: Int = 0
    private var thumbnailHeight: Int = 0
    private var highlightColor: Int = ContextCompat.getColor(context, R.color.highlight)

    /**
     * Placeholders are keyed by food name, so items with the same name share one drawable. A null
     * result is cached too, and then image loading is skipped for that name.
     */
    private val drawableCache: MutableMap<String, Drawable?> = mutableMapOf()

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * One listener serves every row; the clicked view's tag tells which row was clicked.
     */
    private val clickListener: View.OnClickListener =
        View.OnClickListener { view -> onItemClick(view) }

    /**
     * Replaced by submitFoodItems and extended by updateData; code outside this class can read the
     * list but cannot reassign the field.
     */
    var foodItems: MutableList<FoodPickerDisplayModel> = mutableListOf()
        private set

    /**
     * Scans the whole list on each read, because selectedItems is rebuilt every time it is
     * accessed.
     */
    val selectedCount: Int
        get() = selectedItems.size

    /**
     * Collects liked items in list order; the result is empty when no item is liked.
     */
    val selectedItems: List<FoodPickerDisplayModel>
        get() {
            val selectedItems: MutableList<FoodPickerDisplayModel> = mutableListOf()
            for (foodItem in foodItems) {
                if (foodItem.isLiked) {
                    selectedItems.add(foodItem)
                }
            }
            return selectedItems
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodPickerViewHolder {
        val viewHolder = FoodPickerViewHolder(CheckableItemBinding.inflate(inflater, parent, false))
        // Both the root and the card get the listener, and binding tags both views with the
        // position, so a click on either one reaches the same row.
        viewHolder.itemView.setOnClickListener(clickListener)
        viewHolder.cardLayout.setOnClickListener(clickListener)

        // Sizes depend only on the screen width, and a holder is always created before it is
        // bound, so they are set before any bind uses them.
        computeImageSizes()

        return viewHolder
    }

    override fun onBindViewHolder(holder: FoodPickerViewHolder, position: Int) {
        val item = foodItems[position]
        holder.nameText.text = HtmlUtils.stringCapitalize(item.foodName)

        // The placeholder is built once per food name with the current sizes and reused on later
        // binds.
        if (!drawableCache.containsKey(item.foodName)) {
            drawableCache[item.foodName] = ImageOptionsFactory.createPoppinsRoundRectDrawable(
                item.foodName,
                imageWidth,
                imageHeight,
                thumbnailHeight,
                highlightColor,
                cornerRadius
            )
        }

        val imageOption: Drawable? = drawableCache[item.foodName]
        // When the cached placeholder is null, the item's image URL is not loaded at all.
        imageOption?.let {
            ImageLoader2.loadRoundedCornerImage(
                context,
                item.foodImageUrl,
                holder.foodImage,
                it,
                it,
                cornerRadius
            )
        }

        // Background, checked state and tick all follow isLiked, so any change to that flag needs
        // the row to be rebound before it shows.
        val backgroundResId = if (item.isLiked) R.drawable.selectedBackground else R.drawable.unselectedBackground
        holder.cardLayout.setBackgroundResource(backgroundResId)

        holder.cardLayout.isChecked = item.isLiked

        val isVisible = item.isLiked
        holder.tickImage.isVisible = isVisible

        // onItemClick reads this tag back as the row index.
        holder.itemView.tag = position
        holder.cardLayout.tag = position
    }

    // Sizes are derived once from the screen width: a third of it wide, 5:4 tall.
    private fun computeImageSizes() {
        // Example: on a 1080-pixel-wide screen, imageWidth is 360, imageHeight is 450 and
        // thumbnailHeight is 144. Each value is set only while it is still zero, so later holders
        // keep the first results.
        if (imageWidth == 0) imageWidth = screenWidth / 3
        if (imageHeight == 0) imageHeight = (imageWidth * 5.0 / 4).toInt()
        if (thumbnailHeight == 0) thumbnailHeight = (imageWidth / 2.5).toInt()
    }

    override fun getItemCount(): Int = foodItems.size

    /**
     * The diff takes the current list as its old side, so it must run before the field is
     * reassigned. The new list is copied, but the item objects stay shared with the caller.
     */
    fun submitFoodItems(foodItems: List<FoodPickerDisplayModel>) {
        val result = DiffUtil.calculateDiff(FoodPickerDiffCallback(this.foodItems, foodItems))
        this.foodItems = foodItems.toMutableList()
        result.dispatchUpdatesTo(this)
        notifyDataSetChanged()
    }

    /**
     * Appends without checking for duplicates, then redraws every row.
     */
    fun updateData(foodItems: List<FoodPickerDisplayModel>) {
        this.foodItems.addAll(foodItems)
        notifyDataSetChanged()
    }

    /**
     * When removeUnlikedFoods is true, the liked set becomes exactly the items found in
     * likedFoods; when it is false, matches are only added. Matching uses the model's equals.
     * Example: if A is liked and likedFoods is [B], true leaves only B liked, while false leaves
     * both A and B liked.
     */
    fun applyLikedFoods(likedFoods: List<FoodPickerDisplayModel>, removeUnlikedFoods: Boolean) {
        for (foodItem in foodItems) {
            foodItem.isLiked = if (removeUnlikedFoods) {
                likedFoods.contains(foodItem)
            } else {
                foodItem.isLiked || likedFoods.contains(foodItem)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Called after the flag changes, so the count already includes or excludes the clicked item.
     */
    private fun notifySelectionChanged(foodItem: FoodPickerDisplayModel) {
        selectionChangeListener(selectedCount, foodItem)
    }

    private fun onItemClick(view: View) {
        // Ignores views without an Int tag and indexes outside the current list.
        val index = view.tag as? Int ?: return
        if (index < 0 || index >= itemCount) return

        val foodItem = foodItems[index]
        // Toggles the shared model in place, then redraws only this row.
        foodItem.isLiked = !foodItem.isLiked

        notifyItemChanged(index)
        notifySelectionChanged(foodItem)
    }

    /**
     * Matches by foodId rather than equals, clears every item with that id and redraws each one.
     * The selection listener is not called here.
     */
    fun deselectItem(item: FoodPickerDisplayModel) {
        foodItems.forEachIndexed { index, model ->
            if (item.foodId == model.foodId) {
                model.isLiked = false
                notifyItemChanged(index)
            }
        }
    }
}
