/*
 * Lists liked foods as cards with a remove button and deletes an item when its button is tapped.
 * The list passed in is shown and edited in place, so removals also appear in the caller's list.
 * During binding, each remove button is tagged with its item; the single click listener looks up
 * that item's current index and removes it. Round text placeholders are cached by food name and
 * passed to the image loader together with the item's image URL.
 */
package app.diy.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.avatar.ImageOptionsFactory
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.diydietplanob.data.model.FoodPickerDisplayModel
import com.makeramen.roundedimageview.RoundedImageView
import app.binding3.ButtonCardBinding
import com.obvivio.basic.R

internal class LikedFoodsAdapter(
    private val context: Context,
    val likedItems: ArrayList<FoodPickerDisplayModel>
) : RecyclerView.Adapter<LikedFoodsAdapter.LikedFoodViewHolder>() {

    class LikedFoodViewHolder(binding: ButtonCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val foodImage: RoundedImageView = binding.rivFoodImage
        val nameText: TextView = binding.tvLikedFoodName
        val removeButton: ImageButton = binding.ibRemoveFood
    }

    /**
     * imageHeight is imageWidth divided by 2.5 and truncated; for example, a width of 200 pixels
     * gives 80.
     */
    private val imageWidth = context.resources.getDimensionPixelSize(R.dimen.size)
    private val imageHeight = (imageWidth / 2.5).toInt()

    /**
     * Keyed by food name. A null placeholder is cached too, and then no image is loaded for that
     * name.
     */
    private val drawableCache: MutableMap<String, Drawable?> = mutableMapOf()

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val clickListener: View.OnClickListener =
        View.OnClickListener { view -> onRemoveClick(view) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikedFoodViewHolder {
        val viewHolder = LikedFoodViewHolder(ButtonCardBinding.inflate(inflater, parent, false))
        viewHolder.removeButton.setOnClickListener(clickListener)

        return viewHolder
    }

    override fun onBindViewHolder(holder: LikedFoodViewHolder, position: Int) {
        val item = likedItems[position]
        holder.nameText.text = HtmlUtils.stringCapitalize(item.foodName)
        // The item itself is stored rather than its position, so the index is looked up at click
        // time and stays correct after earlier removals.
        holder.removeButton.tag = item

        if (!drawableCache.containsKey(item.foodName)) {
            drawableCache[item.foodName] = ImageOptionsFactory.createRoundTextDrawable(
                item.foodName,
                imageWidth,
                imageWidth,
                imageHeight
            )
        }

        val imageOption = drawableCache[item.foodName]
        imageOption?.let {
            ImageLoader2.loadImage(
                context,
                item.foodImageUrl,
                holder.foodImage,
                it
            )
        }
    }

    override fun getItemCount(): Int = likedItems.size

    /**
     * indexOf and remove both use the model's equals, so when equal duplicates exist the first one
     * is removed. A tag whose item is no longer in the list is ignored.
     */
    private fun onRemoveClick(view: View) {
        val foodItem = view.tag as? FoodPickerDisplayModel ?: return
        val index = likedItems.indexOf(foodItem)
        if (index < 0 || index >= itemCount) return

        likedItems.remove(foodItem)
        notifyItemRemoved(index)
    }
}
