/*
 * Shows foods the user can like. Each row shows a capitalized name and an image with a
 * text-drawable placeholder. It also shows either a liked marker or an optional tag icon. A tap
 * flips the item's isLiked, redraws that row and passes the item to
 * FoodPickerViewModel.toggleSelection. A long press shows the name as a toast. updateItems appends
 * new foods after the current ones rather than replacing them.
 */
package app.diet.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedImageBinding2 as AvatarCardBinding
import app.diy.model.FoodItem2 as FoodItem
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoadUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UIUtils
import com.makeramen.roundedimageview.RoundedImageView
import ralvavia.data.model.MealItemDiffCallback
import lornevik.FoodPickerViewModel

@StabilityInferred(parameters = 0)
class FoodsAdapter(
    private val context: Context,
    private val viewModel: FoodPickerViewModel
) : RecyclerView.Adapter<FoodsAdapter.FoodViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.foodImageSize)
    /**
     * The placeholder size is the image size divided by 2.5 and truncated. For example, an
     * imageSize of 100 px gives 40.
     */
    private val placeholderSize = (imageSize / 2.5).toInt()
    private var items = mutableListOf<FoodItem>()

    private val itemClickListener: View.OnClickListener =
        View.OnClickListener {
            val item = it.tag as? FoodItem ?: return@OnClickListener
            // indexOf relies on FoodItem equality. If the item is not found, isLiked is not
            // flipped and the row is not redrawn, but toggleSelection below still runs.
            val position = items.indexOf(item)
            if (position > -1 && position < items.count() ) {
                item.isLiked = !item.isLiked
                // This writes back the same object, which was mutated in place, so the list
                // already holds the change.
                items[position] = item
                notifyItemChanged(position)
            }
            viewModel.toggleSelection(item)
        }

    private val itemLongClickListener: View.OnLongClickListener =
        View.OnLongClickListener {
            // An untagged view leaves the long press unconsumed. Otherwise the handler returns
            // true even when showing the toast fails.
            val item = it.tag as? FoodItem ?: return@OnLongClickListener false
            try {
                ToastUtils.showMessage(
                    HMeStringUtils.stringCapitalize(
                        item.foodName.trim()
                    )
                )
            } catch (e: Exception) {
                // Exceptions from capitalizing or showing the toast are reported to the crash
                // reporter, not rethrown.
                CrashReporter.logException(e)
            }
            return@OnLongClickListener true
        }

    fun updateItems(newList: List<FoodItem>) {
        // Building a new list leaves the old one intact, so the diff can compare old items against
        // old plus new.
        val list = mutableListOf<FoodItem>()
        list.addAll(items)
        list.addAll(newList)
        val diffResult = DiffUtil.calculateDiff(MealItemDiffCallback(items, list))
        items = list
        diffResult.dispatchUpdatesTo(this)
        // After the diff updates are dispatched, this redraws every row.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: FoodViewHolder,
        position: Int
    ) {
        val item = items.get(position)
        // Clearing the image first keeps a recycled row from showing the previous food while the
        // new image loads.
        holder.image.setImageDrawable(null)
        holder.name.text = StringUtils.wordCapitalize(item.foodName, ' ').trim()
        val expectedUri = item.imageUrl
        ImageLoadUtils.loadImage(
            context,
            expectedUri,
            holder.image,
            UIUtils.getRectTextDrawable(
                item.foodName,
                imageSize,
                imageSize,
                placeholderSize
            )
        )
        // Liked rows always hide the tag icon. The tag icon shows only for an unliked item that
        // has a foodTagUrl.
        if (item.isLiked) {
            holder.image.setBackgroundResource(R.drawable.likedFoodBackground)
            holder.likedIcon.visibility = View.VISIBLE
            holder.tagIcon.visibility = View.GONE
        } else {
            holder.image.background = null
            holder.likedIcon.visibility = View.GONE
            if (item.foodTagUrl != null) {
                holder.tagIcon.visibility = View.VISIBLE
                ImageLoadUtils.loadImage(context, item.foodTagUrl, holder.tagIcon)
            } else {
                holder.tagIcon.visibility = View.GONE
            }
        }
        holder.itemView.tag = item
        // This is the position at bind time, and it changes only when the row is bound again.
        holder.itemView.setTag(com.obvivio.basic.R.id.itemPosition, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FoodViewHolder {
        val holder =
            FoodViewHolder(AvatarCardBinding.inflate(inflater, parent, false))
        holder.itemView.setOnClickListener(itemClickListener)
        holder.itemView.setOnLongClickListener(itemLongClickListener)
        return holder
    }

    override fun getItemCount(): Int = items.size

    class FoodViewHolder(binding: AvatarCardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val name: TextView = binding.tvFoodName
        val image: RoundedImageView = binding.rivFoodImage
        val likedIcon: ImageView = binding.ivLikedFood
        val tagIcon: ImageView = binding.ivFoodTag
    }
}
