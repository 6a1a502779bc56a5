/*
 * Shows food search results as rounded image cards, each bound from a FoodImageState kept in the
 * adapter's own list. updateData replaces the whole list. onBindViewHolder fills in the name, the
 * image and the liked marker, then stores the state and its position as view tags. The shared
 * click listener reads those tags back. Outside single-select mode it toggles the liked flag and
 * redraws that row, and it always reports the click to the view model.
 */
package app.norvotor

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RoundedImageBinding2
import app.diet.plan.FoodImageState
import app.norrelia.ui.LikedFoodSearchViewModel
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils
import com.makeramen.roundedimageview.RoundedImageView

class FoodSearchAdapter(
    private val context: Context,
    private val viewModel: LikedFoodSearchViewModel
) :
    RecyclerView.Adapter<FoodSearchAdapter.SearchFoodViewHolder>() {

    private val imageSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.foodImageSize)

    /**
     * Sets the text size for the fallback letter image, truncated to an Int; for a 100 px image,
     * 100 / 2.5 = 40 px.
     */
    private val imageTextSize: Int = (imageSize / 2.5).toInt()

    private val placeholderDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        R.drawable.likedFoodBackground
    )

    private val items: MutableList<FoodImageState> = mutableListOf()

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val clickListener = View.OnClickListener { appView: View ->
        (appView.tag as? FoodImageState)?.let { foodImageState ->
            val position = appView.getTag(R.id.foodPositionTag) as Int
            if (position > -1 &&
                position < itemCount &&
                !viewModel.isSingleSelect()
            ) {
                foodImageState.isLiked = !foodImageState.isLiked
                items[position] = foodImageState
                notifyItemChanged(position)
            }

            // Runs even in single-select mode or when the index is out of range, so the view model
            // sees every tapped item.
            viewModel.onResultClicked(foodImageState)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFoodViewHolder {
        return SearchFoodViewHolder(
            RoundedImageBinding2.inflate(
                inflater,
                parent,
                false
            )
        ).apply {
            itemView.setOnClickListener(clickListener)
        }
    }

    override fun onBindViewHolder(holder: SearchFoodViewHolder, position: Int) {
        val foodImageState = items[position]
        // This list never shows a category label; the label is hidden on every bind because views
        // are recycled.
        holder.categoryText.visibility = View.GONE

        val networkResult = foodImageState.networkResult
        holder.foodName.text = StringUtils.wordCapitalize(networkResult.foodName, ' ')
            .trim()
        val url = foodImageState.imageUrl
        ImageLoader2.loadImage(
            context,
            url,
            holder.foodImage,
            UIUtils.getRectTextDrawable(
                networkResult.foodName,
                imageSize,
                imageSize,
                imageTextSize
            )
        )

        // Both branches set the background and the icon, so a recycled view does not keep the
        // previous row's liked look.
        if (foodImageState.isLiked) {
            holder.foodImage.background = placeholderDrawable
            holder.likedIcon.visibility = View.VISIBLE
        } else {
            holder.foodImage.background = null
            holder.likedIcon.visibility = View.GONE
        }

        holder.itemView.tag = foodImageState
        holder.itemView.setTag(R.id.foodPositionTag, position)
    }

    override fun getItemCount(): Int = items.size

    fun updateData(it: List<FoodImageState>) {
        items.clear()
        items.addAll(it)
        // Rebinds every row, which also rewrites every position tag.
        notifyDataSetChanged()
    }

    class SearchFoodViewHolder(binding: RoundedImageBinding2) :
        RecyclerView.ViewHolder(binding.root) {
        val foodName: TextView = binding.subtitleText
        val foodImage: RoundedImageView = binding.roundedImage
        val likedIcon: ImageView = binding.secondaryImage
        val categoryText: TextView = binding.titleText
    }
}
